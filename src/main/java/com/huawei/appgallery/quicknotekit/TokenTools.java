/*
 * Keeps the account token in a process-wide cache and reacts to account token changes. The
 * listener added by registerTokenListener records the token state. On sign-in or update it caches
 * the new token and drives login or IM refresh; on sign-out or an invalid token it clears the
 * cache and logs out. getToken serves the cache or waits briefly for a non-forced fetch.
 * getTokenForceRefresh runs one forced fetch at a time and passes its result to callers queued
 * meanwhile. getTokenForceRefreshSync blocks for a forced fetch. cachedToken is guarded by
 * tokenLock and the callback queue by the list itself.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.sns.logic.im.ImManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TokenTools {
    private static final String TAG = "TokenTools";

    /**
     * Read and written only under tokenLock; it returns to null only through clearCachedToken, on
     * sign-out or an invalid token.
     */
    private static String cachedToken;
    /**
     * Single thread that receives completions for getToken, so they do not depend on the blocked
     * caller's thread.
     */
    private static final ExecutorService tokenExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("SNS-GetToken"));
    /**
     * Callers that arrived while a forced refresh was running; they are served and removed by
     * flushCallbacks.
     */
    private static ArrayList<StringCallback2> pendingCallbacks = new ArrayList<>();
    /**
     * Start time in milliseconds of the current refresh window; tryStartRefresh compares against
     * it.
     */
    private static volatile long lastRequestTime = 0;
    private static Object tokenLock = new Object();
    private static Object requestLock = new Object();
    /**
     * True while a forced refresh is in flight; cleared by the fetch's completion, or by
     * tryStartRefresh once the window is over 60 seconds old.
     */
    private static AtomicBoolean refreshing = new AtomicBoolean(false);
    private static OnTokenListener tokenListener = new TokenChangeListener();
    /**
     * Last state delivered to the listener; it stays null until the first event arrives, and
     * isTokenStateValid treats null as valid.
     */
    private static TokenSnapshot.State tokenState;

    /**
     * Names threads with the prefix and a counter starting at 1, so the executor's first thread is
     * "SNS-GetToken-1".
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String str) {
            this.namePrefix = str;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, this.namePrefix + "-" + this.counter.getAndIncrement());
        }
    }

    private static class TokenChangeListener implements OnTokenListener {
        private TokenChangeListener() {
        }

        @Override
        public void onChanged(TokenSnapshot tokenSnapshot) {
            if (tokenSnapshot != null) {
                // The state is stored before branching, so isTokenStateValid already reports
                // invalid while the session is being cleared.
                TokenTools.tokenState = tokenSnapshot.getState();
                StringBuilder sb = new StringBuilder();
                sb.append("token onChanged. state ");
                sb.append(String.valueOf(TokenTools.tokenState));
                HwsnsLogger.info(TokenTools.TAG, sb.toString());
                if (TokenTools.tokenState != null) {
                    switch (TokenTools.tokenState) {
                        case SIGNED_IN:
                            FunctionBlocklistManager2.getInstance().loadBlockList();
                            // false marks a sign-in and true a token update; updateToken passes
                            // the negation to FirstLoginManager.start and the flag itself to
                            // requestLogin.
                            TokenTools.updateToken(tokenSnapshot.getToken(), false);
                            return;
                        case TOKEN_UPDATED:
                            TokenTools.updateToken(tokenSnapshot.getToken(), true);
                            return;
                        case SIGNED_OUT:
                        case TOKEN_INVALID:
                            TokenTools.onSignedOut();
                            FirstLoginManager.stopTask();
                            break;
                        default:
                            return;
                    }
                }
            }
        }
    }

    private static void addCallback(StringCallback2 stringCallback2) {
        // Synchronizes on the list, the same monitor flushCallbacks holds.
        synchronized (pendingCallbacks) {
            pendingCallbacks.add(stringCallback2);
        }
    }

    static void onSignedOut() {
        clearSession();
    }

    static void dispatchToken(String str) {
        flushCallbacks(str);
    }

    private static void flushCallbacks(String str) {
        synchronized (pendingCallbacks) {
            // The queue is copied and cleared before any callback runs; a callback that queues
            // again on this thread re-enters the lock and lands in the emptied list, so it waits
            // for the next flush.
            ArrayList<StringCallback2> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (StringCallback2 stringCallback2 : callbacks) {
                stringCallback2.onResult(str);
            }
        }
    }

    private static void updateToken(String str, boolean z) {
        // Null or empty tokens are ignored, so the cache and login state stay unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Acts only when the token differs from the cache or the IM layer is not logged in; the
        // same token with IM logged in does nothing.
        if (!str.equals(getCachedToken()) || !IMManager.getInstance().isLogged()) {
            FirstLoginManager.start(!z);
            JidUtils.initImDomain();
            // The token is cached before any login or IM refresh is started, so those paths can
            // already read it through getCachedToken.
            cacheToken(str);
            String str2 = TAG;
            HwsnsLogger.info(str2, "token onChanged.");
            // Without a logged-in account, or with the IM logged out, a fresh login is
            // requested. Otherwise the IM layer just picks up the new token.
            if (!AccountManager.getInstance().isLoggedIn() || IMManager.getInstance().isLoggedOut()) {
                StringBuilder sb = new StringBuilder();
                sb.append("start notifyLogin");
                HwsnsLogger.info(str2, sb.toString());
                LoginStateObservable.getInstance().requestLogin(z);
                return;
            }
            HwsnsLogger.info(str2, "hasLoginAccount. refresh im token");
            ImManager.getInstance().updateAccountInfo();
        }
    }

    // Allows one refresh per minute; concurrent callers are queued until the running refresh finishes.
    private static boolean tryStartRefresh(StringCallback2 stringCallback2) {
        // Example: a refresh started at t=0 and still running at t=30000 queues the caller; at
        // t=70000 the window is stale, the flag is reset and the caller starts a new refresh. Once
        // a running refresh completes, the next caller starts another at once.
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (requestLock) {
            if (currentTimeMillis - lastRequestTime > 60000) {
                refreshing.set(false);
                lastRequestTime = currentTimeMillis;
            }
        }
        if (refreshing.getAndSet(true)) {
            addCallback(stringCallback2);
            return false;
        }
        lastRequestTime = currentTimeMillis;
        return true;
    }

    public static void getTokenForceRefresh(final StringCallback2 stringCallback2) {
        HwsnsLogger.info(TAG, "getTokenForceRefresh");
        // With an invalid token state the callback gets null at once and is never queued.
        if (!isTokenStateValid()) {
            if (stringCallback2 != null) {
                stringCallback2.onResult(null);
            }
            HwsnsLogger.info(TAG, "isStateValid");
        } else if (!tryStartRefresh(stringCallback2)) {
            HwsnsLogger.info(TAG, "not need refresh token.");
        } else {
            HwsnsLogger.info(TAG, "getTokenForceRefresh once.");
            // Forced fetch from the account service; its completion below serves both this caller
            // and everyone queued meanwhile.
            ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).getToken(true)
                    .addOnCompleteListener(new CompleteCallback<IToken>() {
                @Override
                public void onComplete(Task<IToken> result2) {
                    // The flag is cleared before any callback runs, so a callback may start a new
                    // refresh.
                    TokenTools.refreshing.set(false);
                    String str = null;
                    if (result2.isSuccessful()) {
                        IToken iToken = result2.getResult();
                        if (iToken != null) {
                            str = iToken.getTokenString();
                            // Only a successful, non-null result is cached; failure leaves the old
                            // cached token in place.
                            TokenTools.cacheToken(str);
                        }
                    }
                    if (stringCallback2 != null) {
                        stringCallback2.onResult(str);
                    }
                    // Queued callers get the same value as the initiator, null on failure.
                    TokenTools.dispatchToken(str);
                }
            });
        }
    }

    public static void cacheToken(String str) {
        synchronized (tokenLock) {
            // Empty values are ignored, so this method cannot clear the cache.
            if (!TextUtils.isEmpty(str)) {
                if (!str.equals(cachedToken)) {
                    cachedToken = str;
                }
            }
        }
    }

    public static void registerTokenListener() {
        // Until this runs, tokenState stays null and every token request is treated as valid.
        ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).addTokenListener(tokenListener);
        HwsnsLogger.info(TAG, "tokenListener added");
    }

    private static void clearCachedToken() {
        synchronized (tokenLock) {
            cachedToken = null;
        }
    }

    public static String getCachedToken() {
        String str;
        synchronized (tokenLock) {
            str = cachedToken;
        }
        return str;
    }

    public static String getToken() {
        // A cached token returns immediately, without checking the token state.
        String cachedToken2 = getCachedToken();
        if (!TextUtils.isEmpty(cachedToken2)) {
            return cachedToken2;
        }
        HwsnsLogger.info(TAG, "getToken");
        if (!isTokenStateValid()) {
            HwsnsLogger.info(TAG, "isStateValid");
            return null;
        }
        ITokenProvider provider = ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The completion runs on tokenExecutor, so it can count down the latch while this thread
        // waits.
        provider.getToken(false).addOnCompleteListener(tokenExecutor, new CompleteCallback<IToken>() {
            @Override
            public void onComplete(Task<IToken> result2) {
                if (result2.isSuccessful()) {
                    IToken iToken = result2.getResult();
                    if (iToken != null) {
                        TokenTools.cacheToken(iToken.getTokenString());
                    }
                }
                countDownLatch.countDown();
            }
        });
        try {
            // Waits at most one second; a timeout is only logged.
            if (!countDownLatch.await(1000, TimeUnit.MILLISECONDS)) {
                HwsnsLogger.info(TAG, "getToken await return false");
            }
        } catch (InterruptedException unused) {
            HwsnsLogger.info(TAG, "getToken meet InterruptedException");
        }
        // The cache is returned either way, so after a timeout this is null unless another path
        // has cached a token meanwhile.
        return getCachedToken();
    }

    public static String getTokenForceRefreshSync() {
        HwsnsLogger.info(TAG, "getTokenForceRefreshSync");
        if (!isTokenStateValid()) {
            HwsnsLogger.info(TAG, "isStateValid");
            return null;
        }
        HwsnsLogger.info(TAG, "getTokenForceRefreshSync once.");
        // Bypasses tryStartRefresh: neither checks nor sets the refreshing flag, and queued
        // callbacks are not served.
        Task<IToken> token = ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).getToken(true);
        String str = null;
        try {
            // Waits up to ten seconds; any exception while waiting is logged and null is returned.
            IToken iToken = TaskUtils.awaitResultTimed(token, 10, TimeUnit.SECONDS);
            if (iToken != null) {
                str = iToken.getTokenString();
                cacheToken(str);
            }
        } catch (Exception unused) {
            HwsnsLogger.error("", "getTokenForceRefreshSync exception.");
        }
        return str;
    }

    private static void clearSession() {
        // The cache is cleared before the account and IM logouts run.
        clearCachedToken();
        AccountLoginManager.getInstance().logout();
        IMService handler = ImManager.getInstance().getHandler();
        // With no IM handler, only the cache and account login are cleared.
        if (handler != null) {
            handler.logout();
        }
    }

    public static boolean isTokenStateValid() {
        if (tokenState == null) {
            return true;
        }
        // TOKEN_INVALID, SIGNED_OUT and TOKEN_KICKOUT are invalid; every other state is valid.
        return (tokenState == TokenSnapshot.State.TOKEN_INVALID || tokenState == TokenSnapshot.State.SIGNED_OUT
                || tokenState == TokenSnapshot.State.TOKEN_KICKOUT) ? false : true;
    }
}
