/*
 * Alert dialog with a mini style and background that resizes its window each time it is shown. In
 * landscape it is centered at 60% of the available width; in portrait it is pinned to the bottom
 * at 60% of the screen height. In both cases the other dimension is reduced by a 32 dp margin.
 * setContentView2 shows the dialog before setting its content.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class MiniAlertDialog extends AlertDialog implements DialogView {

    private Activity activity;

    MiniAlertDialog(Activity activity) {
        super(activity, StyleIds.MiniDialog);
        this.activity = activity;
    }

    @Override
    public void setContentView2(View view) {
        // show runs first so the dialog's creation, which AlertDialog uses to install its own
        // content, happens before this view is set and does not replace it.
        show();
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setBackgroundResource(DrawableResources8.c_mini_dialog_bg);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Attributes are applied after super.show so they act on the created window. For example,
        // in portrait with an available width of 1080 and a screen height of 2340, and with 32 dp
        // at density 3 being 96 px, the window is 984 by 1404.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏情况
                params.gravity = Gravity.CENTER;
                params.width = (int) (ScreenUiHelper.getAvailableWidth(
                        ApplicationWrapper.getInstance().getContext()) * 0.6);
                params.height = UiHelper.getScreenHeight(
                        ApplicationWrapper.getInstance().getContext()) - UiHelper.dpToPx(
                        ApplicationWrapper.getInstance().getContext(), 32);
            } else {
                // 竖屏情况
                params.gravity = Gravity.BOTTOM;
                params.width = ScreenUiHelper.getAvailableWidth(
                        ApplicationWrapper.getInstance().getContext()) - UiHelper.dpToPx(
                        ApplicationWrapper.getInstance().getContext(), 32);
                params.height = (int) (UiHelper.getScreenHeight(
                        ApplicationWrapper.getInstance().getContext()) * 0.6);
            }
            window.setAttributes(params);
        }
    }
}
