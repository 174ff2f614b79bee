package com.huawei.appgallery.foundation.ui.support.widget.dialog;

/**
 * Callback of a two-button dialog that is also told when the dialog goes away. Such dialogs have
 * no neutral button, so performNeutral does nothing.
 */
public interface DialogResultCallback extends DialogCallback {
    void onDismiss();

    @Override
    default void performNeutral() {
    }
}
