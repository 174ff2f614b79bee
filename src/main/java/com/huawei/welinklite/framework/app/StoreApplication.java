/*
 * Sets up the app's services over the Application lifecycle. The constructor runs before any base
 * context exists and registers implementations with MethodRegistry plus an account observer.
 * attachBaseContext then sets up logging, server URLs, request fields, service type, web view
 * storage and dynamic features. onCreate registers services, routes, receivers, analytics, UI
 * registries and device helpers, and onTerminate unregisters the receiver and releases several of
 * those helpers. Past their first steps, all three lifecycle methods continue only when
 * isLegalProcess accepts the current process, so other processes of the app skip most of this
 * set-up.
 */
package com.huawei.welinklite.framework.app;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.android.dynamicfeature.plugin.language.LanguagePlugin;
import com.huawei.appgallery.aguikit.AgUikitApplicationWrap;
import com.huawei.appgallery.aguikit.device.DisplayRegionUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.AccountService;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.NodeConfigManager;
import com.huawei.appgallery.foundation.ui.framework.uikit.TabRegistry;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityRouteRegistrar;
import com.huawei.appgallery.quicknotekit.ActivityStateProvider;
import com.huawei.appgallery.quicknotekit.AnalyticsProxy;
import com.huawei.appgallery.quicknotekit.AnalyticsService;
import com.huawei.appgallery.quicknotekit.AnalyticsTracker;
import com.huawei.appgallery.quicknotekit.AndroidLogger;
import com.huawei.appgallery.quicknotekit.AppListFragmentFactory;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.AppStateUtils;
import com.huawei.appgallery.quicknotekit.CardRegistry;
import com.huawei.appgallery.quicknotekit.CrashHandler2;
import com.huawei.appgallery.quicknotekit.DeepLinkRegistrar;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DeviceSensorSetup;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.DisplayUtilAdapter;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.FeedbackServiceInit;
import com.huawei.appgallery.quicknotekit.FragmentFactory;
import com.huawei.appgallery.quicknotekit.FrameworkListenerRegistry;
import com.huawei.appgallery.quicknotekit.HmfInitializer;
import com.huawei.appgallery.quicknotekit.HttpUtil;
import com.huawei.appgallery.quicknotekit.ImageHelper;
import com.huawei.appgallery.quicknotekit.ImageLoaderInterface;
import com.huawei.appgallery.quicknotekit.IntentActionRegistrar;
import com.huawei.appgallery.quicknotekit.Item;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LogDirUtils;
import com.huawei.appgallery.quicknotekit.LogManager;
import com.huawei.appgallery.quicknotekit.LoginReportManager;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.ModuleInitializer;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLauncher;
import com.huawei.appgallery.quicknotekit.NoOpSync;
import com.huawei.appgallery.quicknotekit.NodeConfig;
import com.huawei.appgallery.quicknotekit.NoteSettingsProvider;
import com.huawei.appgallery.quicknotekit.NoteViewDelegate;
import com.huawei.appgallery.quicknotekit.NoteViewDelegateImpl;
import com.huawei.appgallery.quicknotekit.LogSettings;
import com.huawei.appgallery.quicknotekit.ProtocolHelper;
import com.huawei.appgallery.quicknotekit.ProtocolRegistry;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.QuickNoteSource;
import com.huawei.appgallery.quicknotekit.ReceiverNames;
import com.huawei.appgallery.quicknotekit.ReportAdapter;
import com.huawei.appgallery.quicknotekit.ReportInitializer;
import com.huawei.appgallery.quicknotekit.ResponseTypeRegistry;
import com.huawei.appgallery.quicknotekit.ResultDispatcher;
import com.huawei.appgallery.quicknotekit.SdkVersionUtil;
import com.huawei.appgallery.quicknotekit.ServiceMarker2;
import com.huawei.appgallery.quicknotekit.ServiceRegistrar;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.appgallery.quicknotekit.TitleFrameRegistry;
import com.huawei.appgallery.quicknotekit.TokenProvider;
import com.huawei.appgallery.quicknotekit.TokenProviderImpl;
import com.huawei.appgallery.quicknotekit.UserAgentSetup;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.drive.docs.api.AuthInitializer;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.DriveDocsRegistration;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TokenManager;
import com.huawei.appgallery.quicknotekit.UserSessionCache;
import com.huawei.appgallery.quicknotekit.WeLinkComponentUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.appmarket.support.imagecache.DefaultIconMap;
import com.huawei.hms.feature.dynamicinstall.FeatureCompat;
import com.huawei.phoneservice.faq.utils.SdkFaqManager;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.welinklite.framework.widget.CustomTabItem;
import com.huawei.welinklite.service.account.AccessTokenImpl;
import com.huawei.welinklite.service.account.CommonAccountObserver;
import com.huawei.welinklite.service.activitydispatcher.OpenGateway;
import com.huawei.welinklite.service.analytics.AnalyticsStrategy;
import com.huawei.welinklite.service.analytics.AnalyticsStrategyHolder;
import com.huawei.welinklite.service.analytics.HiAppAnalyticsGrsProcesssor;
import com.huawei.welinklite.service.appconfig.serverkit.FlavorsConfig;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;
import com.huawei.welinklite.service.webview.WebViewRegistrar;
import com.huawei.welinklite.service.webview.WebViewSetup;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class StoreApplication extends Application {
    /** The documents kit works with the signed-in account, which the host hands in at each sign-in and new token. */
    private static final OnTokenListener DOCS_ACCOUNT = snapshot -> {
        // User id and country code are read from UserSession when the callback fires, not from the
        // snapshot. Any other state leaves the documents kit untouched.
        if (snapshot.getState() == TokenSnapshot.State.SIGNED_IN || snapshot.getState() == TokenSnapshot.State.TOKEN_UPDATED) {
            ServiceManager.getManager().lookup(DriveDocsRegistration.getKitName()).create(AuthInitializer.class).init(
                new AuthInfo(UserSession.getInstance().getUserId(), snapshot.getToken(), UserSession.getInstance().getCountryCode()));
        }
    };

    private static final int PHONE_DEV_TYPE = 0;
    private static final int PAD_DEV_TYPE = 1;
    private static final String TAG = "StoreApplication";
    /**
     * Set in the constructor, so getInstance returns null only before the Application object
     * exists.
     */
    private static StoreApplication instance = null;

    /**
     * One filter in onCreate carries both actions, so this receiver tells them apart by the intent
     * action.
     */
    private final BroadcastReceiver localeChangedReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
                notifyLocalchange();
            } else if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())) {
                // A new HwAccountReceiver is created for each removal broadcast and receives the
                // same context and intent.
                HwAccountReceiver accountReceiver = new HwAccountReceiver();
                accountReceiver.onReceive(context, intent);
            }
        }
    };

    /**
     * Runs before attachBaseContext, so everything here is a static registration or a wrapper
     * set-up that is handed this object directly.
     */
    public StoreApplication() {
        ApplicationWrapper.init(this);
        AppStateUtils.init(this);
        AgUikitApplicationWrap.initialize(this);
        setInstance(this);
        SdkFaqManager.getSdk().init(this);
        MethodRegistry.registerMethod(AnalyticsTracker.class, new ReportAdapter());
        MethodRegistry.registerMethod(AnalyticsService.class, new AnalyticsProxy());
        // Runs before attachBaseContext reads FlavorsConfig.isNotReleaseFlavor.
        FlavorsConfig.init();
        MethodRegistry.registerMethod(ImageLoaderInterface.class, new ImageHelper());
        MethodRegistry.registerMethod(Item.class, new NoteSettingsProvider());
        MethodRegistry.registerMethod(ActivityStateProvider.class, new DisplayUtilAdapter());
        MethodRegistry.registerMethod(AccountService.class, new AccessTokenImpl());
        MethodRegistry.registerMethod(ServiceMarker2.class, new QuickNoteSource());
        MethodRegistry.registerMethod(FragmentFactory.class, new AppListFragmentFactory());
        MethodRegistry.registerMethod(TokenProvider.class, new TokenProviderImpl());
        MethodRegistry.registerMethod(NoteViewDelegate.class, new NoteViewDelegateImpl());
        AccountBusinessNotifier.getInstance().registerListener("AppAccountObserver", new CommonAccountObserver());
        MethodRegistry.registerMethod(
                TokenProvider.class, (TokenProvider) ReceiverNames::getReceiverClassName);
    }

    private static void setInstance(StoreApplication storeApplication) {
        instance = storeApplication;
    }

    public static StoreApplication getInstance() {
        return instance;
    }

    /**
     * The locale receiver and HMF initialisation run in every process, before the process check.
     * Everything after the check runs only in the main process.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // This receiver is separate from localeChangedReceiver, which onCreate registers later. It
        // forwards each locale change to LanguagePlugin.
        base.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLogger2.error(TAG, "");
                LanguagePlugin.onLocaleChanged(getApplicationContext(), intent);
            }
        }, intentFilter);
        HmfInitializer.initHmf(this);
        if (!isLegalProcess(this)) {
            return;
        }
        // Stamps the request field with the start time and sets devType to 1 on a large screen or
        // 0 otherwise, before ServerUrl and other set-up run below.
        initServerReqKitFiled();
        boolean isNotReleaseFlavor = FlavorsConfig.isNotReleaseFlavor();
        // Non-release flavours force log output.
        AppLogger2.setForceOutput(isNotReleaseFlavor);
        AppLogger2.init(LogDirUtils.getLogDir(this), "WeLinkLite", "linknow.txt");
        LogSettings.Builder2 builder = LogSettings.Builder2.builder();
        builder.setMinLogLevel(3);
        builder.setDebugEnabled(false);
        builder.setWriteEnabled(false);
        builder.addInterceptor(new AndroidLogger());
        LogManager.getInstance().init(this, builder.build());
        ServerUrl.initServerUrls(this);
        AppLogger2.info(TAG, "HiSpace startup, the version is: " + DeviceInfo2.getAppLabel(this) + ", sdkversion:" + SdkVersionUtil.getVersion() + ", userAgentPrefix:LinkNow_");
        DeviceUtil3.refresh(this);
        // Concurrent HTTP is enabled only up to Android 10 (API 29).
        HttpUtil.setConcurrentEnabled(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q);

        initServiceType();
        UserAgentSetup.setUserAgentPrefix("LinkNow_");
        ProtocolRegistry.getInstance().registerProtocol(ProtocolHelper.class);
        WebViewRegistrar.initWebViewDb();
        ResponseTypeRegistry.registerBeanTypes();
        // Overlays the services configuration with the JSON read from assets through
        // AgcLoadStream.
        AGConnectServicesConfig.fromContext(base).overlayWith(new AgcLoadStream(base));
        // A failed dynamic feature install is only logged, so start-up continues.
        try {
            FeatureCompat.install(base);
        } catch (Exception e) {
            AppLogger2.info(TAG, "FeatureCompat.install fail:");
        }
    }

    /**
     * The process check comes after super.onCreate. Non-main processes stop here and register none
     * of the listeners, receivers or registries below.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (!isLegalProcess(this)) {
            return;
        }
        // 语言插件的初始化
        new LanguagePlugin().appOnCreate(this);
        FlavorsConfig.reset();
        CrashHandler2.getInstance().install(getApplicationContext());
        AppSettingUtils.init(this);
        ServiceRegistrar.registerServices();
        FrameworkListenerRegistry.registerListeners();

        DeepLinkRegistrar.registerListeners();
        OpenGateway.ActivityRegistry.registerDefaults();

        // The cached session is restored first. The current user session is initialised only when
        // LoginUtils reports no login in progress.
        UserSessionCache.restoreFromCache();
        if (!LoginUtils.getLoginInProgress()) {
            MultiUserOption.initCurrentUserSession();
        }
        ReportInitializer.initializeReport();
        LoginReportManager.getInstance().registerAccountListener();
        // DOCS_ACCOUNT reads the user id and country from UserSession when it fires, and that
        // session has been restored above by this point.
        TokenManager.getInstance().addTokenListener(DOCS_ACCOUNT);

        // This single filter feeds localeChangedReceiver for both locale changes and account
        // removal, and onTerminate unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        ActivityUtil.registerReceiver(this, intentFilter, localeChangedReceiver);
        // Also re-run later by the protocol observer whenever the dispatcher reports true.
        initAnalytics();
        initCustomColumnConfig();
        ActivityRouteRegistrar.registerRoutes();
        CardRegistry.initialize();
        DefaultIconMap.registerDefaultIcons(null);
        initProtocolObserver();
        IntentActionRegistrar.registerIntentActions();
        AppLogger2.info(TAG, "create application.");

        WebViewRegistrar.registerComponents();
        TitleFrameRegistry.registerTitles();
        initNodeConfig();
        registerFragmentUri();

        MethodRegistry.registerMethod(ModuleInitializer.class,
                new NetDiagnoseLauncher());
        WebViewSetup.registerSslAndAgent();
        ActivityLifecycleManager.getInstance().init(this);
        DeviceSensorSetup.init();
        DisplaySafeInsetsUtils.getInstance().refreshSafeInsets();
        ServiceNotSupportObserver.register();
        // The default device-id provider is set only when EmuiSupportUtil reports a version below
        // 17.
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 17) {
            HwDeviceIdEx.setIdProvider(new HwDeviceIdEx.DefaultIdProvider());
        }
        WeLinkComponentUtils.disableHiddenActivities();
    }

    /**
     * Opens the services config JSON from assets on demand, and an IOException returns null
     * instead of throwing.
     */
    private static class AgcLoadStream extends LazyInputStream {

        public AgcLoadStream(Context context) {
            super(context);
        }

        @Override
        public InputStream get(Context context) {
            try {
                return context.getAssets().open("agconnect-services.json");
            } catch (IOException e) {
                return null;
            }
        }
    }


    /**
     * Other processes return before cleanup, which matches onCreate, where they registered
     * nothing.
     */
    @Override
    public void onTerminate() {
        if (!isLegalProcess(this)) {
            return;
        }
        NoOpSync.sync();
        if (localeChangedReceiver != null) {
            ActivityUtil.unregisterReceiver(this, localeChangedReceiver);
        }
        ActivityLifecycleManager.getInstance().release();
        DeviceSensorSetup.release();
        ServiceNotSupportObserver.unregister();
        DisplayRegionUtils.clearRoundCornerRect();
        super.onTerminate();
    }

    /**
     * Finds this pid's name among the running app processes and accepts it when it equals the
     * package name, ignoring case. If the process list is null or the pid is not found, it returns
     * true, so set-up is not skipped. Example: with package "pkg", a process named "pkg:remote"
     * gives false and "pkg" gives true.
     */
    public static boolean isLegalProcess(Context context) {
        int myPid = android.os.Process.myPid();
        String mProcessName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (null != procInfos) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.pid == myPid) {
                    mProcessName = appProcess.processName;
                    break;
                }
            }
        }
        if (null == mProcessName) {
            AppLogger2.warning("StoreApplication", "canot get processname, current processid:" + myPid);
            // 获取processname 失败, 此处作为正常进程处理
            return true;
        } else if (mProcessName.equalsIgnoreCase(context.getPackageName())) {
            return true;
        } else {
            AppLogger2.warning("StoreApplication", "Unknow ProcName:" + mProcessName);
            return false;
        }
    }

    /**
     * The locale cache is always cleared. Feedback re-initialisation and the language-change jump
     * happen only when QuickNoteFacade is enabled. The dispatched URI carries the new default
     * language, for example language=en.
     */
    private void notifyLocalchange() {
        DeviceUtil3.resetLocaleCache();
        if (QuickNoteFacade.getInstance().isEnabled()) {
            AppLogger2.info("StoreApplication", "language changed, init feedback again");
            FeedbackServiceInit.init();
            // 通知语言发生更改
            JumpDispatcher.getInstance()
                    .dispatch("api://ModuleSNS/ILanguageChange/languageChange?language=" + Locale.getDefault()
                            .getLanguage());
        }
    }

    /**
     * Maps the personal-centre tab id to the fragment name registered for it.
     */
    private void initCustomColumnConfig() {
        TabRegistry.addAlias(CustomTabItem.getPersonCenterTabId(),
                "marketpersonal.fragment");
    }

    /**
     * Screen size bits at LARGE or above count as a pad. A normal-size phone screen gives false,
     * so devType is 0.
     */
    private boolean isPad() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void initNodeConfig() {
        NodeConfigManager.getInstance().setCallbackClass(NodeConfig.class);
    }

    /**
     * Unknown tab names fall back to "applist.fragment", and "html" tabs open the web view
     * fragment.
     */
    private void registerFragmentUri() {
        TabRegistry.setDefaultName("applist.fragment");

        TabRegistry.addAlias("html", "webview_fragment");
    }

    /**
     * Installs the analytics strategy first, then configures it with a processor built from the
     * wrapper's context.
     */
    private void initAnalytics() {
        AnalyticsStrategyHolder.setStrategy(new AnalyticsStrategy());
        AnalyticsStrategyHolder.configure(new HiAppAnalyticsGrsProcesssor(ApplicationWrapper.getInstance().getContext()));
    }

    private void initProtocolObserver() {
        ResultDispatcher.setListener(getProtocolObserver());
    }

    /**
     * Only a true result re-runs initAnalytics, and false is ignored.
     */
    private ResultDispatcher.ResultCallback getProtocolObserver() {
        return state -> {
            if (state) {
                initAnalytics();
            }
        };
    }

    /**
     * Picks one of two service type codes based on ModeSwitchUtil, before the user agent prefix
     * and protocol are registered in attachBaseContext.
     */
    private void initServiceType() {
        boolean specialServiceType = ModeSwitchUtil.isSpecialServiceType();
        ServiceTypeManager.applyServiceType(specialServiceType ? 69 : 35, false);

    }


    /**
     * Uses the current time as the apsid value and maps isPad to devType 1 (pad) or 0 (phone).
     */
    private void initServerReqKitFiled() {
        BaseRequestBean.setApsid_(System.currentTimeMillis());
        BaseRequestBean.setDevType(isPad() ? 1 : 0);
    }
}
