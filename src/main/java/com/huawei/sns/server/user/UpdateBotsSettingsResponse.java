/*
 * Reply created by UpdateBotsSettingsRequest.createResponse. Its single result code sits inside
 * the nested UpdateBotsSettingsRsp object.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class UpdateBotsSettingsResponse extends SNSResponseBean {
    public UpdateBotsSettingsRsp UpdateBotsSettingsRsp_;

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder("UpdateBotsSettingsResponse");
        // Logs "r:" followed by the result code, or " null" when the nested object was not filled.
        if (UpdateBotsSettingsRsp_ != null) {
            sb.append(", ");
            sb.append("r:");
            sb.append(UpdateBotsSettingsRsp_.result_);
        } else {
            sb.append(" null");
        }
        return sb.toString();
    }

    public static class UpdateBotsSettingsRsp extends JsonBean {
        /**
         * Stays -1 unless the reply supplies a value.
         */
        public int result_ = -1;
    }
}
