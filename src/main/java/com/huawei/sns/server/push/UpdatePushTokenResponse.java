/*
 * Reply to a push token update: wraps an UpdatePushTokenRsp holding a device id, and
 * getUpdatePushTokenRsp returns null until that inner reply is assigned, since the field has no
 * initializer.
 */
package com.huawei.sns.server.push;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 互动协议：更新PUSH　TOKEN　应答
 *
 */
public class UpdatePushTokenResponse extends SNSResponseBean {
    private UpdatePushTokenRsp UpdatePushTokenRsp_;

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        // Prefixes the class name to the base response log text; the device id is not logged.
        sb.append("UpdatePushTokenResponse, ").append(super.getRespLog());
        return sb.toString();
    }

    public UpdatePushTokenRsp getUpdatePushTokenRsp() {
        return UpdatePushTokenRsp_;
    }

    public static class UpdatePushTokenRsp extends JsonBean {
        private String deviceID_;

        public String getDeviceID() {
            return deviceID_;
        }

        public void setDeviceID(String deviceID) {
            deviceID_ = deviceID;
        }
    }
}
