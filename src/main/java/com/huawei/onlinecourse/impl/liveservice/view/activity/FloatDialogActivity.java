/*
 * Hosts a single dialog over a portrait window whose only content is an empty transparent layout,
 * and finishes once the dialog is answered. An intent whose dialogType extra is 30011 gets the
 * network-error dialog; any other intent, or none, gets the exit-confirmation dialog. Confirming
 * either one tears down the live session in the shared managers before finishing, while cancelling
 * the exit dialog only closes this activity.
 */
package com.huawei.onlinecourse.impl.liveservice.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseErrNetExceptionDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.LiveCommonDialog;
import com.huawei.secure.android.common.activity.SafeActivity;

public class FloatDialogActivity extends SafeActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Goes through the override below, so a failure here is logged rather than ending
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The status bar and root background are
        // both set to transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        // The empty root only carries the transparent background; the dialog supplies all visible
        // content.
        relativeLayout.setFitsSystemWindows(true);
        setContentView(relativeLayout);
        Intent intent = getIntent();
        // A missing extra reads as 0 and so falls to the exit dialog.
        if (intent == null || intent.getIntExtra("dialogType", 0) != 30011) {
            new LiveCommonDialog().showExitDialog(this, new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    // Sends the leave report with the elapsed time in whole seconds since the
                    // stored start time; for example, 95500 ms since the stored value gives "95"
                    // because the division truncates.
                    BiEventReporter.reportRoomLeave(String.valueOf(LiveCastManager.getInstance().getLiveInfo().getRoomId()), String.valueOf((System.currentTimeMillis() - IsFlagStore.getInstance().getLong("course_student_start_time", 0L)) / 1000L), String.valueOf(0), "1002");
                    FlowState.getInstance().setHidden(false);
                    MediaSessionManager.getInstance().removeSession("LiveVideo");
                    LiveCastUiHelper.stopFloatService();
                    LiveCastManager.getInstance().pauseMedia();
                    LiveCastManager.getInstance().release();
                    EduIMData.destroy();
                    // dismissAllowingStateLoss avoids the exception a normal dismiss throws once
                    // the activity state has been saved.
                    hwDialogFragment.dismissAllowingStateLoss();
                    FloatDialogActivity.this.finish();
                }

                @Override
                public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                    FloatDialogActivity.this.finish();
                }
            });
        } else {
            // The error path releases the cast and IM data and stops the float service, but sends
            // no leave report and does not pause media or change FlowState.
            CourseErrNetExceptionDialog.getInstance().showErrNetExceptionDialog(this, new CourseErrNetExceptionDialog.ErrNetCallback() {
                @Override
                public void onConfirm() {
                    MediaSessionManager.getInstance().removeSession("LiveVideo");
                    LiveCastManager.getInstance().release();
                    EduIMData.destroy();
                    LiveCastUiHelper.stopFloatService();
                    FloatDialogActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception unused) {
            CourseLog.LOG.error("FloatDialogActivity", "setRequestedOrientation Exception");
        }
    }
}
