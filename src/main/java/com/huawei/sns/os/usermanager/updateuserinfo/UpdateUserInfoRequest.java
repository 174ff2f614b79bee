package com.huawei.sns.os.usermanager.updateuserinfo;

import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Writes the own user's privacy set flags, the same field that /getUserSNSInfo returns.
 */
public class UpdateUserInfoRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/updateUserSNSInfo";

    public String privacySetFlags_;

    public UpdateUserInfoRequest() {
        method = APIMETHOD;
        module = MODULE_IFRIEND;
    }

    /**
     * Sends the flags on the calling thread. Throws SNSException when the transport or the server
     * reports an error.
     */
    public void execute(String privacySetFlags) throws SNSException {
        privacySetFlags_ = privacySetFlags;
        ResponseBean response = SNSAgent.runSNSRequestSimple(this);
        ExceptionCodeUtil.checkResponse(response);
    }

    @Override
    public ResponseBean createResponse() {
        return new SNSResponseBean();
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder("UpdateUserInfoRequest, ");
        sb.append("psf:").append(privacySetFlags_);
        return sb.toString();
    }
}
