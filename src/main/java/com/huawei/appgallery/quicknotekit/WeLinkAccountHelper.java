/*
 * Lazily created singleton that returns the current WeLink user's uid, country code and display
 * name from the AccountService auth provider, or an empty string when there is no current user.
 * The static fetchToken turns the asynchronous token Task into a blocking call bounded at two
 * seconds.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WeLinkAccountHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile WeLinkAccountHelper instance;
    private static final String TAG = "";
    private IWeLinkAuthProvider authProvider = ServiceManager.getManager().lookup("AccountService")
            .create(IWeLinkAuthProvider.class);

    private WeLinkAccountHelper() {
    }

    /**
     * The listener appends the token string on success and counts the latch down in every case. A
     * failed task, null token, timeout or interrupt all return an empty string, and a result
     * arriving after the two seconds is not seen by this call.
     */
    public static String fetchToken(boolean refresh) {
        StringBuilder sb = new StringBuilder();
        Task token = ServiceManager.getManager().lookup("AccountService")
                .create(ITokenProvider.class).getToken(refresh);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        token.addOnCompleteListener(tokenExecutor, (CompleteCallback<Object>) (
                result -> {
                    if (result.isSuccessful()) {
                        IToken iToken = (IToken) result.getResult();
                        if (iToken != null) {
                            sb.append(iToken.getTokenString());
                        }
                    }
                    countDownLatch.countDown();
                }));
        try {
            if (!countDownLatch.await(2, TimeUnit.SECONDS)) {
                AppLogs.LOG.info(TAG, "getToken await return false");
            }
        } catch (InterruptedException unused) {
            AppLogs.LOG.info(TAG, "getToken meet InterruptedException");
        }
        return sb.toString();
    }

    /**
     * One named worker thread runs every completion listener, so listeners from concurrent
     * fetchToken calls run one at a time.
     */
    private static final ExecutorService tokenExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("live-GetToken"));

    public static WeLinkAccountHelper getInstance() {
        if (instance == null) {
            synchronized (WeLinkAccountHelper.class) {
                if (instance == null) {
                    instance = new WeLinkAccountHelper();
                }
            }
        }
        return instance;
    }

    public String getUid() {
        if (authProvider.getCurrentUser() != null) {
            return authProvider.getCurrentUser().getUid();
        }
        return "";
    }

    public String getCountryCode() {
        if (authProvider.getCurrentUser() != null) {
            return authProvider.getCurrentUser().getCountryCode();
        }
        return "";
    }

    public String getDisplayName() {
        if (authProvider.getCurrentUser() != null) {
            return authProvider.getCurrentUser().getDisplayName();
        }
        return "";
    }
}
