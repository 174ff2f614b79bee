/*
 * Window insets listener that logs each call and passes the insets to SidePaddingUtil for side
 * padding. It then returns the result of the view's own default inset handling.
 */
package com.huawei.onlinecourse.impl.service.ui.util;

import android.view.View;
import android.view.WindowInsets;

import com.huawei.appgallery.quicknotekit.AppLogs;

public class SideModeOnApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private static final String TAG = "SideModeOnApplyWindowInsetsListener";

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        AppLogs.LOG.info(TAG, "onApplyWindowInsets");
        SidePaddingUtil.sideViewOnApplyWindowInsets(view, insets);
        // A listener set on a view replaces the view's default inset handling, so calling
        // view.onApplyWindowInsets keeps that default behaviour as well.
        return view.onApplyWindowInsets(insets);
    }
}
