package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.quicknotekit.ClassRef;
import com.huawei.appgallery.quicknotekit.MethodApi;

import java.util.concurrent.TimeoutException;

/**
 * account service interface.
 */
@ClassRef(AccountServiceImpl.class)
public interface AccountService extends MethodApi {

    /**
     * get access token implementation for {@link UserSession}.
     *
     * @return access token.
     * @throws TimeoutException time out.
     */
    String getAccessToken() throws TimeoutException;

    /**
     * get logged in or not.
     *
     * @return is logged.
     */
    boolean isLoggedIn();
}
