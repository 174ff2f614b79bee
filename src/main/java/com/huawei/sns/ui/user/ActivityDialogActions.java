/*
 * Implements the add-friend action listener by turning each callback into feedback on the single
 * Activity given at construction. Callbacks either show a toast, show a single-button dialog, or
 * ask the task callback in CallbackRegistry to dismiss dialogs for that Activity. The onUpdateUser
 * and onBlock callbacks do nothing.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.ui.dialog.DialogHelper;

public class ActivityDialogActions implements AddFriendHelper.AddFriendActionListener {
    private Activity activity;

    public ActivityDialogActions(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport() {
        ToastUtils2.showActivityToastRes(activity, SnsResource.sns_add_friend_more_req);
    }

    @Override
    public void onUpdateUser(long userId) {

    }

    @Override
    public void onBlock(long userId) {

    }

    @Override
    public void onSkip() {
        // The toast text depends on RegionUtils.isOverseas(), so the same skip callback shows a
        // different resource per region.
        ToastUtils2.showActivityToastRes(activity, RegionUtils.isOverseas() ?
                SnsResource.sns_other_contact_europe_over : SnsResource.sns_other_friend_over);
    }

    @Override
    public void onUnmute(long userId) {
        ToastUtils2.showActivityToastRes(activity, SnsResource.sns_user_not_exist_send_invite_success);
    }

    @Override
    public void onDelete(long userId) {
        // The registry may hold no task callback; the null check skips dismissal instead of
        // throwing. The getter is called twice, so both calls rely on it returning the same
        // object.
        if (CallbackRegistry.getInstance().getTaskCallback() != null) {
            CallbackRegistry.getInstance().getTaskCallback().dismissDialogs(activity);
        }
    }

    @Override
    public void onDismiss() {
        // Builds the message from the Activity's resources, so the Activity must still have valid
        // resources when this runs.
        DialogHelper.showSingleButtonDialog(activity, "",
                activity.getResources().getString(SnsResource.sns_add_fail),
                SnsResource.sns_acknowledge, null);
    }

    @Override
    public void onSetRemark(long userId) {
        // Same guard as onDelete, but this path dismisses only the dialogs tied to the given
        // userId.
        if (CallbackRegistry.getInstance().getTaskCallback() != null) {
            CallbackRegistry.getInstance().getTaskCallback().dismissDialogsFor(activity, userId);
        }
    }

    @Override
    public void onMute() {
        ToastUtils2.showActivityToastRes(activity, SnsResource.sns_send_invite_fail);
    }
}
