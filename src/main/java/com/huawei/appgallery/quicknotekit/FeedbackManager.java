/*
 * Opens the help (FAQ) and feedback screens of the feedback SDKs, and initializes those SDKs when
 * a screen is requested. Initialization fetches a log-server secret from ConfigService, builds SDK
 * parameters with it, and calls SdkFaqManager init with a FeedbackSdkListener, whose onSdkInit
 * marks the manager initialized. Once initialized, gotoFeedback and gotoHelpService open their
 * screen at once. Before that, they record the request and a weak reference to the activity, then
 * start initialization, and the listener replays the request when init succeeds. The hasInit flag
 * and the two request flags are shared by the public entry points, the failure path and the
 * listener callback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.faq.utils.SdkFaqManager;
import com.huawei.phoneservice.feedback.utils.SdkFeedbackProblemManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.UUID;

@ServiceSingleton
@ServiceBinding(
        value = FeedbackService.class
)
public class FeedbackManager implements FeedbackService
{
    /**
     * Context taken from AppContextProvider at construction and used for toasts, for the locale
     * country and for the app label.
     */
    private Context context = AppContextProvider.getAppContext();
    private FeedbackSdkListener sdkListener;
    private Application application;
    /**
     * Held weakly so a pending request does not keep the activity alive. When onSdkInit replays
     * the request, get() may return null, and the goto method then shows the init-failure toast.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set true only in onSdkInit with status 0, and reset to false by init().
     */
    private boolean hasInit = false;
    /**
     * Pending-request flags, set when a goto call arrives before init. onSdkInit or
     * notifyInitFailed clears both, and help is replayed first if both are set.
     */
    private boolean helpRequested = false;
    private boolean feedbackRequested = false;

    private Builder builder;
    private String appSecret;


    private void startInit() {
        FeedbackLogger.instance.warn("FeedbackManager", "start init... mHasInit=" + this.hasInit);
        // The fetch is asynchronous, so this method returns before the secret is known. SDK
        // readiness is reported later through FeedbackSdkListener.onSdkInit, not here.
        getConfigService().fetchUserConfig(true).addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                appSecret = result.getResult().get("FeedBackLogServerSecretKey");
                // A null or empty secret is handled like a failed task: both paths call
                // notifyInitFailed, so a pending request gets its toast and the flags are cleared.
                if (appSecret != null && appSecret.length() != 0) {
                    SdkProblemManager.setFileProviderAuthorities(
                            "com.huawei.appgallery.feedbackservice.provider");
                    // Must run after appSecret is assigned above, because the builder copies it
                    // into logServerSecretKey.
                    buildSdkParams();
                    sdkListener = new FeedbackSdkListener();
                    SdkFaqManager.getSdk().init(application, builder, sdkListener);

                } else {
                    notifyInitFailed();
                    FeedbackLogger.instance.error("FeedbackManager",
                            "get appSecret failed ===> appSecret is empty");
                }
            } else {
                notifyInitFailed();
                FeedbackLogger.instance.error("FeedbackManager", "get appSecret failed ===> task failed");
            }
        });
    }

    /**
     * Joins the default locale's language with the country of the resources configuration locale.
     * For example, "en" and "GB" give "en-GB", and an empty country gives "en-".
     */
    private String getLocaleTag() {
        StringBuffer sb = new StringBuffer();
        sb.append(Locale.getDefault().getLanguage());
        sb.append("-");
        sb.append(this.context.getResources().getConfiguration().locale.getCountry());
        return sb.toString();
    }

    /**
     * Replaces the builder with fresh values on every init, including a new random shaSN and the
     * current access token, or an empty token when no user is logged in.
     */
    private void buildSdkParams() {
        FeedbackLogger.instance.warn("FeedbackManager", "FAQ_EMUI_LANGUAGE=" + getLocaleTag() + "," + HomeCountryUtils.getHomeCountry2());
        this.builder = new Builder();
        this.builder.set("channel", "1037")
                .set("country", HomeCountryUtils.getHomeCountry2())
                .set("language", getLocaleTag())
                .set("defaultCountry", "US")
                .set("defaultLanguage", "en-us")
                .set("appVersion", DeviceInfo2.getAppLabel(this.context))
                .set("shaSN", UUID.randomUUID().toString())
                .set("logServerAppId", "<LOG_SERVER_APP_ID>")
                .set("logServerSecretKey", this.appSecret)
                .set("romVersion", DeviceInfoUtils.getDisplayVersion())
                .set("typeCode", "SF-10044866-4")
                .set("accessToken", UserSession.getInstance().isLoginSuccessful() ? UserSession.getInstance().getAccessToken() : "");
        if (!UserSession.getInstance().isLoginSuccessful()) {
            FeedbackLogger.instance.info("FeedbackManager", "user not login, can not set token");
        }
    }

    /**
     * Checks only hasInit, so each call made before onSdkInit reports success starts another
     * config fetch.
     */
    private void initIfNeeded() {
        if (!this.hasInit) {
            startInit();
        } else {
            FeedbackLogger.instance.info("FeedbackManager", "has init success!");
        }
    }

    /**
     * Reached from a goto call before init. If init() never supplied an application, it falls back
     * to AppStateUtils; if that is also null, it shows the failure toast and returns without
     * initializing.
     */
    private void retryInit() {
        FeedbackLogger.instance.warn("FeedbackManager", "mHasInit=" + this.hasInit + ".retry start ToFeedback init...");
        if (this.application == null) {
            this.application = AppStateUtils.getApplication();
            if (this.application == null) {
                FeedbackLogger.instance.warn("FeedbackManager", "application is null, can not go to feedback!");
                ToastHelper.makeResToast(this.context, FeedbackResources.init_fail, 0).show();
                return;
            }
        }
        initIfNeeded();
    }

    /**
     * Applied before every screen launch rather than at init, so shaSN (a new random UUID each
     * time), the ROM and OS versions and the country code are saved again on each call.
     * logServerSdcard is written as Y only when logging is enabled and external storage is
     * mounted; otherwise this method does not write it.
     */
    private void applySdkSettings() {
        SdkProblemManager.setMaxFileCount(4);
        SdkProblemManager.setMaxVideoCount(1);
        SdkProblemManager.setMaxVideoSize(100);
        SdkProblemManager.setMaxImageSize(10);
        SdkFaqManager.getSdk().saveSdk("disableHAReport", "true");
        SdkFaqManager.getSdk().saveSdk("Type", "1");
        SdkFaqManager.getSdk().saveSdk("log_switch", "true");
        SdkFaqManager.getSdk().saveSdk("logServerPath", "Log");
        if (AppLogger2.isLogEnabled() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            SdkFaqManager.getSdk().saveSdk("logServerSdcard", "Y");
        }
        SdkFaqManager.getSdk().saveSdk("shaSN", UUID.randomUUID().toString());
        SdkFaqManager.getSdk().saveSdk("romVersion", DeviceInfoUtils.getDisplayVersion());
        SdkFaqManager.getSdk().saveSdk("osVersion", Build.VERSION.RELEASE);
        SdkFaqManager.getSdk().saveSdk("countryCode", ServiceZoneUtils.getPrefix());
        SdkFaqManager.getSdk().saveSdk("emuiVersion", "" + EmuiSupportUtil.getInstance().getEmuiVersion());
    }

    /**
     * Shows the failure toast only when a user request is pending, so a failed init started by
     * init() alone only logs. Both flags are cleared either way.
     */
    private void notifyInitFailed() {
        if (this.feedbackRequested || this.helpRequested) {
            ToastHelper.makeResToast(this.context, FeedbackResources.init_fail, 0).show();
        }
        this.helpRequested = false;
        this.feedbackRequested = false;

    }

    /**
     * Looks the service up on every call; nothing is cached.
     */
    public ConfigService getConfigService() {
        return ServiceManager.getManager().lookup("ConfigService")
                .create(ConfigService.class);
    }

    @Override
    public void gotoFeedback(Activity activity) {
        if (activity == null) {
            FeedbackLogger.instance.warn("FeedbackManager", "activity is null!");
            ToastHelper.makeResToast(this.context, FeedbackResources.init_fail, 0).show();
        } else {
            // Stored before the init check so onSdkInit can replay the request with this activity.
            this.activityRef = new WeakReference<>(activity);
            if (this.hasInit) {
                FeedbackLogger.instance.info("FeedbackManager", "has init, gotoFeedback");
                applySdkSettings();
                SdkFeedbackProblemManager.getManager().gotoFeedback(activity, null, -1);
            } else {
                FeedbackLogger.instance.info("FeedbackManager", "feedback has not init, init again");
                // The flag is set before retryInit because the listener reads it when init
                // completes.
                this.feedbackRequested = true;
                retryInit();
            }

        }
    }

    @Override
    public void gotoHelpService(Activity activity) {
        if (activity == null) {
            FeedbackLogger.instance.warn("FeedbackManager", "go activity is null!");
            ToastHelper.makeResToast(this.context, FeedbackResources.init_fail, 0).show();
        } else {
            this.activityRef = new WeakReference<>(activity);
            if (this.hasInit) {
                FeedbackLogger.instance.info("FeedbackManager", "has init, gotoHelpService");
                applySdkSettings();
                SdkFaqManager.getManager().goToFaqCateActivity(activity);
            } else {
                FeedbackLogger.instance.info("FeedbackManager", "HelpService not init, init again");
                this.helpRequested = true;
                retryInit();
            }

        }
    }

    @Override
    public void init(Application application) {
        // A null application is only logged: no init starts and no state changes.
        if (application == null) {
            FeedbackLogger.instance.warn("FeedbackManager", "application is null!");
        } else {
            // Forces a fresh config fetch and SDK init even after a previous success. Until
            // onSdkInit reports success again, goto calls take the retry path.
            this.hasInit = false;
            this.application = application;
            FeedbackLogger.instance.warn("FeedbackManager", "start normal init...");
            initIfNeeded();
        }
    }

    /**
     * SDK callback that handles access-token errors and init results, and holds the only code that
     * sets hasInit to true.
     */
    public class FeedbackSdkListener implements SdkListener
    {
        @Override
        public boolean haveSdkErr(String key) {
            // Reports an error only for the accessToken key, and only while a user is logged in.
            return UserSession.getInstance().isLoginSuccessful() && "accessToken".equals(key);
        }

        @Override
        public void onSdkErr(String key, String value) {
            FeedbackLogger.instance.warn("FeedbackManager", "onSdkErr!！ retry ....");
            // Saves the session's current token again; when no user is logged in it does nothing.
            if (UserSession.getInstance().isLoginSuccessful()) {
                String token = UserSession.getInstance().getAccessToken();
                SdkProblemManager.getSdk().saveSdk("accessToken", token);
            }
        }

        @Override
        public void onSdkInit(int status, int errorCode, String errorInfo) {
            if (status == 0) {
                // Set before replaying the request so the goto call takes its initialized branch
                // instead of starting another init.
                FeedbackManager.this.hasInit = true;
                // resume the request that triggered the retried init
                if (FeedbackManager.this.activityRef != null) {
                    // If activityRef was never set, a successful init replays nothing.
                    if (FeedbackManager.this.helpRequested) {
                        FeedbackManager.this.gotoHelpService(FeedbackManager.this.activityRef.get());
                    } else if (FeedbackManager.this.feedbackRequested) {
                        FeedbackManager.this.gotoFeedback(FeedbackManager.this.activityRef.get());
                    } else {
                        FeedbackLogger.instance.warn("FeedbackManager", "onSdkInit! default....");
                    }
                }
            } else {
                FeedbackManager.this.notifyInitFailed();
            }

            // Cleared after every result so a later init completion does not relaunch a request
            // that was already served or already failed.
            FeedbackManager.this.helpRequested = false;
            FeedbackManager.this.feedbackRequested = false;
            FeedbackLogger.instance.info("FeedbackManager", "result=" + status + ",code=" + errorCode + ",msg=" + errorInfo);
        }
    }


}
