/*
 * Recomputes the dialog window's attributes on every layout change from the current resources and
 * device kind, then writes them back to the window. Tablets and wide-screen phones are checked
 * first, then multi-window mode, and only otherwise is the phone layout chosen by orientation.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.uikit.hwadvancednumberpicker.utils.HwDeviceUtils;
import com.huawei.uikit.hwdatepicker.utils.HwDatePickerUtils;

class DialogLayoutListener implements View.OnLayoutChangeListener {
    final HwDatePickerDialog dialog;
    final Window window;

    DialogLayoutListener(HwDatePickerDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The orientation goes into a static field shared by every dialog instance, so the most
        // recent layout change of any dialog sets it.
        HwDatePickerDialog.sOrientation = dialog.mThemeContext.getResources().getConfiguration().orientation;
        DisplayMetrics dm = dialog.mThemeContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (HwDeviceUtils.isTablet() || HwDeviceUtils.isWideScreenPhone(dialog.mActivityContext)) {
            dialog.setTabletAttributes(lp, dm);
        } else if (HwDatePickerUtils.isMultiWindowActivity(dialog.mActivityContext)) {
            dialog.setMultiWindowAttributes(lp, dm);
        } else {
            dialog.setPhoneAttributes((HwDatePickerDialog.sOrientation == Configuration.ORIENTATION_LANDSCAPE), lp, dm);
        }
        // The set calls only edit the attributes object, which takes effect once it is written
        // back here.
        window.setAttributes(lp);
    }
}
