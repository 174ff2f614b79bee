/*
 * Hosts the multi-way add-member screen as a routed activity. The group id arrives through the
 * declared protocol, and when the screen closes it returns a result marking success.
 */
package com.huawei.sns.welink.team.ui;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.ui.member.multiways.AddMemberMultiWaysActivity;
import com.huawei.sns.welink.team.api.IAddTeamMemberProtocol;
import com.huawei.sns.welink.team.api.IAddTeamMemberResult;

@ActivityDefine(alias = "AddTeamMemberActivity", protocol = IAddTeamMemberProtocol.class, result = IAddTeamMemberResult.class)
public class AddTeamMemberActivity extends AddMemberMultiWaysActivity {
    private static final String TAG = "AddTeamMemberActivity";
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Every call to finish sets success to true with RESULT_OK, whether or not any member was
     * added. The result is set before super.finish so the caller receives it.
     */
    @Override
    public void finish() {
        ActivityResultHolder helper = ActivityResultHolder.create(this);
        IAddTeamMemberResult result = (IAddTeamMemberResult)helper.getResult();

        result.setSuccess(true);
        setResult(Activity.RESULT_OK, helper.toIntent());
        super.finish();
    }

    /**
     * Parses the protocol's string group id. "1024" gives 1024. A non-numeric or null string
     * raises NumberFormatException, which is logged, and the method returns 0.
     */
    @Override
    protected long getGroupId() {
        IAddTeamMemberProtocol protocol = (IAddTeamMemberProtocol) protocolHolder.a();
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
