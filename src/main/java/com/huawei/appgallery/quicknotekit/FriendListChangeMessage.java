/*
 * Handles a push telling the client its friend list changed. parse reads pushUid, version and
 * crossSite from the nested "FriendListChangeNotify" object. handle compares the pushed version
 * with the locally stored version for that site scope and, unless they match, checks the server
 * and then syncs all-site, same-site or cross-site friends.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.sns.logic.login.server.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListChangeMessage extends BaseMsgAdapter {
    private int crossSite;
    private String version;

    public FriendListChangeMessage(String str) {
        super(str);
    }

    @Override
    public void parse() {
        super.parse();
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(this.content);
            jSONObject = jSONObject.optJSONObject("FriendListChangeNotify");
        } catch (JSONException e) {
            HwsnsLogger.warn("FrdChangeMsgAdapter", "parse exception.");
            ReportHelper.reportDetail("parse FriendListChangeNotify exception:" + e.getClass().getName());
        }
        if (jSONObject != null) {
            this.pushUid = jSONObject.optLong("pushUID");
            this.version = jSONObject.optString("version");
            // A missing crossSite becomes -1, which handle treats as "sync all sites, never skip".
            this.crossSite = jSONObject.optInt("crossSite", -1);
        }
        // If the JSON failed to parse, version stays null and crossSite keeps its field default of
        // 0.
        HwsnsLogger.info("FrdChangeMsgAdapter", "parse friend list change push message. version = " + this.version + ", crossSite = " + this.crossSite);
    }

    @Override
    public void handle(Context context) {
        String str;
        super.handle(context);
        HwsnsLogger.info("FrdChangeMsgAdapter", "sync new friend list from server.");
        // crossSite 0 reads the same-site stored version and 1 reads the other-site one; any other
        // value compares against "".
        int i = this.crossSite;
        if (i != 0) {
            if (i != 1) {
                str = "";
            } else {
                str = UserPreferences.getInstance().getString("friendListOldVersionOtherSite", "");
            }
        } else {
            str = UserPreferences.getInstance().getString("friendListOldVersion", "");
        }
        // The sync is skipped only when the scope is known and the stored version equals the
        // pushed one. A null version never equals, so the sync runs.
        if (this.crossSite != -1 && str.equals(this.version)) {
            return;
        }
        ServerCallbackDispatcher.checkServer(createSyncCallback(this.crossSite));
    }

    /**
     * The sync scope follows crossSite: -1 for all sites, 0 for same site, 1 for cross site. Other
     * values do nothing on success, and errors are ignored.
     */
    private static LoginCallback createSyncCallback(final int crossSite) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                if (crossSite == -1) {
                    FriendListSyncManager.getInstance().syncGetAllSiteFrdList(null, true, false);
                } else if (crossSite == 0) {
                    FriendListSyncManager.getInstance().syncGetSameSiteFrdList(null, true, false);
                } else if (crossSite == 1) {
                    FriendListSyncManager.getInstance().syncGetCrossSiteFrdList(null, true, false);
                }
            }

            @Override
            public void onError(int i, int i2) {
            }
        };
    }
}
