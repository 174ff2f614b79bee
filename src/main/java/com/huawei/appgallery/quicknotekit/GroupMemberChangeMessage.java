/*
 * Adapts a push message saying a group's member list changed. parse reads the pushed uid, group id
 * and member version from the "GroupMemListChangeNotify" object in the message content. handle
 * then compares that version with the member version cached locally and either reloads the member
 * list from scratch or syncs it. parse must run before handle, because handle uses the groupId and
 * version it sets.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.logic.group.GroupCacheStore;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.logic.push.PushNotificationTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员列表变更push消息适配
 *
 */
public class GroupMemberChangeMessage extends PushMessageBase {
    private static final String TAG = "GrpListChgMsgAdpt";

    private long groupId;
    private String version;

    public GroupMemberChangeMessage(String messageContent) {
        super(messageContent);
    }

    @Override
    public void parse() {
        super.parse();
        HwsnsLogger.info(TAG, "parse group member list change push message.");

        JSONObject jobj = null;
        JSONObject json = null;
        try {
            jobj = new JSONObject(this.content);
            json = jobj.optJSONObject("GroupMemListChangeNotify");
        } catch (JSONException ex) {
            HwsnsLogger.warn(TAG, "parse exception");
            ReportHelper.reportDetail("parse GroupMemListChangeNotify exception:" + ex.getClass().getName());
        }

        // If the content is not valid JSON or lacks that object, the fields keep their defaults:
        // groupId 0 and version null.
        if (json != null) {
            this.pushUid = json.optLong("pushUID");
            this.groupId = json.optLong("grpID");
            this.version = json.optString("version");
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        HwsnsLogger.info(TAG, "doInBackground.");
        GroupCacheStore groupCache = new GroupCacheStore();
        String version = groupCache.getMemberVersion(groupId);
        // With no cached version the members are fully refreshed; if the versions differ they are
        // synced; if they are equal nothing is done. Example: cached "3" and pushed "4" leads to a
        // sync.
        if (TextUtils.isEmpty(version)) {
            new GroupMemberRequestTask(null).refreshGroupMembers(groupId);
        } else if (!version.equals(this.version)) {
            new PushNotificationTask(this).syncGroupMembers();
        }
    }

    public long getGroupId() {
        return groupId;
    }
}
