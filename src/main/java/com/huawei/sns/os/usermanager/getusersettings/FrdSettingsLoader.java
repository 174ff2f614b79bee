/*
 * Fetches one friend's settings from the server and converts the reply into FrdSettings. Any reply
 * that cannot be used becomes an SNSException with an inner error code.
 */
package com.huawei.sns.os.usermanager.getusersettings;

import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class FrdSettingsLoader {
    public static FrdSettings fetchFrdSettings(String frdUid) throws SNSException {
        ResponseBean response = SNSAgent.runSNSRequestSimple(new GetUserFrdSettingsRequest(frdUid));
        ExceptionCodeUtil.checkResponse(response);
        // A reply of another class produces RESPONSE_CLASS_TYPE_ERROR; a reply of the right class
        // with a null inner body produces RESPONSE_NULL_ERROR.
        if (response instanceof GetUserFrdSettingsResponse) {
            GetUserFrdSettingsResponse.GetUserFrdSettingsRsp frdSettingsRsp = ((GetUserFrdSettingsResponse) response).getGetUserFrdSettingsRsp();
            if (frdSettingsRsp == null) {
                throw new SNSException(ExceptionCodeUtil.buildCode(SNSInnerExceptionCode.RESPONSE_NULL_ERROR.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
            }
            return new FrdSettings(frdSettingsRsp);
        }
        throw new SNSException(ExceptionCodeUtil.buildCode(SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
    }
}
