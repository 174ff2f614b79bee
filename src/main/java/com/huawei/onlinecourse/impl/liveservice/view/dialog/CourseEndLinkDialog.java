/*
 * Asks for confirmation before a mic link ends, through a lazily created singleton. Each call to
 * showEndLinkDialog builds a new dialog and attaches EndLinkConfirmListener. On confirm, that
 * listener dismisses the dialog, calls the caller's callback and closes the student detail view.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.ui.CourseLivingStudentDetailManager;

/**
 * 结束连麦，二次确认弹窗
 */
public class CourseEndLinkDialog {

    //私有化构造
    private CourseEndLinkDialog() {
    }

    /**
     * Holder-class idiom: the instance is created on first call, and class loading makes that
     * setup thread-safe.
     */
    public static CourseEndLinkDialog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Logs and returns when the context is not an Activity, because the dialog needs an Activity's
     * fragment manager. The message text comes from the application context, not from the given
     * one.
     */
    public void showEndLinkDialog(Context context, EndLinkCallback callback) {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseEndLinkDialog", "mContext is null");
            return;
        }
        //创建dialog
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);

        //文案设置
        builder.setContent(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_living_link_confirm_message));

        builder.setEventListener(new EndLinkConfirmListener(callback));
        HwDialogFragment dialog = builder.build();
        Activity activity = ((Activity) context);
        if (activity.getFragmentManager() != null) {
            dialog.show(activity.getFragmentManager(), "CourseEndLinkDialog");
        }
    }

    /**
     * 设置确认按钮点击事件
     */
    private static class EndLinkConfirmListener extends DialogListener {
        private EndLinkCallback callback;

        public EndLinkConfirmListener(EndLinkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            if (hwDialogFragment != null) {
                hwDialogFragment.dismiss();
            }
            // The student detail view is closed only when a callback was given; with a null
            // callback it stays open.
            if (callback != null) {
                callback.onConfirm();
                CourseLivingStudentDetailManager.getInstance().dismiss();
            }
        }
    }

    /**
     * 单例初始化
     */
    private static class InstanceHolder {
        private static final CourseEndLinkDialog INSTANCE = new CourseEndLinkDialog();
    }

    public interface EndLinkCallback {
        void onConfirm();
    }
}
