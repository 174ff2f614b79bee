/*
 * Wraps the account service's token and auth providers as a lazily created singleton that caches
 * the latest token and signed-in user. The constructor looks the providers up once, and several
 * public methods retry that lookup, so a missing account service leads to null or failure results
 * rather than exceptions. Tokens arrive by three paths: onChanged pushes from the provider after
 * registerTokenListener; applyTokenTask success listeners started by prefetchToken and
 * refreshTokenBlocking; and direct waits in getTokenBlocking and getTokenAsync, which hand the
 * value to the caller without caching it. The cached token is read and written under tokenLock,
 * and onChanged compares user ids to notify UserSwitchListeners when the account changes.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.UserProfile;
import com.huawei.appgallery.accountservice.api.WeLinkUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class TokenManager implements OnTokenListener {
    private static final String TAG = "MediaSdk.MediaService." + TokenManager.class.getSimpleName();

    /**
     * Guards token. onChanged and applyTokenTask also update currentUser while holding it, and
     * getToken reads under it.
     */
    private final Object tokenLock = new Object();

    /**
     * Set once registerTokenListener has added this instance to the provider, so repeated calls do
     * not register it twice.
     */
    private boolean listenerRegistered = false;

    private String token;

    private WeLinkUser currentUser;

    private ITokenProvider tokenProvider;

    private UserProfile userProfile;

    private IWeLinkAuthProvider authProvider;

    /**
     * Uid of the last user seen by checkUserCache; it is null until the first signed-in token
     * update and is then compared against new users to spot account switches.
     */
    private final AtomicReference<String> cachedUid;

    /**
     * Copy-on-write, so onUserSwitched can be dispatched while other threads add listeners;
     * nothing in this class removes listeners.
     */
    private final CopyOnWriteArrayList<UserSwitchListener> userSwitchListeners;

    /**
     * 单例对象占位
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is built when getInstance first touches InstanceHolder, and
         * JVM class initialisation makes that construction happen only once.
         */
        private static final TokenManager INSTANCE = new TokenManager();
    }

    /**
     * The provider lookup runs first and the two final collections are assigned afterwards, which
     * works because initTokenProvider does not use them. userProfile is captured only here, so
     * getAllowedFeatures reflects the user present at construction.
     */
    private TokenManager() {
        initTokenProvider();
        if (authProvider != null) {
            currentUser = authProvider.getCurrentUser();
        }
        if (currentUser != null) {
            userProfile = currentUser.getUserProfile();
        }
        cachedUid = new AtomicReference<>();
        userSwitchListeners = new CopyOnWriteArrayList<UserSwitchListener>();
    }

    /**
     * Registers a success listener that stores the new token and refreshes currentUser under
     * tokenLock; a failed task leaves the previous token in place.
     */
    private void applyTokenTask(Task<IToken> task) {
        task.addOnSuccessListener(
                result -> {
                    synchronized (tokenLock) {
                        if (authProvider != null) {
                            currentUser = authProvider.getCurrentUser();
                        }
                        token = result.getTokenString();
                    }
                });
    }

    /**
     * Called from onChanged while tokenLock is held. Example: with cached uid A, a token update
     * for user B fires every listener's onUserSwitched and then caches B; the same uid again only
     * logs a re-login.
     */
    private synchronized void checkUserCache() {
        if (cachedUid.get() == null && currentUser != null) {
            cachedUid.set(currentUser.getUid());
            Log.i(TAG, "checkCache: first login");
        } else if (currentUser == null) {
            Log.e(TAG, "checkCache: weLinkUser is null");
        } else if (!cachedUid.get().equals(currentUser.getUid())) {
            for (UserSwitchListener userListener : userSwitchListeners) {
                userListener.onUserSwitched();
            }
            Log.i(TAG, "checkCache: switch_user ");
            cachedUid.set(currentUser.getUid());
        } else {
            Log.i(TAG, "checkCache: reLogin");
        }
    }

    /**
     * Does nothing once tokenProvider is set. If the AccountService lookup or provider creation
     * returns null, the fields stay null and a later call tries again.
     */
    private void initTokenProvider() {
        if (tokenProvider == null) {
            ComponentAgent accountService =
                    ServiceManager.getManager()
                            .lookup("AccountService");

            if (accountService != null) {
                authProvider = accountService.create(IWeLinkAuthProvider.class);
                if (authProvider != null) {
                    currentUser = authProvider.getCurrentUser();
                }
                tokenProvider = accountService.create(ITokenProvider.class);
            }
        }
    }

    /**
     * 获取manager
     */
    public static TokenManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 阻塞获取token
     */
    public String getTokenBlocking(boolean isRefresh) {
        if (tokenProvider == null) {
            return null;
        }
        Log.d(TAG, "awaitToken");
        Task<IToken> task = tokenProvider.getToken(isRefresh);
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback pass its result back. It starts as an
        // empty string, so a timeout yields that empty string, while a missing provider yields
        // null above.
        final String[] tokenValue = new String[] {""};
        task.addOnCompleteListener(
                new CompleteCallback<IToken>() {
                    @Override
                    public void onComplete(Task<IToken> result) {
                        if (result != null) {
                            Log.d(TAG, "getToken task onComplete");
                            if (result.isSuccessful()) {
                                if (result.getResult() != null) {
                                    Log.d(TAG, "getToken task isSuccessful");
                                    tokenValue[0] = result.getResult().getTokenString();
                                } else {
                                    Log.d(TAG, "getToken task == null");
                                    tokenValue[0] = "";
                                }
                            } else {
                                tokenValue[0] = "";
                            }
                        } else {
                            Log.d(TAG, "getToken task == null");
                            tokenValue[0] = "";
                        }
                        latch.countDown();
                    }
                });
        try {
            // Waits at most 3 seconds. On timeout or interrupt, whatever tokenValue holds at that
            // moment is returned, and the token is never cached in the field.
            if (!latch.await(3L, TimeUnit.SECONDS)) {
                Log.d(TAG, "getToken task timeout with 3 s");
            }
            Log.d(TAG, "awaitToken result is " + !TextUtils.isEmpty(tokenValue[0]));
            return tokenValue[0];
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException");
            Log.d(TAG, "awaitToken result is " + !TextUtils.isEmpty(tokenValue[0]));
            return tokenValue[0];
        }
    }

    /**
     * 注册token监听器
     */
    public void registerTokenListener() {
        initTokenProvider();

        //检测是否已经注册了token监听器
        if (tokenProvider != null && !listenerRegistered) {
            Log.d(TAG, "tokenProvider addTokenListener");
            // Registers this instance so onChanged receives state changes; the flag makes later
            // calls skip this branch.
            tokenProvider.addTokenListener(this);
            listenerRegistered = true;
        } else {
            Log.d(TAG, "tokenProvider is null");
        }
    }

    /**
     * 添加用户切换监听器
     */
    public void addUserSwitchListener(UserSwitchListener userSwitchListener) {
        userSwitchListeners.add(userSwitchListener);
    }

    /**
     * the listener used for getting token.
     */
    public abstract static class TokenCallback {
        public abstract void onSuccess(String token);

        public void onFailure() {
        }
    }

    /**
     * 获取token
     */
    public void getTokenAsync(TokenCallback callback, boolean isRefresh) {
        // Without a provider, the callback fails at once on the caller's thread.
        if (tokenProvider == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        Log.d(TAG, "asyncToken");

        Task<IToken> task = tokenProvider.getToken(isRefresh);
        task.addOnCompleteListener(
                new CompleteCallback<IToken>() {
                    @Override
                    public void onComplete(Task<IToken> task) {
                        Log.d(TAG, "getToken task onComplete");
                        if (task == null) {
                            Log.e(TAG, "getToken task == null");
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }

                        // onSuccess is reached only for a successful task with a non-null result
                        // and a non-empty token string; every other path calls onFailure, and a
                        // null callback is tolerated.
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                String strToken = task.getResult().getTokenString();
                                Log.d(TAG, "getToken task isSuccessful");
                                if (callback != null) {
                                    if (TextUtils.isEmpty(strToken)) {
                                        callback.onFailure();
                                    } else {
                                        callback.onSuccess(strToken);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                Log.d(TAG, "getToken task == null");
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                            Log.d(TAG, "getToken task.isSuccessful() is false");
                        }
                    }
                });
    }

    /**
     * 添加token监听回调
     */
    public boolean addTokenListener(OnTokenListener listener) {
        // Retries the provider lookup first; false means no provider was available and the
        // listener was not registered.
        initTokenProvider();
        if (tokenProvider != null) {
            tokenProvider.addTokenListener(listener);
            return true;
        }
        return false;
    }

    /**
     * 预获取token
     */
    public TokenManager prefetchToken(boolean refresh) {
        // Does not wait: the token is updated later by applyTokenTask. The return value is this
        // same singleton, also when there is no provider.
        if (tokenProvider == null) {
            return getInstance();
        }
        Task<IToken> task = tokenProvider.getToken(refresh);
        applyTokenTask(task);
        return getInstance();
    }

    /**
     * get AllowedFeature
     */
    public List<String> getAllowedFeatures() {
        if (userProfile != null) {
            // Returns null when no profile was captured at construction.
            return userProfile.getAllowedFeature();
        }
        return null;
    }

    /**
     * 移除token监听
     */
    public void removeTokenListener(OnTokenListener listener) {
        // Unlike addTokenListener, this does not retry the provider lookup; without a provider it
        // does nothing.
        if (tokenProvider != null) {
            tokenProvider.removeTokenListener(listener);
        }
    }

    /**
     * 刷新token
     */
    public TokenManager refreshTokenBlocking(boolean refresh) {
        // Returns null here, unlike prefetchToken, which returns the singleton even without a
        // provider.
        if (tokenProvider == null) {
            return null;
        }
        Task<IToken> task = tokenProvider.getToken(refresh);
        applyTokenTask(task);
        try {
            // Waits up to 10 seconds for the task. Timeout, interruption or task failure is only
            // logged, and the instance is still returned.
            TaskUtils.awaitResultTimed(task, 10L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e(TAG, e.getMessage());
        }
        return getInstance();
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Reads under tokenLock to see the latest value written by onChanged or applyTokenTask;
        // the value is null before any token arrives and after sign-out or kick-out.
        synchronized (tokenLock) {
            return token;
        }
    }

    /**
     * 刷新token
     */
    public TokenManager refreshToken(boolean refresh) {
        // Off the main thread, including threads with no looper where myLooper is null, the call
        // blocks. On the main thread it only starts the fetch, so the UI thread is not held for up
        // to 10 seconds.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            refreshTokenBlocking(refresh);
        } else {
            prefetchToken(refresh);
        }
        return getInstance();
    }

    /**
     * 获取用户的国家码
     */
    public String getUserCountryCode() {
        // Fetches the user lazily if none is cached. A null or empty code falls back to the
        // device's product country.
        String userCountryCode = null;
        if (currentUser == null) {
            if (authProvider != null) {
                currentUser = authProvider.getCurrentUser();
            }
            if (currentUser != null) {
                userCountryCode = currentUser.getUserCountryCode();
            }
        } else {
            userCountryCode = currentUser.getUserCountryCode();
        }
        return TextUtils.isEmpty(userCountryCode) ? com.huawei.hwidauth.utils.RegionUtils.getProductCountry() : userCountryCode;
    }

    /**
     * get AuthProvider
     */
    public IWeLinkAuthProvider getAuthProvider() {
        return authProvider;
    }

    /**
     * get CurrentUser
     */
    public WeLinkUser getCurrentUser() {
        return currentUser;
    }

    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        Log.i(TAG, "Token Changed!");
        if (tokenSnapshot == null) {
            return;
        }
        // SIGNED_IN and TOKEN_UPDATED share one branch: update the user and token, then let
        // checkUserCache detect a changed account.
        switch (tokenSnapshot.getState()) {
            case SIGNED_IN:
            case TOKEN_UPDATED:
                Log.d(TAG, "TOKEN_UPDATED");
                synchronized (tokenLock) {
                    if (authProvider != null) {
                        currentUser = authProvider.getCurrentUser();
                    }
                    token = tokenSnapshot.getToken();
                    checkUserCache();
                }
                break;
            // There is no break here, so SIGNED_OUT falls through to TOKEN_KICKOUT; both clear the
            // token and post the same event.
            case SIGNED_OUT:
                Log.d(TAG, "SIGNED_OUT");
            case TOKEN_KICKOUT:
                Log.d(TAG, "TOKEN_KICKOUT");
                synchronized (tokenLock) {
                    Log.i(TAG, "UserToken is invalid, post event to notify subscriber.");
                    token = null;
                    // The event carries state 5, the just-cleared null token and the current user
                    // from authProvider, and is posted to the default EventBus.
                    StateHolder stateHolder = new StateHolder();
                    stateHolder.setState(5);
                    stateHolder.onMessage(token);
                    if (authProvider != null) {
                        stateHolder.onUserChanged(authProvider.getCurrentUser());
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(stateHolder);
                }
                break;
            // An invalid-token report is only logged, and the cached token is left unchanged.
            case TOKEN_INVALID:
                Log.d(TAG, "TOKEN_INVALID");
                break;
            default:
                break;
        }
    }

    /**
     * 用户切换监听器
     */
    public interface UserSwitchListener {
        /**
         * 用户认证切换
         */
        void onUserSwitched();
    }
}
