/*
 * Serializes fallback account logins. Callers add a handler, a callback and an optional account to
 * a shared pending list. Only the caller that flips loggingIn from false to true starts
 * AccountLoginManager.requestLogin; later callers wait in the list. On success each pending
 * handler is re-run through login or loginWithAccount. On failure, or when allowAttempt refuses,
 * each pending callback gets onError(1002, 86001). All state is static, so the whole process
 * shares one queue.
 */
package com.huawei.sns.logic.login.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountLoginCallback;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginRequestQueue
{
    private static class PendingLogin
    {
        LoginCallback callback;

        String account;

        LoginRequest handler;

        public PendingLogin(LoginRequest handler, LoginCallback callback, String account)
        {
            this.handler = handler;
            this.callback = callback;
            this.account = account;
        }
    }

    /**
     * Counts the attempts allowed since windowStartTime; it is reset to 1 when a new five-minute
     * window opens.
     */
    private static int loginCountInWindow;

    private static long lastAttemptTime;

    private static long windowStartTime;

    /**
     * Every method that touches this list does so under its own monitor.
     */
    private static ArrayList<PendingLogin> pendingRequests = new ArrayList<PendingLogin>();

    /**
     * Set when a login starts and cleared after its failure or success handler has failed or
     * drained the list.
     */
    private static AtomicBoolean loggingIn = new AtomicBoolean(false);

    static void drainPending()
    {
        processPending();
    }

    private static void enqueue(LoginRequest handler, LoginCallback callback, String account)
    {
        synchronized (pendingRequests)
        {
            pendingRequests.add(new PendingLogin(handler, callback, account));
        }
    }

    private static void failPending(int loginType, int subErrorCode)
    {
        synchronized (pendingRequests)
        {
            for (PendingLogin pending : pendingRequests)
            {
                pending.callback.onError(loginType, subErrorCode);
            }
            pendingRequests.clear();
        }
    }

    public static void login(LoginRequest handler, LoginCallback callback, String account)
    {
        // The request is queued before the busy check, so a request that arrives while a login is
        // running is handled when that login ends.
        enqueue(handler, callback, account);
        boolean isBusy = loggingIn.getAndSet(true);
        if (isBusy)
        {
            return;
        }

        boolean allowed = allowAttempt();
        if (!allowed)
        {
            // A refused attempt fails every waiting request, not just this one, and clears the
            // flag so a later call can try again.
            failPending(1002, 86001);
            HwsnsLogger.info("AccountManager", "loginHwAccount. allowed is false");
            loggingIn.set(false);
            return;
        }

        AccountLoginManager.getInstance().requestLogin(new AccountLoginCallback()
        {
            @Override
            public void onLoginFailure()
            {
                HwsnsLogger.debug("AccountManager", "onLoginError. isLogining set false");
                failPending(1002, 86001);
                loggingIn.set(false);
            }

            @Override
            public void onLoginSuccess()
            {
                HwsnsLogger.debug("AccountManager", "onLoginSuccess. isLogining set false");
                // Draining replays each queued request on its own handler while the flag is still
                // set.
                drainPending();
                loggingIn.set(false);
            }
        });
    }

    // 限制登录频率：两次尝试至少间隔10秒，5分钟内最多3次
    private static boolean allowAttempt()
    {
        // Only the caller that set loggingIn reaches here, so one check runs at a time. Example
        // from a fresh start, where both times are 0: the first call opens a window with count 1.
        // A call 5 s later is refused because it is under 10 s. Calls at 15 s and 30 s raise the
        // count to 2 and 3. A call at 45 s is refused because all 3 are used. Refusals never
        // update lastAttemptTime.
        long current = System.currentTimeMillis();
        long attemptDuration = (current - lastAttemptTime) / 1000;
        long firstAttemptDuration = (current - windowStartTime) / 1000;
        if (lastAttemptTime != 0 && attemptDuration < 10)
        {
            return false;
        }
        else
        {
            // The check is strict, so a call at exactly 300 s still counts in the old window.
            if (firstAttemptDuration > 5 * 60)
            {
                lastAttemptTime = windowStartTime = current;
                loginCountInWindow = 1;
                return true;
            }
            else if (loginCountInWindow < 3)
            {
                loginCountInWindow++;
                lastAttemptTime = current;
                return true;
            }
            else
            {
                return false;
            }
        }

    }

    private static void processPending()
    {
        synchronized (pendingRequests)
        {
            for (PendingLogin pending : pendingRequests)
            {
                // A null or empty account selects the plain login; otherwise the stored account is
                // passed back.
                if (TextUtils.isEmpty(pending.account))
                {
                    pending.handler.login(pending.callback);
                }
                else
                {
                    pending.handler.loginWithAccount(pending.callback, pending.account);
                }
            }
            // The list is cleared after the loop, so each entry present when draining started is
            // replayed once.
            pendingRequests.clear();
        }
    }

}
