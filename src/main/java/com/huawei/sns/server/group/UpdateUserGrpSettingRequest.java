/*
 * Builds the /updateUserGrpSettings request in the IGroup module, carrying a group id, a nullable
 * Integer stick flag and a settings flag string, and names UpdateUserGrpSettingsResponse as the
 * reply type.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 互动协议:更新用户群组设置
 *
 */
public class UpdateUserGrpSettingRequest extends SNSRequestBean
{
    public static final String APIMETHOD = "/updateUserGrpSettings";

	public long grpID_;

    /**
     * Boxed Integer, so the stick flag can be null, unlike the primitive group id.
     */
    public Integer stickFlag_;

    public String setFlags_;

    public UpdateUserGrpSettingRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse()
    {
        return new UpdateUserGrpSettingsResponse();
    }

    @Override
    public String getLog()
    {
        StringBuilder sb = new StringBuilder();
        // Logs only a fixed label and does not append super.getLog(), so no field values reach the
        // log.
        sb.append("UpdateUserGrpFlagSettingsRequest");
        return sb.toString();
    }
}
