/*
 * On every layout change of the watched view, it resizes the dialog window. It first records the
 * current screen orientation in the dialog's static field. Then it picks a width rule: tablet or
 * wide-screen phone first, then multi-window, and otherwise phone width with a landscape flag. The
 * changed layout parameters are written back to the window.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.uikit.hwadvancednumberpicker.utils.HwDeviceUtils;
import com.huawei.uikit.hwdateandtimepicker.utils.HwUtils;

/**
 * Window Layout Change Listener
 *
 */
class WindowLayoutChangeListener implements View.OnLayoutChangeListener {
    final HwDateAndTimePickerDialog dialog;

    final Window window;

    WindowLayoutChangeListener(HwDateAndTimePickerDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // According to the screen orientation to select the dialog width
        HwDateAndTimePickerDialog.orientation = this.dialog.context.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = this.dialog.context.getResources().getDisplayMetrics();
        // Whatever the width helpers change in these parameters takes effect only when
        // setAttributes runs at the end.
        WindowManager.LayoutParams params = window.getAttributes();
        // set width of dialog for different orientation and device
        // types
        if (HwDeviceUtils.isTablet() || HwDeviceUtils.isWideScreenPhone(this.dialog.activityContext)) {
            this.dialog.setTabletWidth(params, displayMetrics);
        } else if (HwUtils.isMultiWindowActivity(this.dialog.activityContext)) {
            this.dialog.setMultiWindowWidth(params, displayMetrics);
        } else {
            // The landscape flag is taken from the orientation just read, so it follows the
            // current configuration.
            this.dialog.setPhoneWidth(
                    HwDateAndTimePickerDialog.orientation == Configuration.ORIENTATION_LANDSCAPE, params, displayMetrics);
        }
        window.setAttributes(params);
    }
}
