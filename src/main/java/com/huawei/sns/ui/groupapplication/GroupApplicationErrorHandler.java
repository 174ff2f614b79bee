/*
 * Turns the outcomes of approving a join request into feedback on one Activity. Each callback
 * picks a string resource and passes it to showTip, which posts a toast on the UI thread, except
 * onExpired, which shows a one-button dialog instead. Both paths do nothing if the activity is
 * already finishing when the callback arrives.
 */
package com.huawei.sns.ui.groupapplication;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.logic.group.ApproveGroupApplyTask;
import com.huawei.sns.ui.dialog.DialogHelper;

/**
 * 同意入群申请对应的错误码处理
 *
 */
public class GroupApplicationErrorHandler implements ApproveGroupApplyTask.ApproveCallback {
    private Activity activity;

    public GroupApplicationErrorHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Codes 1004, 1008 and 1016 get their own texts. Any other code, including 0, falls through to
     * the generic group-info error text.
     */
    private String errorMessageFor(int errorCode) {
        if (errorCode == 1004) {
            return activity.getResources().getString(SnsResource.sns_no_authority);
        } else if (errorCode == 1008) {
            return activity.getResources().getString(SnsResource.sns_normal_group_not_exist);
        } else if (errorCode == 1016) {
            return activity.getResources().getString(SnsResource.sns_server_failed);
        } else {
            return activity.getResources().getString(SnsResource.sns_get_normao_groupinfo_error);
        }
    }

    /**
     * runOnUiThread lets callbacks arrive on any thread. The finishing check runs before posting,
     * so an activity that is closing gets no toast.
     */
    private void showTip(String text) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() ->
                    ToastUtils2.showActivityToast(activity, text)
            );
        }
    }

    private void showExpiredDialog() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(
                () -> {
                    String expired = AppContext2.getAppContext().getResources()
                        .getString(SnsResource.sns_group_application_expired);
                    // The message is read from the application context, but the dialog is attached
                    // to the activity. The empty button callback means pressing the button only
                    // dismisses the dialog.
                    DialogHelper.showSingleButtonDialog(activity, "", expired, SnsResource.sns_know,
                        () -> {});
                }
            );
        }
    }

    @Override
    public void onFailed() {
        showTip(activity.getResources().getString(SnsResource.sns_server_failed));
    }

    @Override
    public void onSucceeded(int errorCode) {
        showTip(errorMessageFor(errorCode));
    }

    @Override
    public void onRejected() {
        showTip(activity.getResources().getString(SnsResource.sns_join_num_limite_normal));
    }

    @Override
    public void onExpired() {
        showExpiredDialog();
    }
}
