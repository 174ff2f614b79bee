package com.huawei.sns.os.usermanager.updateusersettings;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Reply to a friend or bot settings update: the friend uid and the stick time now stored.
 */
public class UpdateUserFrdSettingsResponse extends SNSResponseBean {
    public UpdateUserFrdSettingsRsp UpdateUserFrdSettingsRsp_ = new UpdateUserFrdSettingsRsp();

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder("UpdateUserFrdSettingsResponse ");
        sb.append("r:").append(UpdateUserFrdSettingsRsp_.result_).append(", ");
        sb.append("st:").append(UpdateUserFrdSettingsRsp_.stickTime_);
        return sb.toString();
    }

    public static class UpdateUserFrdSettingsRsp extends JsonBean {
        public long frdUID_;

        /**
         * Empty when the friend is not pinned.
         */
        public String stickTime_ = "";

        public int result_;
    }
}
