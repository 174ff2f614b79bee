/*
 * Supports forwarding into chats. It builds a link message from bundle extras and opens the target
 * chat, reusing an open chat screen for the same id when one is on the activity stack. Otherwise
 * it starts a single or group chat activity. jumpToPage is the shared launcher that either starts
 * for a result or starts in a new task with clear-top.
 */
package com.huawei.sns.ui.selector;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.SnsActivityStackManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.ChatCommonActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.util.AppUtils;

public final class TransmitNavigator {
    /**
     * Returns null for a null bundle. Otherwise it fills title, brief, URL and app name, then adds
     * a large image item from linkIconData and a small one for the app icon.
     */
    public static SNSLinkMessage buildLinkMessage(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        SNSLinkMessage message = new SNSLinkMessage();
        message.setTitle2(bundle.getString("title"));
        message.setBrief(bundle.getString("description"));
        message.setUrl3(bundle.getString("url"));
        message.setAppName(bundle.getString("appName"));

        message.addItem(LinkMessageImageHelper.toLargeBlobItem(bundle
                .getByteArray("linkIconData")));

        // App id, package and version are copied only when checkApp is set; an absent versionCode
        // reads as 0 and is stored as the string "0".
        if (bundle.getBoolean("checkApp")) {
            message.setAppId3(bundle.getString("appId"));
            message.setAppPackage(bundle.getString("appPackage"));
            message.setReqVerCode(String.valueOf(bundle.getInt("versionCode")));
        }

        byte[] appIconData = bundle.getByteArray("appIconData");
        // An empty or missing appIconData falls back to the icon looked up for the package named
        // by sns_sdk_package_name.
        if (appIconData != null && appIconData.length > 0) {
            message.addItem(LinkMessageImageHelper.toSmallBlobItem(appIconData));
        } else {
            message.addItem(LinkMessageImageHelper.toSmallBlobItem(
                    AppUtils.getAppIcon(bundle.getString("sns_sdk_package_name"))));
        }

        return message;
    }


    public static void openChat(Fragment fragment, long targetId, int chatType) {
        Bundle bundle = new Bundle();
        // The flag is set before the search but is only passed on when a new chat activity is
        // started.
        bundle.putBoolean("is_share_msg", true);
        ChatActivity findChatActivity = null;
        // Matches chatId against targetId only; chatType plays no part in finding an open chat.
        for (ChatCommonActivity activity : SnsActivityStackManager.getInstance().getChatActivities()) {
            if (activity.chatId == targetId) {
                findChatActivity = activity;
                break;
            }
        }
        // A matching chat is passed to pushActivity and then removeActivity, and no new activity
        // is started, so the bundle goes unused on this path.
        if (findChatActivity != null) {
            HwsnsLogger.debug("TransmitListFragmentHelper", "start the exist chatActivity");
            SnsActivityStackManager.getInstance().pushActivity(findChatActivity);
            SnsActivityStackManager.getInstance().removeActivity(findChatActivity);
            return;
        }
        startChatActivity(fragment, targetId, chatType, bundle);
    }

    public static void startChatActivity(Fragment fragment, long targetId, int chatType, Bundle bundle) {
        Class classObj;
        // chatType 1 opens a single chat keyed by userId; every other value opens a group chat
        // keyed by groupId.
        if (chatType == 1) {
            bundle.putLong("userId", targetId);
            classObj = SingleChatActivity.class;
        } else {
            bundle.putLong("groupId", targetId);
            classObj = GroupChatActivity.class;
        }
        // Always the non-result path, so the chat starts with NEW_TASK and CLEAR_TOP.
        jumpToPage(fragment, classObj, bundle, false, 0);
    }


    public static void jumpToPage(Fragment fragment, Class<?> classObj, Bundle bundle, boolean isReturn, int requestCode) {
        // A null class returns without starting anything; otherwise the fragment's activity
        // launches the intent, so the fragment has to be attached.
        if (classObj == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), classObj);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // The result path sets no flags and does not catch ActivityNotFoundException; only the
        // plain start below catches it and logs a warning.
        if (isReturn) {
            HwsnsLogger.info("TransmitListFragmentHelper", "isReturn true");
            fragment.getActivity().startActivityForResult(intent, requestCode);
        } else {
            try {
                HwsnsLogger.info("TransmitListFragmentHelper", "isReturn false");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                HwsnsLogger.warn("TransmitListFragmentHelper", "jumpToPage ActivityNotFoundException");
            }
        }
    }
}
