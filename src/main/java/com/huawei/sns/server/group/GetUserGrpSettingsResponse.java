package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Answer to "/getUserGrpSettings": the user's flags for a group and when it was stuck to the top.
 */
public class GetUserGrpSettingsResponse extends SNSResponseBean {
    public static class GetUserGrpSettingsRsp extends JsonBean {
        public String setFlags_;

        public String stickTime_;
    }

    public GetUserGrpSettingsRsp GetUserGrpSettingsRsp_;

    @Override
    public String getRespLog() {
        return "GetUserGrpSettingsResponse";
    }
}
