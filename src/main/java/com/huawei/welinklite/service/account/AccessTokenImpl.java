/*
 * Supplies the WeLink access token by requesting one from the AccountService module's
 * ITokenProvider with getToken(false) and waiting at most 5 seconds for the result. A timeout
 * escapes as TimeoutException.
 */
package com.huawei.welinklite.service.account;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.foundation.account.bean.AccountService;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Interface for obtaining the account accessToken.
 */
public class AccessTokenImpl implements AccountService {
    /**
     * obtaining the AccessToken of WeLink.
     *
     * @return accessToken of WeLink
     */
    @Override
    public String getAccessToken() throws TimeoutException {
        Task<IToken> task = ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).getToken(false);
        // Returned in place of a token when the task fails with ExecutionException or the wait is
        // interrupted, so callers see an empty string rather than an exception.
        String token = "";
        try {
            return TaskUtils.awaitResultTimed(task, 5, TimeUnit.SECONDS).getTokenString();
        } catch (ExecutionException e) {
            AppLogger2.error("AccessTokenImpl", "ExecutionException");
            return token;
        } catch (InterruptedException e2) {
            AppLogger2.error("AccessTokenImpl", "InterruptedException");
            return token;
        }
    }

    /**
     * whether user loged or not.
     *
     * @return true/false
     */
    @Override
    public boolean isLoggedIn() {
        return true;
    }
}
