/*
 * Fetches the current user's SNS profile from the server and turns it into a User.
 * fetchUserSNSInfo sends the request, rejects failed transport, a non-zero result or an unexpected
 * reply class by throwing SNSException, and then hands the record to resolveUser. resolveUser
 * either stores the converted user through UserManager2 or falls back to the locally stored user
 * when no record is present.
 */
package com.huawei.sns.os.usermanager.getuserinfo;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.UserConverter;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class UserInfoLoader {

    private static final String TAG = "GetUserInfoImpl";

    /**
     * A null record returns the locally stored user for the current account id. Otherwise the
     * record is converted; a non-null result is written to UserManager2 and listeners are
     * notified, and a null conversion is returned as null without touching the store.
     */
    private User resolveUser(GetUserSettingResponse.UserSNSInfo userSNSInfo) {
        // Without server data, fall back to the locally stored current user
        if (userSNSInfo == null) {
            return UserManager2.getInstance().getUserWithDetails(AccountManager.getInstance().getUserId());
        }
        UserConverter userConverter = new UserConverter();
        User newUser = userConverter.toUser(userSNSInfo);
        if (newUser != null) {
            UserManager2.getInstance().updateUserAndNotify(newUser);
            return newUser;
        }
        return newUser;
    }

    public User fetchUserSNSInfo() throws SNSException {
        HwsnsLogger.info(TAG, "start to requestUserSNSInfo");
        ResponseBean resp = SNSAgent.runSNSRequestSimple(new GetUserSettingRequest());
        // A non-zero responseCode means the call itself failed, so the exception carries that code
        // rather than resultCode_.
        if (resp.responseCode != 0) {
            HwsnsLogger.error(TAG, "requestUserSNSInfo() error! responseCode: " + resp.responseCode);
            throw new SNSException(resp.responseCode);
        }
        // A reply of another class is also rejected so the cast below cannot throw. In that case
        // the exception carries resultCode_, which may be 0.
        if (resp.resultCode_ != 0 || !(resp instanceof GetUserSettingResponse)) {
            HwsnsLogger.error(TAG, "requestUserSNSInfo() error! resultCode: " + resp.resultCode_);
            throw new SNSException(resp.resultCode_);
        }
        GetUserSettingResponse.GetUserSNSInfoResponse getUserSNSInfoRsp
                = ((GetUserSettingResponse) resp).getGetUserSNSInfoRsp();
        GetUserSettingResponse.UserSNSInfo getUserSNSInfo = getUserSNSInfoRsp.getUserSNSInfo();
        return resolveUser(getUserSNSInfo);
    }
}
