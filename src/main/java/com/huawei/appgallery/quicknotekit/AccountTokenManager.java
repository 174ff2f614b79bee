/*
 * Keeps one shared cache of the current account token and user, filled both by token requests it
 * starts and by change notices from the account service. The constructor looks up the account
 * service once, registers the instance as a token listener, and reads the current user and
 * profile. fetchToken chooses a blocking or non-blocking request by thread, and both paths write
 * the token and user under tokenLock. onChanged updates or clears the token, tells
 * UserSwitchListener callbacks when a different uid signs in, and on sign-out or invalidation
 * posts a SimpleListener on the EventBus default bus.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Looper;
import android.util.Log;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.UserProfile;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.mediacallui.MediaCallLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class AccountTokenManager implements OnTokenListener {
    /**
     * Tag for log.
     */
    private static final String TAG = "na0";
    /**
     * Lock for token.
     */
    private final Object tokenLock = new Object();
    /**
     * Listeners told of a user switch; they are added and iterated under the instance monitor and
     * never removed.
     */
    private final List<UserSwitchListener> callbacks;
    /**
     * Uid of the last user seen by checkUserCache; it stays null until the first sign-in or token
     * update that finds a non-null user.
     */
    private final AtomicReference<String> cachedUserId;
    /**
     * User token.
     */
    private String token;
    /**
     * Login user info.
     */
    private WeLinkUser user;

    /**
     * Account information of the currently logged in user
     */
    private UserProfile userProfile;

    /**
     * WeLinkAuthProvider.
     */
    private IWeLinkAuthProvider authProvider;

    /**
     * TokenProvider.
     */
    private ITokenProvider tokenProvider;

    private AccountTokenManager() {
        // If the service is not found, both providers stay null, and each method that needs them
        // does nothing, returns null, or returns the instance unchanged.
        ComponentAgent provider = ServiceManager.getManager().lookup("AccountService");
        if (provider != null) {
            authProvider = provider.create(IWeLinkAuthProvider.class);
            tokenProvider = provider.create(ITokenProvider.class);
        }

        if (tokenProvider != null) {
            // Registers this singleton, so every later token state change arrives through
            // onChanged.
            tokenProvider.addTokenListener(this);
        }
        if (authProvider != null) {
            user = authProvider.getCurrentUser();
            // user might be null here
        }
        if (user != null) {
            // userProfile is set only here, so getAllowedFeatures and getBlockedFeatures reflect
            // the user present at construction and return null if there was none.
            userProfile = user.getUserProfile();
        }

        cachedUserId = new AtomicReference<>();      // 缓存用户信息
        callbacks = new ArrayList<>();
    }

    /**
     * Only a successful task changes state; a failed one leaves the last token in place. Unlike
     * onChanged, this path does not run checkUserCache, so it never fires switch callbacks.
     */
    private void updateToken(Task<IToken> task) {
        task.addOnSuccessListener(token -> {
            synchronized (tokenLock) {
                if (authProvider != null) {
                    user = authProvider.getCurrentUser();
                    // user might be null here
                }
                this.token = token.getTokenString();
            }
        });
    }

    /**
     * 判断cachedUserId有无缓存，调用callback回调
     */
    private synchronized void checkUserCache() {
        // Example: with "a" cached and current uid "b", callbacks fire and "b" is cached; with "b"
        // cached and uid "b" it only logs a re-login.
        if (user == null) {
            MediaCallLogger.INSTANCE.error(TAG, "checkCache: weLinkUser is null");
            return;
        } else if (cachedUserId.get() == null) {
            cachedUserId.set(user.getUid());
            MediaCallLogger.INSTANCE.info(TAG, "checkCache: first login");
        } else if (!cachedUserId.get().equals(user.getUid())) {
            // Listeners run on the thread that delivered onChanged, while both tokenLock and this
            // monitor are held.
            for (UserSwitchListener callback : callbacks) {
                callback.onUserSwitched();
            }
            MediaCallLogger.INSTANCE.info(TAG, "checkCache: switch_user ");
            cachedUserId.set(user.getUid());
        } else {
            MediaCallLogger.INSTANCE.info(TAG, "checkCache: reLogin");
        }
    }

    public static AccountTokenManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns without waiting, so getToken called right after may still give the previous token
     * until the task succeeds.
     */
    public AccountTokenManager fetchTokenAsync(boolean autoLogin) {
        if (tokenProvider == null) {
            return AccountTokenManager.getInstance();
        }
        Task<IToken> task = tokenProvider.getToken(autoLogin);
        updateToken(task);
        return AccountTokenManager.getInstance();
    }

    public List<String> getAllowedFeatures() {
        return userProfile != null ? userProfile.getAllowedFeature() : null;
    }

    public void addTokenListener(OnTokenListener listener) {
        if (tokenProvider != null) {
            tokenProvider.addTokenListener(listener);
        }
    }

    public synchronized void addUserSwitchListener(UserSwitchListener callback) {
        callbacks.add(callback);
    }

    public AccountTokenManager syncToken(boolean autoLogin) {

        if (tokenProvider == null) {
            // Returns null here, unlike the other fetch methods, which return the instance.
            return null;
        }

        Task<IToken> syncTokenTask = tokenProvider.getToken(autoLogin);
        updateToken(syncTokenTask);
        try {
            // Waits at most 10 seconds; a timeout, interruption or failure is only logged, and the
            // instance is returned with the token possibly unchanged.
            TaskUtils.awaitResultTimed(syncTokenTask, 10L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            MediaCallLogger.INSTANCE.error(TAG, "syncTokenTask failed");
        }
        return AccountTokenManager.getInstance();
    }

    public List<String> getBlockedFeatures() {
        return userProfile != null ? userProfile.getBlockedFeature() : null;
    }

    public void removeTokenListener(OnTokenListener listener) {
        if (tokenProvider != null) {
            tokenProvider.removeTokenListener(listener);
        }
    }

    public AccountTokenManager fetchToken(boolean autoLogin) {
        // Off the main thread it blocks for up to 10 seconds; on the main thread it starts the
        // request without waiting, so the UI thread is not held.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.syncToken(autoLogin);
        } else {
            this.fetchTokenAsync(autoLogin);
        }

        return AccountTokenManager.getInstance();
    }

    public String getToken() {
        synchronized (tokenLock) {
            // Reads under tokenLock so that writes from updateToken and onChanged are seen.
            return this.token;
        }
    }

    public IWeLinkAuthProvider getAuthProvider() {
        return authProvider;
    }

    public WeLinkUser getUser() {
        return user;
    }

    @Override
    public void onChanged(TokenSnapshot snapshot) {
        MediaCallLogger.INSTANCE.info(TAG, "Token Changed!");
        if (snapshot == null) {
            return;
        }
        // SIGNED_IN and TOKEN_UPDATED share one branch and the three invalid states share another;
        // any other state is ignored.
        switch (snapshot.getState()) {
            case SIGNED_IN:
            case TOKEN_UPDATED:
                synchronized (tokenLock) {
                    if (authProvider != null) {
                        user = authProvider.getCurrentUser();
                        // user might be null here
                    }
                    token = snapshot.getToken();
                    // checkUserCache takes the instance monitor while tokenLock is held, so the
                    // locks are taken in that order here.
                    checkUserCache();
                }
                break;
            case TOKEN_INVALID:
            case SIGNED_OUT:
            case TOKEN_KICKOUT:
                synchronized (tokenLock) {
                    Log.i(TAG, "UserToken is invalid, post event to notify subscriber.");
                    token = null;
                    SimpleListener errorListener = new SimpleListener();
                    errorListener.onResult(5);
                    // token was cleared on the line above, so onMessage receives null.
                    errorListener.onMessage(token);
                    WeLinkUser weLinkUser;
                    if (getAuthProvider() == null) {
                        weLinkUser = null;
                        Log.e(TAG, "onChanged(). getWeLinkAuthProvider is null.");
                    } else {
                        weLinkUser = getAuthProvider().getCurrentUser();
                    }
                    errorListener.onUserChanged(weLinkUser);
                    // The post happens while tokenLock is still held.
                    org.greenrobot.eventbus.EventBus.getDefault().post(errorListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The instance is built on the first getInstance call; JVM class initialization makes that
     * happen once across threads.
     */
    private static class InstanceHolder {
        private static final AccountTokenManager INSTANCE = new AccountTokenManager();
    }

    /**
     * Listener notified when the logged in user changes.
     */
    public interface UserSwitchListener {
        /**
         * callback on user switch
         */
        void onUserSwitched();
    }
}
