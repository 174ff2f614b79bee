package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Answer to "/updateUserGrpSettings": the time the group was stuck to the top, as the server
 * keeps it.
 */
public class UpdateUserGrpSettingsResponse extends SNSResponseBean {
    public static class UpdateUserGrpSettingsRsp extends JsonBean {
        public String stickTime_;
    }

    public UpdateUserGrpSettingsRsp UpdateUserGrpSettingsRsp_;

    @Override
    public String getRespLog() {
        return "UpdateUserGrpSettingsResponse";
    }
}
