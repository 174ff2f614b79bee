package com.huawei.appgallery.foundation.ui.framework.widget.dialog.dialogactivity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * onViewConfigurationChanged may receive a null view, because only the listener is checked.
 */
public interface DialogViewListener {

    /**
     * Called after the custom view has been set on the dialog.
     */
    void onViewAttached(Context context, View view);

    /**
     * Called when the dialog activity's configuration changes.
     */
    void onViewConfigurationChanged(Context context, View view, Configuration newConfig);

}
