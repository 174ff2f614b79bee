/*
 * Keeps one IM service session signed in with the current account. startLogin marks login as
 * wanted and fetches an access token from AccountService. It then passes an AccountInfo, built
 * from PushSettings and device data, to the IM service. The service reports back through the
 * LoginCallback methods: they set loggedIn and, after a non-success logout, queue a retry on a
 * main-thread handler. Retries go through LoginRetryPolicy, which allows two immediate attempts
 * per 300-second window and defers the rest by 300 s. logout clears loginRequested, so any queued
 * retry does nothing.
 */
package com.huawei.appgallery.pushservice.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.agconnect.config.a;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.pushservice.message.IMMessageReceiver;
import com.huawei.appgallery.quicknotekit.AppInfoProvider;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.hms.framework.common.ReflectionUtils;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.IMServiceBuilder;
import com.huawei.hms.imsnssdk.api.message.LoginReporter;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.DeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

public class ImManager implements LoginCallback {
    private static final String TAG = "IMManager";

    private static final ImManager instance = new ImManager();

    private IMService imHandler;
    /**
     * Set only by the login callbacks, never by login() or logout().
     */
    private volatile boolean loggedIn = false;
    /**
     * Gate for login(): true from startLogin until logout, so retries stop once logout runs.
     */
    private volatile boolean loginRequested = false;

    /**
     * Runs delayed retries on the main thread. Every postDelayed here is preceded by
     * removeCallbacksAndMessages(null), so at most one retry is ever queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LoginRetryPolicy retryPolicy = new LoginRetryPolicy();

    /**
     * Example: after reset, lastRetryTime is 0, so the first call passes the elapsed-time test,
     * stamps now and returns true. A second call inside the window raises retryCount to 1 and
     * returns true, and a third returns false.
     */
    private static class LoginRetryPolicy {
        private int retryCount = 0;
        private long lastRetryTime = 0;

        public boolean shouldRetry() {
            long now = System.currentTimeMillis();
            // Elapsed time is truncated to whole seconds, so at least 301,000 ms must pass for a
            // new window.
            if ((now - lastRetryTime) / 1000 > 300) {  // If the last retry time is more than 5 minutes
                lastRetryTime = now;
                retryCount = 0;
                return true;
            } else if (retryCount < 1) {
                retryCount++;
                PushServiceLogger.INSTANCE.info(TAG, "retryCount is " + retryCount);
                return true;
            }
            return false;
        }

        /**
         * The next shouldRetry starts a fresh window, since time elapsed from 0 is far above 300
         * s.
         */
        public void reset() {
            lastRetryTime = 0;
            retryCount = 0;
        }
    }

    private ImManager() {
    }

