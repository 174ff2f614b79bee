package com.huawei.appgallery.quicknotekit;

/**
 * Hears which button of a two-button dialog the user pressed.
 */
public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
