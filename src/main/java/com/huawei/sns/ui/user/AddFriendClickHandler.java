/*
 * Routes a click on an add-friend function card to the screen for that card's event type. The five
 * handled types are scanning, sharing a QR code, contact matching, user detail and assistant
 * search. Scanning goes through JumpDispatcher with a fixed URI, and the others start activities
 * through IntentUtils.safeStartActivity. The Activity is always taken from the fragment passed in,
 * and any other card type is only logged.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.welink.qrcode.ui.QRCodeActivity;

public class AddFriendClickHandler {
    /**
     * Refuses to scan in multi-window mode and shows a toast instead. Otherwise it dispatches the
     * scan URI with the application context and only logs the task outcome when it completes.
     */
    private static void startScanService(Activity activity) {
        if (UiUtil.isInMultiWindow(activity)) {
            ToastUtils2.showActivityToast(activity, activity.getString(SnsResource.sns_no_support_split_tip));
            return;
        }
        String scanUri = "ui://ScanService/scanning";
        if (!TextUtils.isEmpty(scanUri)) {
            try {
                JumpDispatcher.getInstance()
                        .dispatch(activity.getApplicationContext(), scanUri)
                        .addOnCompleteListener(new CompleteCallback<KeyValueGetter>() {
                            @Override
                            public void onComplete(Task<KeyValueGetter> task) {
                                HwsnsLogger.info("AddFriend",
                                        "UniversalMenuAction is " + task.isSuccessful());
                                // Logs only on success, repeating the line above, so a failed
                                // dispatch leaves a single log entry.
                                if (task.isSuccessful()) {
                                    HwsnsLogger.info("AddFriend",
                                            "UniversalMenuAction is " + task.isSuccessful());
                                }
                            }
                        });
            } catch (ActivityNotFoundException e) {
                HwsnsLogger.error("AddFriend", " ActivityNotFoundException ");
            }
        }
    }

    /**
     * Each branch compares the card's event type in turn, so a card matches at most one branch.
     */
    public void onCardClick(FunctionViewHolder holder, AddFriendFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        FunctionBaseCardBean bean = holder.getCard();
        // The scan card is the first branch of the chain below, so it does not reach the final
        // else log.
        if (bean.getEventType() == FunctionEventInterface.EventType.SWEEP_ADD_FRIEND) {
            startScanService(activity);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.SHARE_QR) {
            Intent intent = new Intent(activity, QRCodeActivity.class);
            IntentUtils.safeStartActivity(activity, intent);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.CONTACT_PAGE) {
            // The keyboard is hidden before leaving, so it does not stay open over the contacts
            // page.
            KeyboardUtils.hideKeyboard(activity);
            Intent intent = new Intent(activity, AddContactsActivity.class);
            // Tells AddContactsActivity it was opened from the add-friend page.
            intent.putExtra("keyOpenContactMatchFromWhere", "openContactMatchFromAddFriend");
            IntentUtils.safeStartActivity(activity, intent);
            // The BI event is reported after the start call, whether or not the start succeeded.
            BiLogSender.getInstance().report(activity, "661600007", null);
        } else if (bean.getEventType() == FunctionEventInterface.EventType.USER_DETAIL_INFO
                && bean instanceof SNSSearchBean) {
            Intent intent = new Intent(activity, UserDetailActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing UserDetailActivity in the task is brought
            // forward and the activities above it are closed, so repeated taps do not stack detail
            // pages.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyUserId", ((SNSSearchBean) bean).getUserId());
            // Source type 6 and the PHONE_BOOK channel ordinal are the values this page passes;
            // UserCardActions passes 0 and DEFAULT for the same screen.
            bundle.putInt("bundleKeysrcType", 6);
            bundle.putInt("bundleKeyFriendAddType", User.Channel.PHONE_BOOK.ordinal());
            // Both origins are fixed (0 for the friend, 1 for the user), so they do not vary per
            // card.
            bundle.putParcelable("sns_frd_origin", new Origin(0));
            bundle.putParcelable("sns_my_origin", new Origin(1));
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(activity, intent);
        }
        else if (bean.getEventType() == FunctionEventInterface.EventType.SEARCH_ASSISTANT){
            Intent intent = new Intent(activity,AssistantSearchActivity.class);
            IntentUtils.safeStartActivity(activity, intent);
        } else {
            HwsnsLogger.info("AddFriend", "EventType is not found ");
        }
    }
}
