/*
 * Supplies the media SDK with the signed-in account's data from AccountTokenManager. The user
 * object is captured once in the constructor, so name, id and country code reflect that moment.
 * The token, allowed app ids and site id are looked up on every call.
 */
package com.huawei.appgallery.mediacallui;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountTokenManager;
import com.huawei.cloudservice.mediasdk.common.api.AbstractUserInfoProvider;

import java.util.List;
import java.util.Map;

public class WeLinkUserInfoProvider extends AbstractUserInfoProvider {

    /**
     * Null when no user was available at construction; the name, id and country getters then
     * return null.
     */
    final WeLinkUser welinkUser;

    public WeLinkUserInfoProvider() {
        welinkUser = AccountTokenManager.getInstance().getUser();
    }

    @Override
    public String getUserToken() {
        return AccountTokenManager.getInstance().getToken();
    }

    @Override
    public String getUserImage() {
        return null;
    }

    @Override
    public String getNickName() {
        return welinkUser == null ? null : welinkUser.getDisplayName();
    }

    @Override
    public void clearUserInfo() {

    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public List<String> getAllowedAppIds() {
        return AccountTokenManager.getInstance().getAllowedFeatures();
    }

    @Override
    public boolean isEnterpriseUser() {
        // Every user is reported as enterprise, whatever the account.
        return true;
    }

    @Override
    public AbstractUserInfoProvider.SiteId getSiteId() {
        // Requires MediaCallModule to be initialized, because getInstance returns null before
        // onInitialize.
        return MediaCallModule.getInstance().getSiteId();
    }

    @Override
    public String getUserId() {
        return welinkUser == null ? null : welinkUser.getUid();
    }

    @Override
    public String getCountryCode() {
        return welinkUser == null ? null : welinkUser.getUserCountryCode();
    }
}
