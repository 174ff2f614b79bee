/*
 * Startup screen that runs the startup flow and then hands off to the next screen. onCreate sets
 * up the window and views and registers a local receiver for flow broadcasts. It then shows the
 * guide page or calls continueStartupFlow, which starts either a flow class taken from the view
 * model or the terms flow. The flow replies with end, error or interrupt broadcasts tagged with
 * getLogTag(). End leads to startMainFrame, which opens the conference route in simplified mode or
 * starts push and MarketActivity. Error shows a retry view, and the shared ActivityViewModel keeps
 * progress (mFlag, mStartTime) across recreation.
 */
package com.huawei.welinklite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.dialog.NoticeDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.dialog.NoticeDialogManager;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.ActivityViewModel;
import com.huawei.appgallery.quicknotekit.AnalyticsRecordCache;
import com.huawei.appgallery.quicknotekit.AppFlagStore;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.ExpiryChecker;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.GlobalStartFlow;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.NetworkSettingsLauncher;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.ProgressListener;
import com.huawei.appgallery.quicknotekit.PushConfig;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.appgallery.quicknotekit.SessionKeyStore;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.UserSessionCache;
import com.huawei.appgallery.quicknotekit.WeLinkComponentUtils;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.WindowUtils2;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appmarket.framework.activity.SecureActivity;
import com.huawei.appmarket.framework.bean.dailyreport.DailyReportRecorder;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sparkrtc.R;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.welinklite.framework.startevents.control.StartEventListener;
import com.huawei.welinklite.framework.startevents.control.StartEventRegistry;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePageFragment;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;
import com.huawei.welinklite.framework.startevents.startupflow.impl.LoginAuthFlow;
import com.huawei.welinklite.framework.startevents.startupflow.impl.LoginCheckFlow;
import com.huawei.welinklite.framework.startevents.startupflow.impl.TermsFlow;
import com.huawei.welinklite.framework.widget.StopServicesNoticeDialog;
import com.huawei.welinklite.framework.widget.TabEnterState;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.welinklite.service.appconfig.serverkit.FlavorsConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The StartEventListener and ProgressListener callbacks only toggle views: onReady sets the guide
 * background, onProgress shows or hides contentLayout, and onDismiss and onError hide or show
 * loadingView.
 */
