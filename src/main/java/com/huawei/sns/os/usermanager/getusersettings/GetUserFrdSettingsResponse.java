/*
 * Parsed reply of the friend-settings request: an outer response wrapping a GetUserFrdSettingsRsp
 * record with friend id, remark name, flags, stick time and a result field. FrdSettingsLoader
 * reads the record and copies it into FrdSettings.
 */
package com.huawei.sns.os.usermanager.getusersettings;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class GetUserFrdSettingsResponse extends SNSResponseBean {

    private GetUserFrdSettingsRsp GetUserFrdSettingsRsp_ = new GetUserFrdSettingsRsp();

    public GetUserFrdSettingsRsp getGetUserFrdSettingsRsp() {
        return GetUserFrdSettingsRsp_;
    }

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder("GetUserFrdSettingsResponse ");
        // The n label has no value after it, so the remark name is kept out of the log while flags
        // and stick time are written.
        sb.append("n:").append(", ");
        sb.append("sf:").append(GetUserFrdSettingsRsp_.getSetFlags()).append(", ");
        sb.append("st:").append(GetUserFrdSettingsRsp_.getStickTime());
        return sb.toString();
    }

    public static class GetUserFrdSettingsRsp extends JsonBean {
        private long frdUID_;

        private String remarkName_;

        /**
         * Flags and stick time default to empty strings rather than null, so the log and
         * FrdSettings see "" when the server omits them.
         */
        private String setFlags_ = "";

        private String stickTime_ = "";

        private int result_;

        public long getFrdUID() {
            return frdUID_;
        }

        public String getRemarkName() {
            return remarkName_;
        }

        public int getResult() {
            return result_;
        }

        public String getSetFlags() {
            return setFlags_;
        }

        public String getStickTime() {
            return stickTime_;
        }

    }
}