    /**
     * Either logs in again now or, once the window is used up, posts itself again to run 300,000
     * ms later.
     */
    private void scheduleRetry() {
        if (retryPolicy.shouldRetry()) {
            PushServiceLogger.INSTANCE.info(TAG, "im module retry login");
            login();
        } else {
            PushServiceLogger.INSTANCE.info(TAG, "im module login timeout, delay :300 s");
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::scheduleRetry, 300000L);
        }
    }

    public static ImManager getInstance() {
        return instance;
    }

    /**
     * Builds the IM service only once; later calls keep the existing handler. One
     * IMMessageReceiver serves as both receive and callback listener, and this object receives the
     * login callbacks.
     */
    public void init(Context context) {
        PushServiceLogger.INSTANCE.info(TAG, "IM module init");

        if (imHandler == null) {
            PushServiceLogger.INSTANCE.info(TAG, "build im module handler");
            final IMMessageReceiver messageReceiver = new IMMessageReceiver();
            IMServiceBuilder imServiceBuilder = new IMServiceBuilder("Push", context);
            imServiceBuilder.setLoginCallback(this);
            imServiceBuilder.setReceiveListener(messageReceiver);
            imServiceBuilder.setCallbackListener(messageReceiver);
            imHandler = imServiceBuilder.build();
        }
    }

    /**
     * Called from the token listener. A uid of 0 ends the call without signing in.
     */
    private void setAccountInfo(Context context, String accessToken) {
        long uid = Long.parseLong(PushSettings.getInstance().getUserId());
        if (uid == 0) {
            PushServiceLogger.INSTANCE.warn(TAG, "setAccountInfo uid invalid");
            return;
        }
        // If this lookup yields null, sign-in is skipped.
        AppInfoProvider serviceConfig = a.a(context);
        if (serviceConfig == null) {
            PushServiceLogger.INSTANCE.error(TAG, "Fail to get service config while setting account info.");
            return;
        }

        final String APP_ID_KEY = "client/app_id";
        int appId = serviceConfig.getIdentifier(APP_ID_KEY);
        String deviceId = getDeviceId(context);
        String countryCode = PushSettings.getInstance().getCountryCode();

        DeviceCategory deviceCategory = DeviceCategory.MOBILE;
        SubDeviceCategory subDeviceCategory = SubDeviceCategory.PHONE;
        // The category comes from a static field read by reflection. "tv" gives TV/TV; anything
        // else gives MOBILE, with PAD when isPad is true and PHONE otherwise.
        if ("tv".equals(ReflectionUtils.getStaticFieldObj("com.huawei.linknow.BuildConfig",
                "FLAVOR_solution"))) {
            deviceCategory = DeviceCategory.TV;
            subDeviceCategory = SubDeviceCategory.TV;
        } else {
            if (WorkKeyManager2.getInstance().isPad()) {
                subDeviceCategory = SubDeviceCategory.PAD;
            }
        }

        AccountInfo.AccountInfoBuilder accountInfoBuilder = new AccountInfo.AccountInfoBuilder();
        // The slots that the IM sign-in reads, as the SNS module's sign-in fills them.
        accountInfoBuilder.setTokenInfo("{\"type\":1,\"token\":\"NONE\"}");
        accountInfoBuilder.setAccountType(1);
        accountInfoBuilder.setUserId(uid);
        accountInfoBuilder.setUid(uid);
        accountInfoBuilder.setDeviceId(deviceId);
        accountInfoBuilder.setExtraInfo("");
        accountInfoBuilder.setToken(accessToken);
        // The app id is read as an int and sent as its decimal string.
        accountInfoBuilder.setAppId(Integer.toString(appId));
        accountInfoBuilder.setCountryCode(countryCode);
        accountInfoBuilder.setDeviceCategory(deviceCategory);
        accountInfoBuilder.setSubDeviceCategory(subDeviceCategory);
        AccountInfo account = accountInfoBuilder.build();

        // A false return is only logged; no retry is scheduled from here.
        boolean isSet = this.imHandler.login(account);
        if (!isSet) {
            PushServiceLogger.INSTANCE.error(TAG, "setAccountInfoResult Fail");
        }
    }

    /**
     * Returns "" when the context or the device id is missing, so the account is then built with
     * an empty device id.
     */
    private String getDeviceId(Context context) {
        if (context == null) {
            PushServiceLogger.INSTANCE.error(TAG, "getDeviceId context is null.");
            return "";
        }
        HwDeviceIdEx hwDeviceIdEx = new HwDeviceIdEx(context);
        HwDeviceIdEx.DeviceId uniqueId = hwDeviceIdEx.getDeviceId();
        if (uniqueId == null) {
            PushServiceLogger.INSTANCE.error(TAG, "getDeviceId uniqueId is null.");
            return "";
        }
        return uniqueId.value;
    }

    /**
     * Resetting the policy gives a fresh start its full set of immediate retries.
     */
    public void startLogin() {
        PushServiceLogger.INSTANCE.info(TAG, "im module login");
        loginRequested = true;
        retryPolicy.reset();
        login();
    }

    /**
     * Shared by startLogin and the retries. It does nothing unless login is wanted, builds the IM
     * service on first use, and skips the token request when already signed in.
     */
    private void login() {
        if (!loginRequested) return;

        Context context = PushManagerImpl.getContext();
        if (imHandler == null) {
            if (context == null) {
                PushServiceLogger.INSTANCE.error(TAG, "context is null");
                return;
            }
            init(context);
        }

        if (imHandler == null) {
            PushServiceLogger.INSTANCE.error(TAG, "init error, im handler null");
            return;
        }

        if (loggedIn) {
            PushServiceLogger.INSTANCE.info(TAG, "im module login success,do not login repeatedly.");
        } else {
            ITokenProvider tokenProvider = ServiceManager.getManager()
                    .lookup("AccountService").create(ITokenProvider.class);
            // Sign-in happens in this asynchronous listener. A failed request or a null token is
            // only logged, and no retry is scheduled from here.
            tokenProvider.getToken(false).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    IToken token = task.getResult();
                    if (token != null) {
                        PushServiceLogger.INSTANCE.info(TAG, "get accessToken success");
                        setAccountInfo(context, token.getTokenString());
                        PushServiceLogger.INSTANCE.info(TAG, "im login");

                        // setDebug(false) runs on an IO thread after the login call.
                        TaskUtils.runIoAsync(() -> imHandler.setDebug(false));
                    } else {
                        PushServiceLogger.INSTANCE.warn(TAG, "get accessToken empty");
                    }
                } else {
                    PushServiceLogger.INSTANCE.warn(TAG, "get accessToken error");
                }

            });
        }
    }

    /**
     * loggedIn is left as it is; logout() never changes it.
     */
    public void logout() {
        PushServiceLogger.INSTANCE.info(TAG, "im module logout");
        loginRequested = false;
        // Drops any queued retry.
        handler.removeCallbacksAndMessages(null);

        if (imHandler == null) {
            PushServiceLogger.INSTANCE.info(TAG, "im handler null");
            return;
        }

        if (loggedIn) {
            imHandler.logout();
        } else {
            PushServiceLogger.INSTANCE.info(TAG, "im module not login");
        }
    }

    @Override
    public void notifyLoginSuccess() {
        PushServiceLogger.INSTANCE.info(TAG, "notifyLoginSuccess");
        loggedIn = true;
        // A successful sign-in cancels any queued retry.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void notifyLoginSuccess(LoginReport loginReport) {
        LoginReporter.reportLogin(this, loginReport);
    }

    @Override
    public void notifyLogout(LoginResult statusReport) {
        if (statusReport == null) {
            PushServiceLogger.INSTANCE.error(TAG, "im module notifyLogout statusReport is null");
            return;
        }

        PushServiceLogger.INSTANCE.info(TAG, "im module notifyLogout");
        // Only non-SUCCESS codes mark the session as logged out. If login is still wanted, a retry
        // follows after 5,000 ms and passes through scheduleRetry and its window.
        if (statusReport.getLoginCode() != IMStatusListener.LoginCode.SUCCESS) {
            PushServiceLogger.INSTANCE.info(TAG, "im module notifyLogout success");
            loggedIn = false;

            if (loginRequested) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::scheduleRetry, 5000L);
            }
        }
    }
}
