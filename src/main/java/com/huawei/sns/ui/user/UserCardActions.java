/*
 * Routes clicks on contact and friend-list cards. The static dispatcher sends each event type to
 * its list, notification, organization or user detail screen, reporting some clicks to
 * BiLogSender. The instance method opens the notify page for two card types, and for a user card
 * shows a remark dialog. That dialog's callback passes a changed remark to
 * UserDetailTask.modifyRemarkName.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserDetailTask;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.AssistantListActivity;
import com.huawei.sns.ui.chat.BotListActivity;
import com.huawei.sns.ui.chat.MessageSecondLevelSearchActivity;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupListActivity;

public class UserCardActions {
    /**
     * Trims the typed text and submits it only when it differs from the prefilled remark, or when
     * there was none. For example, a prefill of "Tom" and input " Tom " trims to "Tom", which is
     * equal, so nothing is sent. Because the nickname can be the prefill, submitting it unchanged
     * does not save it as a remark.
     */
    private static DialogHelper.TextInputCallback createRemarkListener(
            final Activity activity, final UserDetailTask task, final User user, final String remark) {
        return new DialogHelper.TextInputCallback() {
            @Override
            public void onInputSubmitted(EditText editText) {
                String inputRemark = editText.getText().toString().trim();
                if (remark == null || !remark.equals(inputRemark)) {
                    task.modifyRemarkName(33, activity, user, inputRemark);
                }
            }

            @Override
            public void onInputChanged(EditText editText) {

            }
        };
    }

    /**
     * Branches that assign intent fall through to the single start call at the end. Branches that
     * return have already started their target, or show nothing.
     */
    public static void dispatchForwardEvent(FunctionViewHolder holder, Activity activity) {
        FunctionBaseCardBean bean = holder.getCard();
        Intent intent;
        if (bean.getEventType() == FunctionEventInterface.EventType.RECOMMEND_FRIEND) {
            intent = new Intent(activity, UserNotifyActivity.class);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.NOTIFY_UNREAD_MSG) {
            IntentUtils.safeStartActivity(activity, new Intent(activity, UserNotifyActivity.class));
            // The BI event is reported after the start call, whether or not the start succeeded.
            BiLogSender.getInstance().report(activity, "661600005", null);
            return;
        } else if (bean.getEventType() == FunctionEventInterface.EventType.FORWARD_ORG) {
            // The organization page is reached as a UI module from the "Organization" service
            // instead of through an Intent, so this branch returns early.
            j request = ServiceManager.getManager().lookup("Organization")
                    .createUIModule("OrgContactActivity");
            d.a().b(activity, request);
            return;
        } else if (bean.getEventType() == FunctionEventInterface.EventType.FORWARD_GROUP) {
            intent = new Intent(activity, GroupListActivity.class);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.FORWARD_GROUP_CHAT) {
            intent = new Intent(activity, GroupListActivity.class);
            // Same target as FORWARD_GROUP; the extra flag is the only difference.
            intent.putExtra("bundleKeyIsTeamChat", true);
            IntentUtils.safeStartActivity(activity, intent);
            BiLogSender.getInstance().report(activity, "661600012", null);
            return;
        }
        else if (bean.getEventType() == FunctionEventInterface.EventType.USER_DETAIL_INFO
                && bean instanceof User) {
            Intent newIntent = new Intent(activity, UserDetailActivity.class);
            // CLEAR_TOP reuses an existing detail page in the task instead of stacking a new one.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyUserId", ((User) bean).getUserId());
            bundle.putInt("bundleKeysrcType", 0);
            bundle.putInt("bundleKeyFriendAddType", User.Channel.DEFAULT.ordinal());
            newIntent.putExtras(bundle);
            IntentUtils.safeStartActivity(activity, newIntent);
            BiLogSender.getInstance().report(activity, "661600006", null);
            return;
        }
        else if (bean.getEventType() == FunctionEventInterface.EventType.FORWORD_ASSISTANT){
            intent = new Intent(activity, AssistantListActivity.class);
        }
        else if (bean.getEventType() == FunctionEventInterface.EventType.FORWARD_BOT_CHAT){
            intent = new Intent(activity, BotListActivity.class);
        }
        else if (bean.getEventType() == FunctionEventInterface.EventType.FRIEND_LIST_SEARCH){
            intent = new Intent(activity, MessageSecondLevelSearchActivity.class);
        }
        else {
            HwsnsLogger.debug("sns", "do nothing.");
            return;
        }
        IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * Only the two notify types reach the start call at the end. A user card shows the remark
     * dialog and returns, and any other card only logs.
     */
    public void onFriendItemClick(FunctionViewHolder holder, Activity activity, UserDetailTask detailActivity,
                    FriendListFragment fragment) {
        FunctionBaseCardBean bean = holder.getCard();
        Intent intent;
        if (bean.getEventType() == FunctionEventInterface.EventType.RECOMMEND_FRIEND) {
            intent = new Intent(activity, UserNotifyActivity.class);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.NOTIFY_UNREAD_MSG) {
            intent = new Intent(activity, UserNotifyActivity.class);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.USER_DETAIL_INFO
                && bean instanceof User) {
            User user = (User) bean;
            String remarkName = user.getRemarkName();
            // The dialog is prefilled with the remark name, else the nickname when present; if
            // both are empty, the empty remark name is used.
            if (TextUtils.isEmpty(remarkName) && !TextUtils.isEmpty(user.getNickName())) {
                remarkName = user.getNickName();
            }

            DialogHelper.TextInputCallback listener = createRemarkListener(activity, detailActivity, user, remarkName);
            // The dialog returned by showTextInputDialog is handed to the fragment, which keeps
            // it.
            fragment.setDialog(DialogHelper.showTextInputDialog(activity,
                    activity.getString(SnsResource.sns_set_remark_name), remarkName, listener, true));
            return;
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
            return;
        }
        IntentUtils.safeStartActivity(activity, intent);
    }
}
