package com.huawei.sns.ui.selector.dialog;

/**
 * Result of a selector dialog: it is either cancelled or it ends with a message string.
 */
public interface DialogCallback {
    /**
     * when page has be canceled, call this function
     */
    void performCancel();

    void onResult(String message);
}
