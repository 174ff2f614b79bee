/*
 * Request bean for the "/updateBotsSettings" call in the "IFriend" module. The constructor fills
 * method, module, type_ (28) and userID_ from the current account. The caller then sets frdUID_
 * and setFlags_, and the reply is parsed as UpdateUserFrdSettingsResponse.
 */
package com.huawei.sns.server.user;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.os.usermanager.updateusersettings.UpdateUserFrdSettingsResponse;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class UpdateBotFrdSetFlagsRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/updateBotsSettings";

    public UpdateBotFrdSetFlagsRequest(){
        method = APIMETHOD;
        module = "IFriend";
        type_ = 28;
        // The user id is captured once, when the request object is built.
        userID_ = AccountManager.getInstance().getUserId();
    }
    public long userID_;
    public String frdUID_; 


    public int type_;

   public String setFlags_;

    @Override
    public ResponseBean createResponse() {
        return new UpdateUserFrdSettingsResponse();
    }

    @Override
    public String getLog() {
        // The log text holds only the class name and " sf"; no field values are written.
        StringBuilder sb = new StringBuilder("UpdateBotFrdSetFlagsRequest");
        sb.append(" sf");
        return sb.toString();
    }
}
