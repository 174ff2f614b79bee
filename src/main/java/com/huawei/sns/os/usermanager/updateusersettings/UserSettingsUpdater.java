package com.huawei.sns.os.usermanager.updateusersettings;

import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettings;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Writes a friend's settings to the server on the calling thread.
 */
public class UserSettingsUpdater {
    /**
     * Throws SNSException when the server or the transport reports an error, or when the reply
     * is empty or of another class.
     */
    public static UpdateSettingsResult updateSettings(FrdSettings settings) throws SNSException {
        ResponseBean response = SNSAgent.runSNSRequestSimple(new UpdateUserFrdSettingsRequest(settings));
        ExceptionCodeUtil.checkResponse(response);
        if (response instanceof UpdateUserFrdSettingsResponse) {
            UpdateUserFrdSettingsResponse.UpdateUserFrdSettingsRsp rsp =
                    ((UpdateUserFrdSettingsResponse) response).UpdateUserFrdSettingsRsp_;
            if (rsp == null) {
                throw new SNSException(ExceptionCodeUtil.buildCode(SNSInnerExceptionCode.RESPONSE_NULL_ERROR.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
            }
            return new UpdateSettingsResult(rsp);
        }
        throw new SNSException(ExceptionCodeUtil.buildCode(SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
    }
}
