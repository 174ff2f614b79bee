/*
 * Logs in to the MTS server per country code through one shared instance. A login first asks
 * SessionCache whether that country code already has a session, and succeeds at once if so.
 * Otherwise it makes sure a token is cached, forcing a refresh when none is, and hands the
 * callback and country code to SessionCache.login. login is loginWithAccount with a null account,
 * so it uses the region's country code.
 */
package com.huawei.sns.logic.login.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringCallback2;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.server.SessionCache;

/**
 * 登录 MTS服务器
 *
 */
public final class MediaServerLoginRequest implements LoginRequest
{
    private static MediaServerLoginRequest instance = new MediaServerLoginRequest();

    private MediaServerLoginRequest(){}

    public static MediaServerLoginRequest getInstance()
    {
        return instance;
    }

    @Override
    public void prepare(LoginCallback callback)
    {
        
    }

    @Override
    public void loginWithAccount(final LoginCallback callback, String account)
    {
        // A null callback ends the call silently; the later steps use the callback without
        // checking it.
        if(callback == null)
        {
            return;
        }
        // The account argument serves as the country code, and sessions are checked per country
        // code. A null or empty account falls back to RegionUtils.getCountryCode().
        String countryCode = TextUtils.isEmpty(account) ? RegionUtils.getCountryCode() : account;
        if(SessionCache.getInstance().isLoggedIn(countryCode))
        {
            // 优先检查MTS服务器会话
            callback.onSuccess();
            HwsnsLogger.debug("MediaServerLoginRequest", "has login MTS server session valid");
        }
        else
        {
            loadAccountThenLogin(callback, countryCode);
        }
    }

    @Override
    public void login(final LoginCallback callback)
    {
        loginWithAccount(callback, null);
    }

    private void loadAccountThenLogin(final LoginCallback callback, final String countryCode)
    {
        if (TextUtils.isEmpty(TokenTools.getCachedToken())) {
            // The refresh is asynchronous, so doLogin runs from its callback with the same
            // captured country code.
            TokenTools.getTokenForceRefresh(new StringCallback2() {
                @Override
                public void onResult(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        doLogin(callback, countryCode);
                    }
                    else {
                        // An empty token after the refresh fails with type 1008, and the server is
                        // never called.
                        callback.onError(1008, 86001);
                        HwsnsLogger.warn("MediaServerLoginRequest", "doLogin at invalid");
                    }
                }
            });
        }
        else {
            doLogin(callback, countryCode);
        }
    }

    public void doLogin(final LoginCallback callback, final String countryCode)
    {
        // SessionCache delivers success or error through the given callback; this class reports
        // nothing itself.
        SessionCache.getInstance().login(callback, countryCode);
    }
}
