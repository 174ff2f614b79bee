/*
 * Shows a dialog that lets the user exit, rest or cancel, through a singleton that keeps the last
 * built dialog in a field. showLeaveDialog builds a dialog only when none is held or the held one
 * is not added, so repeat calls while it shows do nothing. onCustomViewInited wires the custom
 * layout's three buttons. Exit and rest call the matching callback method and then dismiss; cancel
 * only dismisses.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class CourseLeaveDialog {

    /**
     * Shared by all callers of the singleton. Button clicks dismiss the dialog but leave this
     * reference set; only dismissLeaveDialog clears it.
     */
    private HwDialogFragment leaveDialog;

    private CourseLeaveDialog() {
    }

    public static CourseLeaveDialog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing when no dialog is held; otherwise it dismisses the dialog and drops the
     * reference.
     */
    public void dismissLeaveDialog() {
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
    }

    public void showLeaveDialog(Context context, LeaveDialogCallback callback) {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseLeaveDialog", "mContext is null");
            return;
        }
        //创建dialog
        if (leaveDialog == null || !leaveDialog.isAdded()) {
            // Reached only when no dialog is held or the held one is no longer attached to a
            // fragment manager.
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            // No built-in buttons, because the custom layout supplies its own exit, rest and
            // cancel buttons.
            builder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
            builder.setCustomLayoutId(CourseLayoutRes.course_dialog_leave_layout);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onCustomViewInited(View view) {
                    super.onCustomViewInited(view);
                    TextView exitButton = (HwTextView) view.findViewById(CourseIdRes.online_teacher_exit_button);
                    TextView restButton = (HwTextView) view.findViewById(CourseIdRes.online_teacher_rest_button);
                    TextView cancelButton = (HwTextView) view.findViewById(CourseIdRes.online_teacher_cancel_button);
                    cancelButton.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (leaveDialog != null) {
                                CourseLog.LOG.info("CourseLeaveDialog", "cancelButton clicks");
                                leaveDialog.dismiss();
                            }
                        }
                    }));
                    // The dialog is dismissed even when no callback was given. The callback is the
                    // one passed to the call that built this dialog.
                    exitButton.setOnClickListener(new ClickDebounceListener(v -> {
                        //结束
                        if (callback != null) {
                            CourseLog.LOG.info("CourseLeaveDialog", "exitButton clicks");
                            callback.onExit();
                        }
                        if (leaveDialog != null) {
                            leaveDialog.dismiss();
                        }
                    }));
                    restButton.setOnClickListener(new ClickDebounceListener(v -> {
                        //休息
                        if (callback != null) {
                            CourseLog.LOG.info("CourseLeaveDialog", "restButton clicks");
                            callback.onRest();
                        }
                        if (leaveDialog != null) {
                            leaveDialog.dismiss();
                        }
                    }));
                }
            });
            leaveDialog = builder.build();
            Activity activity = ((Activity) context);
            if (activity.getFragmentManager() != null) {
                leaveDialog.show(activity.getFragmentManager(), "CourseLeaveDialog");
                // Runs the show transaction at once, so isAdded is already true if showLeaveDialog
                // is called again right away, and no second dialog is built.
                activity.getFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * 单例初始化
     */
    private static class InstanceHolder {
        private static final CourseLeaveDialog INSTANCE = new CourseLeaveDialog();
    }

    public interface LeaveDialogCallback {
        void onExit();

        void onRest();
    }
}
