/*
 * Hosts the team management screen as a routed activity. It takes its group id from the declared
 * protocol and returns a success result when it closes.
 */
package com.huawei.sns.welink.team.ui;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.ui.member.manager.TeamManageInnerActivity;
import com.huawei.sns.welink.team.api.ITeamManageProtocol;
import com.huawei.sns.welink.team.api.ITeamManageResult;

@ActivityDefine(alias = "TeamManageActivity", protocol = ITeamManageProtocol.class, result = ITeamManageResult.class)
public class TeamManageActivity extends TeamManageInnerActivity {
    private static final String TAG = "AddTeamMemberActivity";
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Reports success true with RESULT_OK on every finish, then lets the parent close the screen.
     * The result must be set before super.finish for the caller to receive it.
     */
    @Override
    public void finish() {
        ActivityResultHolder helper = ActivityResultHolder.create(this);
        ITeamManageResult result = (ITeamManageResult) helper.getResult();

        result.setSuccess(true);
        setResult(Activity.RESULT_OK, helper.toIntent());
        super.finish();
    }

    /**
     * Returns the numeric group id to the parent screen. "77" parses to 77, and a null or
     * non-numeric id is logged and becomes 0.
     */
    @Override
    protected long getGroupId() {
        ITeamManageProtocol protocol = (ITeamManageProtocol) protocolHolder.a();
        long groupId;
        try {
            groupId = Long.parseLong(protocol.getGroupId());
        } catch (NumberFormatException e) {
            HwsnsLogger.error(TAG, "getGroupId exception");
            groupId = 0;
        }
        return groupId;
    }
}
