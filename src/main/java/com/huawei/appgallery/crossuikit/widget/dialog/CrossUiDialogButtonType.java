package com.huawei.appgallery.crossuikit.widget.dialog;

/**
 * 弹窗button中显示文字和个数
 *
 */
public enum CrossUiDialogButtonType {
    /**
     * Stored by ordinal in the dialog arguments, so reordering these constants changes their
     * meaning.
     */
    DEFAULT, // 默认根据确定和取消按钮文字显示
    ONLY_CANCEL, // 只显示取消
    ONLY_CONFIRM, // 只显示确定
    NO_BUTTON; // 不显示任何按钮
}
