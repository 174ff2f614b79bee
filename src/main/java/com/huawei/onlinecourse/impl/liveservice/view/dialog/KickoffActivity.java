/*
 * Shows a kick-off notice naming another device, inside its own activity with an edge-to-edge
 * window. Callers set the callback and the device name through the static setters before the
 * activity starts. onCreate prepares the window and then shows the dialog. Confirming finishes the
 * activity and then runs the callback.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class KickoffActivity extends FragmentActivity {
    /**
     * Static, so that values set before the activity starts are visible in onCreate. Every
     * instance shares them, and nothing in this class clears them.
     */
    private static MoreDevicesLoginDialog.ConfirmCallback exitCallback;
    private static String kickoffDeviceName;

    /**
     * Shows nothing when no exit callback is set, which leaves the activity open without a dialog.
     */
    private void showKickoffDialog() {
        if (exitCallback != null) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
            builder.setContent(getString(CourseStringRes.course_more_devices_kick_off_notice, kickoffDeviceName));
            builder.setConfirmText(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_button_know));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setEventListener(new KickoffConfirmListener(exitCallback));
            builder.build().show(getFragmentManager(), "KickoffActivity");
        }
    }

    /**
     * Returns at once for a null activity; below API 19 the window is left unchanged.
     */
    private void setupStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // With a transparent colour, content draws
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout extend under the status bar
            // while keeping the insets steady when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Used on API 19 and 20 where the status bar
            // color cannot be set.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
    }

    public static void setExitCallback(MoreDevicesLoginDialog.ConfirmCallback confirmCallback) {
        exitCallback = confirmCallback;
    }

    public static void setKickoffDeviceName(String deviceName) {
        kickoffDeviceName = deviceName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window setup in this method runs around super.onCreate, and the dialog is shown
        // last, once the window is ready.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // Window features must be requested before content is set, so this
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CutoutUtils.enableShortEdges(this);
        ActivityInitializer.init(this);
        super.onCreate(savedInstanceState);
        setupStatusBar(this);
        WindowUtil.setWindowFlags(getWindow(), 1);
        showKickoffDialog();
    }

    /**
     * Inner, not static, so it can finish the enclosing activity.
     */
    private class KickoffConfirmListener extends DialogListener {
        private final MoreDevicesLoginDialog.ConfirmCallback callback;

        public KickoffConfirmListener(MoreDevicesLoginDialog.ConfirmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            // Finishes the activity before running the callback, so the callback runs while this
            // screen is closing.
            KickoffActivity.this.finish();
            if (this.callback != null) {
                this.callback.onConfirm();
            }
        }
    }
}