public class MainActivity<T extends Protocol> extends SecureActivity implements StartEventListener, ProgressListener {
    /**
     * Shown when the flow reports an error or when the retry loading view times out. It holds the
     * retry button and the two settings buttons wired in bindClickListeners.
     */
    private View errorView;
    /**
     * Made visible by onError when a first startup begins and by showRetryLoading for 500 ms.
     * onDismiss hides it.
     */
    private View loadingView;
    /**
     * onProgress shows or hides this layout: GONE while a flow runs, VISIBLE again next to the
     * error view. Its top margin is set to the status bar height.
     */
    protected View contentLayout;
    protected TextView appNameText;
    /**
     * initView shows it only when the dark-theme flag or multi-user option is set. It is hidden on
     * every flow broadcast, before the key check.
     */
    private HwProgressBar progressBar;
    /**
     * Created lazily on first use, then reused; onDestroy dismisses it if it is showing.
     */
    private StopServicesNoticeDialog stopServicesDialog;
    /**
     * Obtained through ViewModelProvider, so mFlag, mStartTime, isLoading, mRouter and
     * mTargetClass outlive recreation of this activity.
     */
    private ActivityViewModel startupViewModel;
    /**
     * Set only when startMainFrame shows the notice for a non-empty notice URL; onDestroy
     * dismisses it and clears the field if it is still added.
     */
    public NoticeDialogFragment simplifiedModeDialog;
    /**
     * Its tag and current page index are written by onSaveInstanceState so onCreate can restore
     * the page.
     */
    private GuidePageFragment guidePageFragment;
    // Handles the end, error and interrupt broadcasts of the startup flow
    private BroadcastReceiver startupFlowReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String errorStr;
            if (intent == null) {
                return;
            }
            Activity activity = MainActivity.this;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String action = intent.getAction();
            // These resets run for every received action, including broadcasts whose key later
            // fails to match.
            MainActivity.this.progressBar.setVisibility(View.GONE);
            MultiUserOption.setMultiUserEnabled(false);
            LoginUtils.setLoginInProgress(false);
            // The flow puts its message key in an extra whose name is getLogTag(), and the value
            // must also equal getLogTag(). TermsFlow.startFlow and tryStartCustomFlow pass that
            // same tag, so only flows started here are acted on.
            String key = intent.getStringExtra(MainActivity.this.getLogTag());
            if (!MainActivity.this.getLogTag().equals(key)) {
                AppLogger2.info("MainActivity", "key not equals");
            } else if ("com.huawei.appmarket.startup.flow.end".equals(action)) {
                AppLogger2.info("GLOBAL_START_FLOW", " FLOW_END ");
                // The duration is measured from mStartTime, which continueStartupFlow stamps just
                // before the flow begins.
                AnalyticsRecordCache.reportErrorWithDuration("flowSuccess", MainActivity.this.startupViewModel.mStartTime);
                AnalyticsRecordCache.clearTraceId();
                // Once mFlag is true, later continueStartupFlow calls skip the flow and go
                // straight to startMainFrameIfReady.
                MainActivity.this.startupViewModel.mFlag = true;
                MainActivity.this.startMainFrameIfReady();
                MainActivity.this.reportDesktopStart();
            } else if ("com.huawei.appmarket.startup.flow.error".equals(action)) {
                AppLogger2.info("GLOBAL_START_FLOW", " FLOW_ERROR ");
                MainActivity.this.onDismiss();
                if (MainActivity.this.errorView != null) {
                    String errorCode = intent.getStringExtra("error");
                    TextView titleTv = (TextView) MainActivity.this.errorView.findViewById(R.id.title);
                    // Message choice: when connected, the server-failure prompt with any error
                    // code in parentheses, e.g. code "E1" gives "<prompt>(E1)". When connected
                    // with an empty code, the prompt alone. When offline, a separate string.
                    if (NetworkUtil2.isNetworkConnected(context)) {
                        errorStr = MainActivity.this.getResources().getString(com.huawei.welinknow.R.string.connect_server_fail_prompt_toast);
                        if (!TextUtils.isEmpty(errorCode)) {
                            errorStr = errorStr + "(" + errorCode + ")";
                        }
                    } else {
                        errorStr = MainActivity.this.getResources().getString(com.huawei.welinknow.R.string.bc4);
                    }
                    titleTv.setText(errorStr);
                    MainActivity.this.errorView.setVisibility(View.VISIBLE);
                    // The error view sits on the plain background. isLoading is set true here and
                    // cleared by both retry paths.
                    MainActivity.this.setWindowBackground(false);
                    MainActivity.this.startupViewModel.isLoading = true;
                }
                // The content layout hidden when the flow started is shown again beside the error
                // view.
                MainActivity.this.onProgress(View.VISIBLE);
                AnalyticsRecordCache.clearTraceId();
            } else if ("com.huawei.appmarket.startup.flow.interrupt".equals(action)) {
                AppLogger2.info("GLOBAL_START_FLOW", " FLOW_INTERRUPT ");
                AnalyticsRecordCache.clearTraceId();
                // Interrupt closes the screen. The finish override also clears the trace id and
                // disables the exit animation.
                MainActivity.this.finish();
            }
        }
    };
    // Message 1 switches from the retry loading view back to the error view
    private Handler delayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Posted 500 ms after showRetryLoading. It swaps the loading view back to the error
            // view, so an offline retry flashes loading and then returns to the error.
            if (msg.what == 1) {
                MainActivity.this.loadingView.setVisibility(View.GONE);
                MainActivity.this.setWindowBackground(false);
                MainActivity.this.errorView.setVisibility(View.VISIBLE);
                MainActivity.this.onProgress(View.VISIBLE);
            }
        }
    };

    /**
     * Reads the "mode" query parameter of the launch URI. Only mode "edu" with no recorded
     * client_first_launch_time (stored value 0) applies service type 69, turns off the new-vision
     * guide and reports "edu". Any other mode reports "standard", and an intent without data
     * reports nothing. onCreate calls this before the guide check and the view model are set up.
     */
    private void dealThirdLaunchParams() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String mode = "";
            try {
                // Uri.getQueryParameter throws for non-hierarchical URIs and returns null when the
                // parameter is absent. TextUtils.equals accepts the null, and the catch keeps the
                // "" default.
                mode = uri.getQueryParameter("mode");
            } catch (Exception e) {
                AppLogger2.warning("MainActivity", "third launch params exception");
            }
            AppLogger2.info("GLOBAL_START_FLOW", "dealThirdParams mode " + mode);
            if (TextUtils.equals("edu", mode) && IsFlagStore.getInstance().getLong("client_first_launch_time", 0L) == 0) {
                AppLogger2.info("GLOBAL_START_FLOW", "mode edu change");
                ServiceTypeManager.applyServiceType(69, false);
                GuidePreferences.getInstance().setNewVisionEnabled(false);
                reportThirdLaunch(true);
                return;
            }
            reportThirdLaunch(false);
        }
    }

    /**
     * Called in onCreate before any flow starts, so each launch begins with no session token in
     * WorkKeyManager2.
     */
    public void initStartupConfig() {
        WorkKeyManager2.getInstance().setSessionToken(null);
    }

    /**
     * Used both as the extra name and the expected value in the broadcast key check, and as the
     * message key given to flows.
     */
    public String getLogTag() {
        return "MainActivity";
    }

    /**
     * Clears registered start events, resets the full_to_simplified_mode flag and stores the
     * current simplified-mode state. Simplified mode opens the join-conference route, first
     * through the notice dialog when a notice URL exists. Otherwise push is started and openMarket
     * runs. dealIdCardResult also calls this directly after a successful sign-in.
     */
    protected void startMainFrame() {
        AppLogger2.info("GLOBAL_START_FLOW", " startMainFrameAndFinish ");
        TabEnterState.getInstance().setEnterMineTab(false);
        StartEventRegistry.clear();
        IsFlagStore.getInstance().putBoolean("full_to_simplified_mode", false);
        AppFlagStore.getInstance().setFlag(DeviceInfo2.isSimplifiedMode());
        if (DeviceInfo2.isSimplifiedMode()) {
            AppLogger2.info("GLOBAL_START_FLOW", " start simplified_mode ");
            String message = AccountUserInfoManager.getInstance().getNoticeUrl();
            if (!TextUtils.isEmpty(message)) {
                // The lambda runs openJoinConference when the dialog's callback fires. Until then
                // this activity stays open with the dialog in front.
                this.simplifiedModeDialog = NoticeDialogManager.getInstance().showNoticeDialog(this, message, 80, DensityConverter.dpToPx(this, 40.0f), 1, () -> openJoinConference());
                return;
            } else {
                openJoinConference();
                return;
            }
        }
        startPushService();
        openMarket();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        AnalyticsRecordCache.clearTraceId();
    }

    /**
     * True only for an intent with action MAIN and category LAUNCHER. Deep links and other entry
     * intents return false.
     */
    private boolean isLauncherEntry() {
        Intent intent = getIntent();
        if (intent == null || intent.getAction() == null || !intent.hasCategory("android.intent.category.LAUNCHER") || !intent.getAction().equals("android.intent.action.MAIN")) {
            return false;
        }
        AppLogger2.info("GLOBAL_START_FLOW", "is MainActivity: true");
        return true;
    }

    @Override
    public void onReady() {
        setWindowBackground(true);
    }

    @Override
    public void onProgress(int visibility) {
        View view = this.contentLayout;
        if (view != null) {
            // contentLayout can be null only before initView has run.
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onDismiss() {
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with RESULT_OK restarts the login flow, and with RESULT_CANCELED
        // restarts the terms flow. Other result codes for request 0 are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            LoginCheckFlow.startLoginFlow(this);
        } else if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            TermsFlow.startFlow(this, "MainActivity");
        } else if (requestCode == 290) {
            dealFaceResult(resultCode);
        } else if (requestCode == 1000) {
            signInWithHwId(resultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before initView inflates the layout, so the new style applies to the
        // views.
        if (!UiHelper.isHuaweiEmui()) {
            setTheme(com.huawei.welinknow.R.style.d0);
        }
        boolean isTaskRoot = isTaskRoot();
        // A launcher intent that lands in a task this activity does not root finishes at once,
        // leaving the task already running in front. Other entry intents continue.
        if (!isTaskRoot && isLauncherEntry()) {
            AppLogger2.info("GLOBAL_START_FLOW", "isTaskRoot: false! ");
            finish();
            return;
        }
        dealThirdLaunchParams();
        // The factory gets the Application context, and the model survives recreation. A flow that
        // already ended (mFlag) is therefore not rerun after rotation.
        this.startupViewModel = new ViewModelProvider(this, new ActivityViewModel.Factory(getApplication())).get(ActivityViewModel.class);
        AppLogger2.info("GLOBAL_START_FLOW", " onCreate ");
        setStatusBarStyle(UiHelper.isHuaweiEmui());
        setResult(1000001);
        initStartupConfig();
        ActivityInitializer.setStarted(true);
        initView();
        // The key is stored for the current service type before the flow can start.
        SessionKeyStore.getInstance().storeNewKey(ActivityServiceTypes.getServiceType(this));
        // Registered before continueStartupFlow can start a flow, so the end or error broadcast
        // has a listener.
        registerStartupReceiver();
        onProgress(View.GONE);
        bindClickListeners();
        // A disabled flavor changes the home country and leaves without running any flow.
        if (FlavorsConfig.isDisabled()) {
            WeLinkComponentUtils.changeHomeCountry();
            finish();
            return;
        }
        UserSessionCache.restoreFromCache();
        // An expired client shows the stop-services dialog, and the startup flow never starts in
        // that case.
        if (ExpiryChecker.isExpired()) {
            showStopServicesDialog();
            return;
        }
        // The session is initialised only when no login is in progress, so an ongoing login keeps
        // its session.
        if (!LoginUtils.getLoginInProgress()) {
            MultiUserOption.initCurrentUserSession();
        }
        // The guide page is shown when the new-vision guide is enabled or the edu guide state is
        // 1. Otherwise the flow continues at once.
        if (!GuidePreferences.getInstance().isNewVisionGuideEnabled() && ModeSwitchUtil.getEduModeGuideState() != 1) {
            continueStartupFlow();
            return;
        }
        String tag = null;
        int index = 0;
        // After recreation the saved page index and fragment tag reopen the guide at the same page
        // and drop the restored copy.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("GUI_INDEX");
            tag = savedInstanceState.getString("GUI_KEY");
        }
        showGuidePage(index, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickNoteFacade.getInstance().bindActivity(this);
        unregisterStartupReceiver();
        Glide.get(this).clearMemory();
        StopServicesNoticeDialog stopServicesNoticeDialog = this.stopServicesDialog;
        if (stopServicesNoticeDialog != null) {
            stopServicesNoticeDialog.dismissIfShowing();
        }
        NoticeDialogFragment noticeDialogFragment = this.simplifiedModeDialog;
        if (noticeDialogFragment != null && noticeDialogFragment.isAdded()) {
            this.simplifiedModeDialog.dismiss();
            this.simplifiedModeDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a flow has started (mStartTime > 0) and more than 2000 ms later. E.g.
        // mStartTime = 0 ms and a return from wireless settings at 5000 ms gives 5000 > 2000.
        // mStartTime then resets to now, so another resume within 2 s does nothing.
        if (this.startupViewModel.mStartTime > 0 && System.currentTimeMillis() - this.startupViewModel.mStartTime > 2000) {
            this.startupViewModel.mStartTime = System.currentTimeMillis();
            View view = this.errorView;
            // A visible error view triggers the retry: with a connection, the flow resumes;
            // offline, the retry loading view flashes instead.
            if (view != null && view.getVisibility() == 0) {
                if (NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext())) {
                    this.startupViewModel.isLoading = false;
                    this.errorView.setVisibility(View.GONE);
                    continueStartupFlow();
                    onProgress(View.GONE);
                    return;
                }
                showRetryLoading();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys that onCreate reads back: the fragment tag under GUI_KEY and the page
        // index under GUI_INDEX.
        GuidePageFragment guidePageFragment = this.guidePageFragment;
        if (guidePageFragment != null) {
            outState.putString("GUI_KEY", guidePageFragment.getTag());
            outState.putInt("GUI_INDEX", this.guidePageFragment.getCurrentPageIndex());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing unless both views exist. It shows the loading view with the guide background,
     * and message 1 restores the error view 500 ms later.
     */
    private void showRetryLoading() {
        View view;
        View view2 = this.errorView;
        if (view2 != null && (view = this.loadingView) != null) {
            onProgress(View.GONE);
            view2.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            setWindowBackground(true);
            Handler handler = this.delayHandler;
            handler.sendMessageDelayed(handler.obtainMessage(1), 500);
        }
    }

    /**
     * Must run after initView because it looks up buttons inside errorView. The retry button
     * repeats the onResume retry and also switches to the guide background.
     */
    private void bindClickListeners() {
        ((ImageView) this.errorView.findViewById(com.huawei.welinknow.R.id.bm_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext())) {
                    MainActivity.this.startupViewModel.isLoading = false;
                    MainActivity.this.errorView.setVisibility(View.GONE);
                    MainActivity.this.setWindowBackground(true);
                    MainActivity.this.continueStartupFlow();
                    MainActivity.this.onProgress(View.GONE);
                    return;
                }
                MainActivity.this.showRetryLoading();
            }
        });
        this.errorView.findViewById(com.huawei.welinknow.R.id.c2o).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device's wireless settings from the error screen.
                NetworkSettingsLauncher.openWirelessSettings(MainActivity.this);
            }
        });
        this.errorView.findViewById(com.huawei.welinknow.R.id.adw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingsLauncher.startRemoteSettings(MainActivity.this);
            }
        });
    }

    private void showStopServicesDialog() {
        if (this.stopServicesDialog == null) {
            this.stopServicesDialog = new StopServicesNoticeDialog();
        }
        // The same dialog instance is shown each time under the tag "stopServicesNoticeDialog".
        this.stopServicesDialog.show(getSupportFragmentManager(), "stopServicesNoticeDialog");
    }

    private void showGuidePage(int index, String tag) {
        // The fragment is added with tag "MainActivity", so a saved GUI_KEY normally holds that
        // same tag.
        this.guidePageFragment = new GuidePageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (tag != null) {
            // Drop a guide page restored from a saved state before adding a new one
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
        this.guidePageFragment.setCurrentPage(index);
        // Dismissal turns off the new-vision guide and sets the edu guide state to 2, so the guide
        // condition in onCreate no longer holds through these two values. It then removes the
        // fragment and continues the flow.
        this.guidePageFragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePreferences.getInstance().setNewVisionEnabled(false);
                ModeSwitchUtil.setEduModeGuideState(2);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(MainActivity.this.guidePageFragment);
                transaction.commit();
                MainActivity.this.continueStartupFlow();
            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added over android.R.id.content, so the guide covers the whole startup layout.
        transaction.add(android.R.id.content, this.guidePageFragment, "MainActivity");
        transaction.commit();
    }

    private void initView() {
        // The fields below are all looked up in this layout. bindClickListeners and
        // adjustTopMargin rely on them being set.
        setContentView(com.huawei.welinknow.R.layout.as);
        this.errorView = findViewById(com.huawei.welinknow.R.id.a89);
        this.loadingView = findViewById(com.huawei.welinknow.R.id.c98);
        FrameLayout rootLayout = (FrameLayout) findViewById(com.huawei.welinknow.R.id.c_1);
        this.contentLayout = findViewById(com.huawei.welinknow.R.id.agp);
        this.progressBar = (HwProgressBar) findViewById(com.huawei.welinknow.R.id.cbc);
        this.progressBar.setVisibility((ParentPasswordUtils2.getDarkThemeFlag() || MultiUserOption.isMultiUserEnabled()) ? View.VISIBLE : View.GONE);
        ScreenUiHelper.applyPaddingInsets(this.contentLayout);
        this.appNameText = (TextView) this.contentLayout.findViewById(com.huawei.welinknow.R.id.c9z);
        adjustTopMargin();
        setAppNameText();
    }

    public void setAppNameText() {
        TextView textView = this.appNameText;
        if (textView != null) {
            textView.setText(getResources().getString(com.huawei.welinknow.R.string.client_app_name));
        }
    }

    private void adjustTopMargin() {
        // Only RelativeLayout parameters are changed. The top margin becomes the status bar
        // height, and the other margins are zero.
        ViewGroup.LayoutParams params = this.contentLayout.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            lp.setMargins(0, UiHelper.getStatusBarHeight(), 0, 0);
            this.contentLayout.setLayoutParams(lp);
        }
    }

    protected void setWindowBackground(boolean hasGuideBackground) {
        // true: guide drawable behind loading and guide screens. false: plain white behind the
        // error view.
        if (hasGuideBackground) {
            getWindow().getDecorView().setBackground(ContextCompat.getDrawable(this, com.huawei.welinknow.R.drawable.bfl));
        } else {
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, com.huawei.welinknow.R.color.emui_white));
        }
    }

    protected void setStatusBarStyle(boolean isEmui) {
        // When UiHelper.isHuaweiEmui() is true, the window goes full screen and the navigation bar
        // is made transparent through applyImmersiveStyle.
        if (isEmui) {
            WindowUtil.applyFullScreen(getWindow());
            applyImmersiveStyle(this);
            return;
        }
        // Non-EMUI devices get transparent bars, a white background and
        // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION. Window flags are cleared only outside the dark
        // theme.
        WindowUtil.setStatusBarStyle(this, com.huawei.welinknow.R.color.NAVIGATION_BAR_TRANSPARENT, com.huawei.welinknow.R.color.NAVIGATION_BAR_TRANSPARENT);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, com.huawei.welinknow.R.color.emui_white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        if (!ParentPasswordUtils2.isDarkTheme()) {
            WindowUtil.setWindowFlags(getWindow(), 0);
            WindowUtils2.setWindowFlag(getWindow(), 0);
        }
    }

    /**
     * Acts only on API 21 and above, where Window.setNavigationBarColor exists. Window flags are
     * cleared outside the dark theme, as in the other branch.
     */
    private void applyImmersiveStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.huawei.welinknow.R.color.NAVIGATION_BAR_TRANSPARENT));
            if (!ParentPasswordUtils2.isDarkTheme()) {
                WindowUtil.setWindowFlags(getWindow(), 0);
            }
        }
    }

    /**
     * Marks simplified mode, clears simplified_to_full_mode, routes to the join-conference page
     * and finishes this startup screen.
     */
    private void openJoinConference() {
        ModeSwitchUtil.setSimplifiedMode(true);
        IsFlagStore.getInstance().putBoolean("simplified_to_full_mode", false);
        JumpDispatcher.getInstance().dispatch(this, "ui://conference/JoinConference");
        finish();
    }

    private void registerStartupReceiver() {
        // Listens on the in-process LocalBroadcastManager for the three flow actions. onDestroy
        // unregisters the same receiver.
        AppLogger2.info("GLOBAL_START_FLOW", " registerBroadcast ");
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.appmarket.startup.flow.interrupt");
        intentFilter.addAction("com.huawei.appmarket.startup.flow.end");
        intentFilter.addAction("com.huawei.appmarket.startup.flow.error");
        localBroadcast.registerReceiver(this.startupFlowReceiver, intentFilter);
    }

    private void unregisterStartupReceiver() {
        AppLogger2.info("GLOBAL_START_FLOW", " unregisterBroadcast ");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.startupFlowReceiver);
    }

    /**
     * A from_restart launch skips the router. Otherwise mRouter.showNext decides: false means
     * nothing else to show, so the main frame starts. True leaves control to whatever the router
     * showed.
     */
    private void startMainFrameIfReady() {
        boolean fromRestart = isFromRestart();
        AppLogger2.info("MainActivity", " skip = " + fromRestart);
        if (fromRestart || !this.startupViewModel.mRouter.showNext(this)) {
            startMainFrame();
        }
    }

    protected boolean isFromRestart() {
        // SafeIntent reads the from_restart extra, which defaults to false when absent.
        return new SafeIntent(getIntent()).getBooleanExtra("from_restart", false);
    }

    /**
     * mFlag true means the flow already ended, so it goes straight to the main frame. Otherwise
     * the start time is stamped for the duration report and the onResume timing, and the first
     * startup runs.
     */
    private void continueStartupFlow() {
        ActivityViewModel activityViewModel = this.startupViewModel;
        if (activityViewModel.mFlag) {
            startMainFrameIfReady();
            return;
        }
        activityViewModel.mStartTime = System.currentTimeMillis();
        onFirstStartup();
    }

    /**
     * Shows the loading view and pauses QuickNoteFacade. It then starts the custom flow, or, if
     * none starts, the terms flow under a newly generated trace id.
     */
    private void onFirstStartup() {
        AppLogger2.info("GLOBAL_START_FLOW", "first startup");
        onError();
        QuickNoteFacade.getInstance().pause();
        if (!tryStartCustomFlow()) {
            AnalyticsRecordCache.generateTraceId();
            TermsFlow.startFlow(this, getLogTag());
        }
    }

    /**
     * Uses reflection: mTargetClass must have a constructor taking a FragmentActivity and must be
     * a GlobalStartFlow. Any of the four caught exceptions is logged and returns false, so the
     * terms flow runs instead.
     */
    private boolean tryStartCustomFlow() {
        Class<?> flowClazz = this.startupViewModel.mTargetClass;
        if (flowClazz != null) {
            try {
                GlobalStartFlow flow = (GlobalStartFlow) flowClazz.getConstructor(FragmentActivity.class).newInstance(this);
                flow.setMsgKey(getLogTag());
                flow.start((Object) null);
                return true;
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                AppLogger2.logException("MainActivity", "", e);
            }
        }
        return false;
    }

    private void signInWithHwId(final int requestCode) {
        // The parameter holds the activity result code from onActivityResult, not a request code.
        // A success with a null account is ignored, and any failure restarts the terms flow.
        LoginUtils.silentSignIn(this, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                if (authHuaweiId != null) {
                    AppLogger2.info("MainActivity", "sign in success");
                    String authCode = authHuaweiId.getAuthorizationCode();
                    MainActivity.this.dealIdCardResult(requestCode, authCode);
                }
            }

            @Override
            public void onFailure(Exception e) {
                AppLogger2.debug("MainActivity", "signHwId fail " + e);
                MainActivity.this.onRealNameAuthFailed();
            }
        });
    }

    private void dealFaceResult(int resultCode) {
        // RESULT_OK continues the login through LoginAuthFlow under this activity's message key.
        // Any other code resets mHasShown, sets kickout status 2 and restarts the terms flow.
        if (resultCode == Activity.RESULT_OK) {
            AppLogger2.debug("MainActivity", "dealFaceResult success");
            LoginAuthFlow flow = new LoginAuthFlow(this);
            flow.setMsgKey("MainActivity");
            flow.applyServiceTypeAndContinue();
            return;
        }
        AppLogger2.debug("MainActivity", "dealFaceResult failed");
        this.startupViewModel.mHasShown = false;
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
        TermsFlow.startFlow(this, "MainActivity");
    }

    private void dealIdCardResult(int resultCode, String authCode) {
        AppLogger2.debug("MainActivity", "do dealIDCardResult");
        // With RESULT_OK the auth code is exchanged through the account service. Real-name states
        // 1 and 2 count as failure, any other state starts the main frame, and failure or cancel
        // also counts as failure.
        if (resultCode == Activity.RESULT_OK) {
            ProviderData data = buildProviderData();
            ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).signInWithCode(authCode, data)
                    .addOnSuccessListener((SuccessCallback<IToken>) token -> {
                        if (token.getRealNameState() == 1 || token.getRealNameState() == 2) {
                            onRealNameAuthFailed();
                        } else {
                            startMainFrame();
                        }
                    }).addOnFailureListener((FailureCallback) error -> {
                        AppLogger2.debug("MainActivity", "do dealIDCardResult fail " + String.valueOf(error));
                        onRealNameAuthFailed();
                    }).addOnCanceledListener(() -> {
                        AppLogger2.debug("MainActivity", "do dealIDCardResult cancel");
                        onRealNameAuthFailed();
                    });
            return;
        }
        // Any non-OK result repeats the reset that onRealNameAuthFailed performs.
        this.startupViewModel.mHasShown = false;
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
        TermsFlow.startFlow(this, "MainActivity");
    }

    private void onRealNameAuthFailed() {
        // Shared failure path for sign-in and auth-code results: it resets mHasShown, records
        // kickout status 2 and restarts the terms flow from the beginning.
        AppLogger2.debug("MainActivity", "real name id card auth failed");
        this.startupViewModel.mHasShown = false;
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
        TermsFlow.startFlow(this, "MainActivity");
    }

    /**
     * Copies the current user session fields (registered country, home country, name, id, age
     * range) into the data sent with the auth code.
     */
    private ProviderData buildProviderData() {
        ProviderData data = new ProviderData();
        data.setCountryCode(UserSession.getInstance().getRegisteCountryCode());
        data.setServiceCountryCode(UserSession.getInstance().getHomeCountry());
        data.setDisplayName(UserSession.getInstance().getUserName());
        data.setUid(UserSession.getInstance().getUserId());
        data.setAgeRange(UserSession.getInstance().getAgeRange());
        return data;
    }

    private void startPushService() {
        // Only reached from the full-mode branch of startMainFrame. The push config uses the user
        // id, the app id from the services config file, the country code, the default locale
        // language and an enabled push switch.
        AppLogger2.info("MainActivity", "startPushManager");
        Context context = ApplicationWrapper.getInstance().getContext();
        ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class).start(new PushConfig.Builder2(UserSession.getInstance().getUserId()).appId(AGConnectServicesConfig.fromContext(context).getString("client/app_id")).countryCode(UserSession.getInstance().getCountryCode()).appLanguage(Locale.getDefault().getLanguage()).pushSwitch(true).build());
    }

    /**
     * Protected so that the final destination after startup can be changed. By default it opens
     * MarketActivity.
     */
    protected void openMarket() {
        openMarketActivity();
    }

    private void openMarketActivity() {
        Intent intent = new Intent(this, MarketActivity.class);
        // Finishing afterwards keeps Back from returning to
        // this startup screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    public void reportDesktopStart() {
        // Recorded only when DailyReportRecorder allows a "desktop" report. The key joins the
        // service type, e.g. service type 3 gives "desktop|3".
        if (DailyReportRecorder.getInstance().shouldReport("desktop")) {
            int serviceType = ActivityServiceTypes.getServiceType(this);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>(2);
            map.put("start_type", "desktop");
            map.put("service_type", serviceType);
            DailyReportRecorder.getInstance().record("desktop|" + serviceType, serviceType);
        }
    }

    private void reportThirdLaunch(boolean isEdu) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The third_launch value is "edu" only when the edu mode change was applied.
        params.put("third_launch", isEdu ? "edu" : "standard");
        AnalyticsUtils.reportEventWithParams("660010103", params);
    }
}
