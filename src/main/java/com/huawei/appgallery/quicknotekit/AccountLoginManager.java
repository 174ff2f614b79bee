/*
 * Runs login checks and logout for the whole process through one shared instance. requestLogin
 * queues the caller's callback and starts a forced token refresh only when none is pending, or
 * when the pending one is more than a minute old. When the refresh reports back, every queued
 * callback gets success for a non-empty token or failure for an empty one, and then the queue is
 * emptied. logout clears cookies, pending tasks, caches, account info, server sessions, the local
 * database and notification ids, then resets the init flags and notifies registered listeners.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.server.ServerSession;
import com.huawei.sns.server.SessionCache;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;
import com.huawei.sns.util.protocol.http.CookieHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccountLoginManager {
    private static final String TAG = "AccountLoginManager";

    private static AccountLoginManager INSTANCE = new AccountLoginManager();

    /**
     * True from the moment requestLogin starts a refresh until that refresh's callback runs; while
     * it is true, new requests only queue their callback.
     */
    private static AtomicBoolean loginInProgress = new AtomicBoolean(false);

    private static final Object LOCK = new Object();

    /**
     * Start time of the latest refresh, read under LOCK for the one-minute staleness check.
     */
    private volatile long lastLoginTime = 0;

    /**
     * Guarded by synchronizing on the list itself; shared by the add and notify paths, which may
     * run on different threads.
     */
    private ArrayList<AccountLoginCallback> listeners = new ArrayList<>();

    private AccountLoginManager() {
    }

    private void addListener(AccountLoginCallback listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void checkLoginStatus() {
        TokenTools.getTokenForceRefresh(new StringCallback2() {
            @Override
            public void onResult(String token) {
                // Cleared before notifying, so a request arriving from here on starts a new
                // refresh instead of joining this finished one.
                loginInProgress.set(false);

                if (TextUtils.isEmpty(token)) {
                    notifyLogout();
                } else {
                    notifyLoginSuccess();
                }
            }
        });
    }

    private static void clearSnsServers() {
        SnsSession.getInstance().deactivate();
        ServerSession.getInstance().deactivate();
        SessionCache.getInstance().expireAll();
    }

    public static AccountLoginManager getInstance() {
        return INSTANCE;
    }

    private void notifyLogout() {
        synchronized (listeners) {
            for (AccountLoginCallback listener : listeners) {
                listener.onLoginFailure();
            }
            // Clearing after the loop means each callback fires at most once; a caller must
            // register again for the next result.
            listeners.clear();
        }
    }

    private void notifyLoginSuccess() {
        synchronized (listeners) {
            for (AccountLoginCallback listener : listeners) {
                listener.onLoginSuccess();
            }
            listeners.clear();
        }
    }

    public void logout() {
        HwsnsLogger.info(TAG, "Enter logoutOperation");

        Context context = AppContext2.getAppContext();
        // Without an application context the method returns before clearing anything, cookies
        // included.
        if (context == null) {
            HwsnsLogger.error(TAG, "context is null.");
            return;
        }

        CookieHelper.clearCookies();
        CancelableTaskRegistry.getInstance().cancelAll();

        StringCache.getInstance().clear();
        AccountManager.getInstance().clearAccountInfo();

        clearSnsServers();
        SNSSQLiteOpenHelper openHelper = SNSSQLiteOpenHelper.getInstance(context);
        if (openHelper != null) {
            openHelper.clearDB();
        }
        NotifyIDManager.getInstance().clearAll();
        SnsAnalytics.reportAppExit();

        SnsInitializer.getInstance().reset();
        JidUtils.resetInitFlag();
        ListenerRegistry.getInstance().notifyListeners();

        HwsnsLogger.info(TAG, "Leave: logoutOperation");
    }

    public void requestLogin(AccountLoginCallback listener) {
        // The callback is queued before the in-progress check, so a caller that joins a pending
        // refresh is still told its result.
        addListener(listener);

        long now = System.currentTimeMillis();
        synchronized (LOCK) {
            // a pending login older than one minute is treated as stale
            if (now - lastLoginTime > 60 * 1000) {
                loginInProgress.set(false);
            }
            // getAndSet both tests and claims the flag. Example: a request at 0 s starts a
            // refresh, one at 30 s returns here, and one at 70 s with no result yet has the flag
            // forced false and starts a second refresh.
            if (loginInProgress.getAndSet(true)) {
                return;
            }
            lastLoginTime = now;
        }
        // Runs outside LOCK, and only for the caller that claimed the flag.
        checkLoginStatus();
    }
}
