/*
 * Account operations for the current user: reading the user and site ID, checking the session,
 * signing in by token or code, signing out and kicking out. Sign-in calls return a Task of IToken.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.quicknotekit.MethodNameAlias;
import com.huawei.appgallery.quicknotekit.ParamName;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.hmf.services.ui.g;

public interface IWeLinkAuthProvider extends g {

    WeLinkUser getCurrentUser();

    int getSiteId();

    boolean isSessionInValidity();

    Task<IToken> signInWithToken(String accessToken);

    Task<IToken> signInWithCode(String code, ProviderData providerData);

    void signOut();

    void kickout();

    /**
     * Marked with the alias kickoutWithParams and a named parameter, which set it apart from the
     * no-argument kickout above.
     */
    @MethodNameAlias("kickoutWithParams")
    void kickout(@ParamName("kickoutDeviceInfo") String kickoutDeviceInfo);
}
