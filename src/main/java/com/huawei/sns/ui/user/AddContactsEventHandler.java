/*
 * Routes a tap on an add-contacts function card to a screen chosen by the card's event type: the
 * scan deep link, the QR code screen, contact invitation, a user's detail page or the assistant
 * search. handleFunctionEvent is the entry point. It reads the hosting activity from the fragment,
 * so the fragment must be attached. It calls the static launchScanService for sweep events.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.contact.ContactInvitationActivity;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.welink.qrcode.ui.QRCodeActivity;

public class AddContactsEventHandler {
    /**
     * launch scan service
     *
     * @param activity Activity
     */
    private static void launchScanService(Activity activity) {
        // In multi-window mode the scan deep link is never dispatched; the method shows the toast
        // and returns.
        if (UiUtil.isInMultiWindow(activity)) {
            // scanning is not supported in split-screen mode, show a tip instead
            String tips = activity.getString(SnsResource.sns_no_support_split_tip);
            ToastUtils2.showActivityToast(activity, tips);
            return;
        }

        final String universalUrl = "ui://ScanService/scanning";
        if (!TextUtils.isEmpty(universalUrl)) {
            // The dispatch uses the application context, not the activity. The completion listener
            // only logs whether the jump succeeded and tells the user nothing on failure.
            JumpDispatcher.getInstance().dispatch(activity.getApplicationContext(), universalUrl)
                    .addOnCompleteListener(new CompleteCallback<KeyValueGetter>() {
                        @Override
                        public void onComplete(Task<KeyValueGetter> task) {
                            final String tag = "AddContacts";
                            HwsnsLogger.info(tag, "UniversalMenuAction is " + task.isSuccessful());
                            if (task.isSuccessful()) {
                                HwsnsLogger.info(tag, "UniversalMenuAction is " + task.isSuccessful());
                            }
                        }
                    });
        }
    }

    public void handleFunctionEvent(FunctionViewHolder holder, AddContactsFragment fragment) {
        FragmentActivity activity;

        // getActivity() returns null when the fragment is detached, and every branch below passes
        // this activity on without checking it.
        activity = fragment.getActivity();

        final FunctionBaseCardBean bean = holder.getCard();
        // The sweep check stands on its own, outside the if-else chain that follows.
        if (bean.getEventType() == FunctionEventInterface.EventType.SWEEP_ADD_FRIEND) {
            launchScanService(activity);
        }

        if (bean.getEventType() == FunctionEventInterface.EventType.SHARE_QR) {
            Intent intent = new Intent(activity, QRCodeActivity.class);
            IntentUtils.safeStartActivity(activity, intent);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.CONTACT_PAGE) {
            KeyboardUtils.hideKeyboard(activity);
            Intent intent = new Intent(activity, ContactInvitationActivity.class);
            // The invitation screen reads this extra to learn it was opened from add-friend;
            // UserNotifyEventHandler sends another value under the same key.
            intent.putExtra("keyOpenContactMatchFromWhere",
                    "openContactMatchFromAddFriend");
            IntentUtils.safeStartActivity(activity, intent);

            // A BI event is reported only after the invitation screen has been started.
            BiLogSender.getInstance().report(activity, "661600007", null);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.USER_DETAIL_INFO
                && bean instanceof SNSSearchBean) {
            // The instanceof test guards the cast to SNSSearchBean. A user-detail card of any
            // other type falls through to the final else and is only logged.
            Intent intent = new Intent(activity, UserDetailActivity.class);
            // CLEAR_TOP makes an existing UserDetailActivity in the task receive the intent, and
            // the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyUserId", ((SNSSearchBean) bean).getUserId());
            // Source type 6 and the phone-book channel ordinal are the same values openUserDetail
            // in UserNotifyEventHandler sends for cards that are not notifications.
            bundle.putInt("bundleKeysrcType", 6);
            bundle.putInt("bundleKeyFriendAddType", User.Channel.PHONE_BOOK.ordinal());
            // Here the friend and own origins are fixed as Origin(0) and Origin(1), while
            // notification cards derive both from the notify type.
            bundle.putParcelable("sns_frd_origin",
                    new Origin(0));
            bundle.putParcelable("sns_my_origin",
                    new Origin(1));
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(activity, intent);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.SEARCH_ASSISTANT) {
            Intent intent = new Intent(activity, AssistantSearchActivity.class);
            IntentUtils.safeStartActivity(activity, intent);
        } else {
            HwsnsLogger.info("AddContacts", "EventType is not found ");
        }
    }
}
