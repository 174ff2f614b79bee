package com.huawei.appgallery.foundation.ui.framework.widget.dialog.dialogactivity;

import android.app.Activity;

/**
 * Both callbacks receive the hosting DialogActivity. onDialogDestroy runs before super.onDestroy.
 */
public interface DialogLifecycleListener {

    /**
     * Called from onCreate after the dialog has been shown.
     */
    void onDialogCreate(Activity activity);

    /**
     * Called while the dialog activity is being destroyed.
     */
    void onDialogDestroy(Activity activity);

}
