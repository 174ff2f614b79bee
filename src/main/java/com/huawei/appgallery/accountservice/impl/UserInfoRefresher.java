/*
 * Refreshes the stored user profile from the server; TokenManager calls it when a token reply
 * carries the user-info-changed state bit. requestUserInfo sends the request with the current
 * token through an asynchronous callback. The reply is handled in prePostResult, and on success
 * its fields are merged into the stored WeLinkUser and its ProviderData, which are then written
 * back to AccountUserInfoManager.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.store.userinfo.GetUserInfoReqBean;
import com.huawei.appgallery.accountservice.impl.store.userinfo.GetUserInfoRspBean;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerAgent3;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class UserInfoRefresher {

    /**
     * Uses whatever token AccountStateHolder holds at call time. When called from TokenManager's
     * reply handler it runs after saveTokenResult, so the new token is sent. Nothing is returned,
     * and failures are only logged.
     */
    public static void requestUserInfo() {
        String token = AccountStateHolder.getInstance().getToken();
        GetUserInfoReqBean userInfoReqBean = new GetUserInfoReqBean(token);
        ServerAgent3.getInstance().invokeServerWithCallback(userInfoReqBean, new UserInfoCallback());
    }

    private static class UserInfoCallback implements ServerResultListener {
        @Override
        public void prePostResult(RequestBean rb, ResponseBean rp) {
            AccountServiceType.INSTANCE.info("UserInfoProvider", "client.userInfo: " + rp.getResponseCode()
                    + ", rtcode" + rp.getRtnCode_());
            if (rp.getResponseCode() == 0 && rp.getRtnCode_() == 0 && rp instanceof GetUserInfoRspBean) {
                AccountServiceType.INSTANCE.info("UserInfoProvider", "Get userInfo Success");
                GetUserInfoRspBean userInfoRspBean = (GetUserInfoRspBean) rp;
                GetUserInfoRspBean.UserInfo userInfo = userInfoRspBean.userInfo;
                if (userInfo != null) {
                    saveUserInfo(userInfo);
                } else {
                    AccountServiceType.INSTANCE.info("UserInfoProvider", "The userInfo returned by the server is empty.");
                }
            } else {
                AccountServiceType.INSTANCE.info("UserInfoProvider", "Get userinfo error.");
            }
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // do nothing
        }

        /**
         * Merges into the existing user, so fields the reply does not carry are kept; a missing
         * user or ProviderData is created fresh. The ProviderData service country comes from
         * countryCode while the user's comes from homeCountry, and ageGroupFlag is stored as its
         * string form, e.g. 2 becomes "2".
         */
        private void saveUserInfo(GetUserInfoRspBean.UserInfo rspBean) {
            WeLinkUser user = AccountUserInfoManager.getInstance().getWeLinkUser();
            if (user == null) {
                AccountServiceType.INSTANCE.info("UserInfoProvider", "the welinkUser is null.");
                user = new WeLinkUser();
            }
            ProviderData providerData = user.getProviderData();
            if (providerData == null) {
                AccountServiceType.INSTANCE.info("UserInfoProvider", "The providerData is null.");
                providerData = new ProviderData();
            }
            providerData.setCountryCode(rspBean.countryCode);
            providerData.setServiceCountryCode(rspBean.countryCode);
            providerData.setDisplayName(rspBean.nickName);
            providerData.setUid(rspBean.userId);
            providerData.setAgeRange(String.valueOf(rspBean.ageGroupFlag));
            user.setServiceCountryCode(rspBean.homeCountry);
            user.setCountryCode(rspBean.countryCode);
            user.setUserCountryCode(rspBean.userCountryCode);
            user.setDisplayName(rspBean.nickName);
            user.setUid(rspBean.userId);
            user.setPortraitIcon(rspBean.portraitIcon);
            user.setNickName(rspBean.nickName);
            user.setProviderData(providerData);
            // Writing the user back at the end also stores a user that was created fresh above.
            AccountUserInfoManager.getInstance().setWeLinkUser(user);
        }
    }
}
