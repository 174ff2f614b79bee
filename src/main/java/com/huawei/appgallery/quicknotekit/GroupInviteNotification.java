/*
 * Turns a group push message into a notification. parse reads the JSON fields, and handle
 * refreshes observers of the group list. If notifications are enabled and a text provider exists,
 * it then builds the text, registers a notification id and shows it.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.NotificationTextProvider;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.logic.push.PushObserverManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a group invitation push: parses the GroupInvatationNotify object, refreshes the group
 * notifications and shows a notification; a tap goes to PushManager's text provider as scene 2.
 */
public class GroupInviteNotification extends PushMessageBase {
    private static final String TAG = "GroupInviteNotification";

    private long userId;

    private String nickName;

    private long groupId;

    private String groupName;

    private int type;

    public GroupInviteNotification(String message) {
        super(message);
    }

    /**
     * Types 3 and 8 tell that the user was removed, 0x14 and 0x17 that someone applies to join;
     * every other type is an invitation.
     */
    private void fillContent(Context context, NotificationTextProvider provider) {
        notifyTitle = provider.getTextByKey(context, groupName);
        // For types 3 and 8, the text does not use the nickname.
        if (type == 0x03 || type == 0x08) {
            notifyContent = provider.getDefaultText(context);
        } else {
            notifyContent = provider.buildText(context, nickName, groupName, type == 0x14 || type == 0x17);
        }
    }

    @Override
    protected void prepareNotification() {
        super.prepareNotification();
        // The id is the hash of the three numbers joined as text. For example, pushUid 1, groupId
        // 23 and userId 4 hash the string "1234". The same triple therefore always gives the same
        // id.
        notifyId = (String.valueOf(pushUid) + groupId + userId).hashCode();
        NotifyIDManager.getInstance().addNotifyId(notifyIdType, notifyId);
    }

    @Override
    public void parse() {
        super.parse();
        JSONObject object = null;
        // If the JSON is malformed or the key is missing, object stays null and every field keeps
        // its default of 0 or null.
        try {
            object = new JSONObject(content).optJSONObject("GroupInvatationNotify");
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "parse exception.");
            ReportHelper.reportDetail("parse GroupInvatationNotify exception:" + e.getClass().getName());
        }
        if (object != null) {
            pushUid = object.optLong("pushUID");
            userId = object.optLong("userID");
            nickName = object.optString("nickName");
            groupId = object.optLong("grpID");
            groupName = object.optString("grpName");
            type = object.optInt("type");
            // fromPkg is only overwritten when the key is present, so otherwise the value from
            // super.parse stays.
            if (object.has("fromPkg")) {
                fromPkg = object.optString("fromPkg");
            }
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        // This runs even when notifications are disabled, so the group list is still refreshed.
        PushObserverManager.getInstance().notifyGroupList();
        NotificationTextProvider provider = PushManager.getInstance().getPushTextProvider();
        if (!notifyEnabled || provider == null) {
            return;
        }
        fillContent(context, provider);
        if (TextUtils.isEmpty(notifyContent)) {
            HwsnsLogger.info(TAG, "group invite notifyContent empty!");
            return;
        }
        // This must be set before prepareNotification, which stores the id under this type.
        notifyIdType = NotifyIDManager.NotifyType.GroupList;
        prepareNotification();
        showNotification(context);
    }

    @Override
    public void dispatch(Context context) {
        // dispatch passes the raw content to the provider without running handle.
        parse();
        NotificationTextProvider provider = PushManager.getInstance().getPushTextProvider();
        if (provider != null) {
            provider.showNotice(context, 2, content);
        }
    }
}
