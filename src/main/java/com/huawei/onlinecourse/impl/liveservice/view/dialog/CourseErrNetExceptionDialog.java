/*
 * Shows a network-error notice with a single button in a live course, through a lazily created
 * singleton. Each call to showErrNetExceptionDialog builds a fresh dialog with a title, body text
 * and a confirm button only. The confirm listener dismisses the dialog before it calls the
 * caller's callback.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class CourseErrNetExceptionDialog {

    //私有化构造
    private CourseErrNetExceptionDialog() {
    }

    public static CourseErrNetExceptionDialog getInstance() {
        return CourseErrNetExceptionDialog.InstanceHolder.INSTANCE;
    }

    /**
     * A context that is not an Activity, including null, is logged and ignored, because showing
     * the dialog needs an Activity's fragment manager.
     */
    public void showErrNetExceptionDialog(Context context, ErrNetCallback callback) {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseErrNetExceptionDialog", "mContext is null");
            return;
        }
        //创建dialog
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setTitle(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_living_live_tips));
        builder.setContent(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_living_exception_content));
        // ONLY_CONFIRM leaves the confirm button as the only action, so onConfirmClicked is the
        // path in this class that runs the callback.
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setEventListener(new ErrNetConfirmListener(callback));
        HwDialogFragment dialog = builder.build();
        Activity activity = (Activity) context;
        if (activity.getFragmentManager() != null) {
            dialog.show(activity.getFragmentManager(), "CourseErrNetExceptionDialog");
        }
    }

    /**
     * 设置确定按钮事件
     */
    private static class ErrNetConfirmListener extends DialogListener {
        private final ErrNetCallback callback;

        public ErrNetConfirmListener(ErrNetCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment fragment) {
            super.onConfirmClicked(fragment);
            if (fragment != null) {
                // dismissAllowingStateLoss lets the dialog close even after the activity has saved
                // its state, where plain dismiss would throw.
                fragment.dismissAllowingStateLoss();
            }
            // A null callback only skips the notification; the dialog has already been closed.
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /**
     * 单例初始化
     */
    private static class InstanceHolder {
        private static final CourseErrNetExceptionDialog INSTANCE = new CourseErrNetExceptionDialog();
    }

    public interface ErrNetCallback {
        void onConfirm();
    }
}
