/*
 * Singleton that shows the teacher's invitation to join a mic link, with accept and ignore buttons
 * and a timeout that dismisses it. The dialog, Timer and TimerTask are fields of the one instance,
 * so one invitation is tracked at a time and a new one is dropped while the last is visible.
 * Accepting cancels the timers and calls AcceptCallback; ignoring cancels them and clears
 * LiveCastManager's pending apply users. The value set through setTimeoutMillis shapes both the
 * message and the delay.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 老师发起连麦的对话框
 *
 */
public class TeacherLinkDialog {
    private static final String TAG = "CourseTeacherLinkDialog";
    private TimerTask timerTask;
    private HwDialogFragment dialog;
    private Timer timer;
    /**
     * 0 means unset: the generic title is used and the timeout falls back to one minute. Read at
     * show time, so set it before showTeacherLinkDialog.
     */
    private int timeoutMillis;

    private TeacherLinkDialog() {

    }

    public static TeacherLinkDialog getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled and scheduleTimeout
     * builds fresh ones.
     */
    private void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Acts on the most recently built dialog and does nothing before the first one is built.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setTimeoutMillis(int ms) {
        timeoutMillis = ms;
    }

    public void showTeacherLinkDialog(Context context, final AcceptCallback callback) {
        if (context == null) {
            return;
        }
        // A second invitation while one is visible is ignored, leaving the running timeout as it
        // is.
        if (dialog != null && dialog.isVisible()) {
            return;
        }
        String msg;
        // Seconds come from integer division: 15500 ms gives 15 and picks the plural form for 15,
        // while values under 1000 give 0.
        if (timeoutMillis != 0) {
            msg = ApplicationWrapper.getInstance().getContext().getResources().getQuantityString(StringResIds2.course_living_teacher_link_student_title_second,
                    timeoutMillis / 1000, timeoutMillis / 1000);
        } else {
            msg = ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_living_teacher_link_student_title, 1);
        }

        // 创建对话框
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setCustomLayoutId(CourseLayoutRes.course_teacher_link_dialog_layout);
        String cancel = ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_class_invite_card_ignore_menu);
        builder.setCancelText(cancel);
        String receive = ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_accept);
        builder.setConfirmText(receive);

        String finalMsg = msg;
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCustomViewInited(View view) {
                super.onCustomViewInited(view);
                HwTextView textView = view.findViewById(ViewIds8.course_teacher_link_dialog_title);
                textView.setText(finalMsg);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                cancelTimers();
                dismissDialog();
                if (callback != null) {
                    callback.onAccept();
                }
            }

            @Override
            public void onCancelClicked(HwDialogFragment dialogFragment) {
                super.onCancelClicked(dialogFragment);
                // 点击取消
                cancelTimers();
                LiveCastManager.getInstance().clearApplyUsers();
                dismissDialog();
            }
        });
        // The field is replaced even if this dialog is never shown, so dismissDialog and the
        // timeout then target this one.
        dialog = builder.build();
        // The timeout is scheduled only after show returns; if show throws, the error is logged
        // and no timer starts. A non-Activity context builds the dialog but shows nothing.
        if (context instanceof Activity && ((Activity) context).getFragmentManager() != null) {
            try {
                dialog.show(((Activity) context).getFragmentManager(), TAG);
                scheduleTimeout(context);
            } catch (Exception e) {
                AppLogs.LOG.info(TAG, "show dialog error");
            }
        }
    }

    private void scheduleTimeout(Context context) {
        cancelTimers();
        if (timer == null) {
            timer = new Timer();
        }
        // A task still pending from an earlier dialog is cancelled above, so the timeout restarts
        // for the dialog just shown.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread, so the dismissal is posted to the
                    // UI thread.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Clearing the fields after the timeout lets the next invitation
                                // start a fresh timer.
                                cancelTimers();
                            }
                        });

                    }
                }
            };
            // without a set timeout the dialog closes after one minute
            timer.schedule(timerTask, timeoutMillis != 0 ? timeoutMillis : 60000L);
        }
    }

    /**
     * 连麦回调
     */
    public interface AcceptCallback {
        void onAccept();
    }

    /**
     * 单例对象
     */
    private static class SingletonHolder {
        private static final TeacherLinkDialog INSTANCE = new TeacherLinkDialog();
    }
}
