/*
 * Handles a group-list-change push. parse must run first: it reads pushUID, version and
 * isQuitGroup from the GroupListChangeNotify object in the content. handle stops if group info was
 * refreshed within the last 10 seconds. Otherwise it compares the cached group version with the
 * pushed one. On a mismatch, it refetches the group list (forced when isQuitGroup is 1), refreshes
 * interactive notifications and tells observers to reset group details.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.sns.logic.group.GroupListTask;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.group.GroupCacheStore;
import com.huawei.sns.logic.push.PushObserverManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListChangeMsgAdapter extends BaseMsgAdapter {

    private String version;
    private int isQuitGroup;
    private final Object lock = new Object();

    public GroupListChangeMsgAdapter(String payload) {
        super(payload);
    }

    @Override
    public void parse() {
        super.parse();
        HwsnsLogger.info("GrpListChgMsgAdpt", "parse group list change push message.");
        JSONObject jsonObj = null;
        try {
            // If the content is not valid JSON, jsonObj stays null. optJSONObject also gives null
            // when the key is missing, and then no field is set.
            jsonObj = new JSONObject(this.content);
            jsonObj = jsonObj.optJSONObject("GroupListChangeNotify");
        } catch (JSONException e) {
            HwsnsLogger.warn("GrpListChgMsgAdpt", "parse exception");
            ReportHelper.reportDetail("parse GroupListChangeNotify exception:" + e.getClass().getName());
        }
        if (null != jsonObj) {
            this.pushUid = jsonObj.optLong("pushUID");
            this.version = jsonObj.optString("version");
            // -1 marks an absent flag; only 1 forces the update in handle.
            this.isQuitGroup = jsonObj.optInt("isQuitGroup", -1);
            HwsnsLogger.info("GrpListChgMsgAdpt", "isQuitGroup = " + this.isQuitGroup + ".");
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        synchronized (lock) {
            UserPreferences prefs = UserPreferences.getInstance();
            long lastUpdateUserGroupSettingsTime = prefs.getLong("updateUserGrpSettingsTime", 0);
            // Lowers the stored settings time by one, e.g. 5000 becomes 4999, and keeps 0 at 0.
            // The skip check uses the value read before this write.
            prefs.putLong("updateUserGrpSettingsTime", lastUpdateUserGroupSettingsTime > 0 ? lastUpdateUserGroupSettingsTime - 1 : 0);
            long newGroupLogicLastUpdateTimeTemp = System.currentTimeMillis() -
                    prefs.getLong("lastUpdateGroupInfoTime", 0);
            // skip when the group info was refreshed within the last 10 seconds
            boolean isClickRefreshOrFirstLogin = (newGroupLogicLastUpdateTimeTemp < 10000) && (lastUpdateUserGroupSettingsTime != 0);
            // Example: group info updated 4000 ms ago with a settings time of 5000 returns early,
            // while a settings time of 0 never skips.
            if (isClickRefreshOrFirstLogin) {
                return;
            }
        }
        String versionCache = new GroupCacheStore().getGroupVersion();
        // A null version from a failed parse never equals the cached string, so it also triggers
        // the refetch.
        if (!versionCache.equals(version)) {
            GroupListTask groupListTask = new GroupListTask(null);
            groupListTask.setForceUpdate(isQuitGroup == 1);
            groupListTask.fetchGroupList(context);
            GroupNotifyTask groupNotifyTask = new GroupNotifyTask(null);
            groupNotifyTask.refreshInteractive((Activity) null);
            PushObserverManager.getInstance().notifyGroupDetailReset();
        }
    }
}
