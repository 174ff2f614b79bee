package com.huawei.appgallery.foundation.ui.support.widget.dialog;

/**
 * 对话框回调
 *
 */
public interface DialogCallback {
    /**
     * 对话框点击确认的回调函数
     */
    void performConfirm();

    /**
     * 对话框点击否定的回调函数
     */
    void performCancel();

    /**
     * 对话框点击中间按钮的回调函数
     */
    void performNeutral();

}
