/*
 * Handles a push announcing that a group's info changed. parse reads the push uid and group id
 * from the GroupInfoChangeNotify object inside the message content, and handle then asks
 * GroupManager to fetch that group's info asynchronously. parse must run before handle, or groupId
 * is still 0.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.sns.logic.group.GroupManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoChangeMsgAdapter extends PushMessageBase {
    /**
     * Stays 0 when the content is not valid JSON or lacks the notify object or key.
     */
    private long groupId;

    public GroupInfoChangeMsgAdapter(String body) {
        super(body);
    }

    @Override
    public void parse() {
        super.parse();
        HwsnsLogger.info("GrpInfoChgMsgAdpter", "parse group info change push message.");

        JSONObject groupInfoChangeNotify = null;
        try {
            groupInfoChangeNotify = new JSONObject(content);
            groupInfoChangeNotify = groupInfoChangeNotify.optJSONObject("GroupInfoChangeNotify");
        } catch (JSONException e) {
            HwsnsLogger.warn("GrpInfoChgMsgAdpter", "parse exception");
            ReportHelper.reportDetail("parse GroupInfoChangeNotify exception:" + e.getClass().getName());
        }

        if (groupInfoChangeNotify != null) {
            // optLong yields 0 for a missing or non-numeric key rather than throwing.
            pushUid = groupInfoChangeNotify.optLong("pushUID");
            groupId = groupInfoChangeNotify.optLong("grpID");
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        HwsnsLogger.info("GrpInfoChgMsgAdpter", "sync group info.");
        GroupManager.getInstance().fetchGroupInfoAsync(null, 0, groupId);
    }

}
