/*
 * Request for one friend's settings in the IFriend module, sending the friend id as the long
 * frdUID_ and naming GetUserFrdSettingsResponse as the reply bean.
 */
package com.huawei.sns.os.usermanager.getusersettings;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetUserFrdSettingsRequest extends SNSRequestBean {
    public final static String APIMETHOD = "/getUserFrdSettings";

    public long frdUID_;

    public GetUserFrdSettingsRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    public GetUserFrdSettingsRequest(String frdUid) {
        super();
        // Long.parseLong throws NumberFormatException for a null, empty or non-numeric id, so such
        // input fails here, before any request is sent.
        frdUID_ = Long.parseLong(frdUid);
        method = APIMETHOD;
        module = "IFriend";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetUserFrdSettingsResponse();
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder("GetUserFrdSettingsRequest, ");
        sb.append(super.getLog());
        return sb.toString();
    }
}
