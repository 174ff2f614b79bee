/*
 * Picks a message adapter for a parsed push payload from the first notification key it contains,
 * checking the keys in a fixed order.
 */
package com.huawei.sns.logic.push;

import com.huawei.appgallery.quicknotekit.BaseMsgAdapter;
import com.huawei.appgallery.quicknotekit.BlackListMsgAdapter;
import com.huawei.appgallery.quicknotekit.FriendInviteNotification;
import com.huawei.appgallery.quicknotekit.FriendListChangeMessage;
import com.huawei.appgallery.quicknotekit.GroupInfoChangeMsgAdapter;
import com.huawei.appgallery.quicknotekit.GroupInviteNotification;
import com.huawei.appgallery.quicknotekit.GroupListChangeMsgAdapter;
import com.huawei.appgallery.quicknotekit.GroupMemberChangeMessage;
import com.huawei.appgallery.quicknotekit.ImOfflineMsgAdapter;
import com.huawei.appgallery.quicknotekit.ImPushMessageHandler;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ShareUtils;

import org.json.JSONObject;

public class PushMessageAdapterFactory {
    /**
     * The keys are checked in order, and only the first match counts. A payload carrying both
     * "FriendInvatationNotify" and "MessageNotify" gets a FriendInviteNotification. Keys are
     * matched as exact literal strings through JSONObject.has. Every adapter receives the original
     * raw string, not the parsed object.
     */
    public static BaseMsgAdapter createAdapter(JSONObject jsonObject, String message) {
        String TAG = "PushMessageAdapterFactory";
        // Stays null when none of the ten keys is present, and callers treat null as an unknown
        // type and do not dispatch.
        BaseMsgAdapter adapter = null;
        if (jsonObject.has("FriendInvatationNotify")) {
            HwsnsLogger.info(TAG, "rcv FriendInvatationNotify.");
            adapter = new FriendInviteNotification(message);
        } else if (jsonObject.has("GroupInvatationNotify")) {
            HwsnsLogger.info(TAG, "rcv GroupInvatationNotify.");
            adapter = new GroupInviteNotification(message);
        } else if (jsonObject.has("FriendListChangeNotify")) {
            HwsnsLogger.info(TAG, "rcv FriendListChangeNotify.");
            adapter = new FriendListChangeMessage(message);
        } else if (jsonObject.has("GroupListChangeNotify")) {
            HwsnsLogger.info(TAG, "rcv GroupListChangeNotify.");
            adapter = new GroupListChangeMsgAdapter(message);
        } else if (jsonObject.has("GroupInfoChangeNotify")) {
            HwsnsLogger.info(TAG, "rcv GroupInfoChangeNotify.");
            adapter = new GroupInfoChangeMsgAdapter(message);
        } else if (jsonObject.has("GroupMemListChangeNotify")) {
            HwsnsLogger.info(TAG, "rcv GroupMemListChangeNotify.");
            adapter = new GroupMemberChangeMessage(message);
        } else if (jsonObject.has("MessageNotify")) {
            HwsnsLogger.info(TAG, "rcv MessageNotify.");
            adapter = new ImPushMessageHandler(message);
        } else if (jsonObject.has("ImOfflineNotify")) {
            HwsnsLogger.info(TAG, "rcv ImOfflineNotify.");
            adapter = new ImOfflineMsgAdapter(message);
        } else if (jsonObject.has("UserInfoChangeNotify")) {
            HwsnsLogger.info(TAG, "rcv UserInfoChangeNotify.");
            // Payloads with "UserInfoChangeNotify" go to the ShareUtils adapter.
            adapter = new ShareUtils(message);
        } else if (jsonObject.has("BlackListNotify")) {
            HwsnsLogger.info(TAG, "rcv BlockListNotify.");
            adapter = new BlackListMsgAdapter(message);
        } else {
            // An unknown type is logged as an error and the caller receives null.
            HwsnsLogger.error(TAG, "rcv unknown msg type.");
        }

        return adapter;
    }
}
