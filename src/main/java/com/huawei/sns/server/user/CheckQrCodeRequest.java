package com.huawei.sns.server.user;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Request for "/checkQrCode" in "ISNS": checks a scanned QR code and tells which user or group
 * it stands for.
 */
public class CheckQrCodeRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/checkQrCode";

    public String qrCode_;

    public CheckQrCodeRequest() {
        method = APIMETHOD;
        module = "ISNS";
    }

    @Override
    public ResponseBean createResponse() {
        return new CheckQrCodeResponse();
    }

    @Override
    public String getLog() {
        return "CheckQrCodeRequest";
    }
}
