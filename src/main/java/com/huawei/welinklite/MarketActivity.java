/*
 * Main activity that builds the tabbed home screen, runs startup checks (protocol agreement, root
 * device prompt, login, face info) and drives a step-by-step guide overlay over the bottom
 * navigation. onCreate restores the guide step, creates the TabViewModel and starts login, while
 * initView picks the layout and assigns tabHost and bottomNav, which every guide method reads. For
 * the special service type, createTabs builds its own fragments from an allowed-feature list
 * inside the cbj container, and defaultTab chooses which one is visible. Activity results for
 * request codes 290 and 1000 lead into face or silent sign-in and ID card handling, whose failure
 * paths end in startTabIconLoading. Page enter and exit analytics share AnalyticsFlag, so an enter
 * is reported once until the next exit clears it.
 */
package com.huawei.welinklite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.accountservice.api.IFaceCertificationProvider;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.dialog.NoticeDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.dialog.NoticeDialogManager;
import com.huawei.appgallery.foundation.ui.framework.uikit.TabRegistry;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabInfos;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.foundation.ui.support.widget.TabInfoHelper;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.ActionCallback;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AnalyticsSwitchUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.BooleanCallback;
import com.huawei.appgallery.quicknotekit.CacheReporter;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.FeedbackServiceInit;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.LoginManager;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.NumberManager;
import com.huawei.appgallery.quicknotekit.OperationAnalytics;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.ProtocolCheckTask;
import com.huawei.appgallery.quicknotekit.FeatureGuideListener;
import com.huawei.appgallery.quicknotekit.RequestContainer;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.TabViewModel;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WeLinkComponentUtils;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.appmarket.support.widget.tabhost.FragmentTabHost;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.welinklite.framework.MainActivityBase;
import com.huawei.welinklite.framework.startevents.control.TabInfosLoader;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;
import com.huawei.welinklite.framework.startevents.startupflow.impl.TermsFlow;
import com.huawei.welinklite.framework.startevents.startupflow.view.GuideOverlayHelper;
import com.huawei.welinklite.framework.widget.ColumnNavigator;
import com.huawei.welinklite.framework.widget.CustomTabItem;
import com.huawei.welinklite.framework.widget.TabColumnMessageItem;
import com.huawei.welinklite.framework.widget.TabEnterState;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.welinklite.service.account.PhoneCommonTokenListener;
import com.huawei.welinklite.service.analytics.AnalyticsFlag;
import com.huawei.welinklite.service.module.uisupport.impl.UiSupportManager;
import com.huawei.welinklite.service.webview.WebViewRegistrar;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MarketActivity extends MainActivityBase<RequestContainer> implements ColumnNavigator.ColumnSelectListener,
        FeatureGuideListener {
    private static final String TAG = "MarketActivity";

    /**
     * One TabColumnMessageItem per tab that createTabs accepts; onDestroy walks this list to
     * unregister each receiver.
     */
    private final List<TabColumnMessageItem> tabFragments = new ArrayList<>();
    /**
     * Kept so onDestroy can dismiss the notice dialog opened at the end of onCreate if it is still
     * attached.
     */
    private NoticeDialogFragment noticeDialog;
    /**
     * Assigned in onCreate before createTabs runs, because createTabs passes viewModel.selectedTab
     * and registers on defaultTab; onBackPressed also reads tabList from it.
     */
    private TabViewModel viewModel;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True only after a restore, because onSaveInstanceState always writes true; startGuide then
     * resumes the saved step instead of starting from the first.
     */
    private boolean isFirstTag = false;
    /**
     * Saved guide step, stays -1 when nothing is restored; a bundle without the key yields 0,
     * which dispatchGuideByIndex logs as invalid.
     */
    private int targetTag = -1;

    @Override
    protected void onPostPause() {
        super.onPostPause();
        // Page exit is reported after the base pause work; onResume reports the matching enter.
        reportPageExit();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.be_;
    }

    @Override
    protected ColumnTabInfos getColumnTabInfos() {
        return new TabInfosLoader().loadTabInfos(this);
    }

    @Override
    public void initData() {
        // The protocol check reports back through GlobalAgreementListener; minors get analytics
        // reporting turned off instead of a switch-status request.
        WebViewRegistrar.runWhitelistTask();
        new ProtocolCheckTask(this, new GlobalAgreementListener()).checkProtocol();
        if (UserSession.getInstance().isUserMinor()) {
            AppStoreLogger.info(TAG, "tab count is 3");
            AnalyticsUtils.setReportEnabled(false);
        } else {
            AnalyticsSwitchUtils.requestSwitchStatus();
        }
    }

    /**
     * Static nested class, so the callback holds no reference to the activity; a refusal of the
     * agreement changes the home country, acceptance only logs.
     */
    private static class GlobalAgreementListener implements BooleanCallback {
        @Override
        public void onStateChanged(boolean isAgree) {
            AppStoreLogger.info("GLOBAL_START_FLOW", "MarketActivity isAgreeProGlobal=" + isAgree);
            if (!isAgree) {
                WeLinkComponentUtils.changeHomeCountry();
            }
        }
    }

    @Override
    public void onColumnSelected(CustomTabItem customTab, ColumnTabItem tab) {
        // The tab name is compared after stripping its pipe suffix; on a match the mine tab is
        // marked entered, its red point count set to 0 and the item deselected, while
        // ActivityInitializer.init runs for every selection.
        if (CustomTabItem.getPersonCenterTabId().equals(TabRegistry.stripPipeSuffix(tab.getName()))) {
            TabEnterState.getInstance().setEnterMineTab(true);
            customTab.setRedPoint(0);
            tab.setSelected(false);
        }
        ActivityInitializer.init(this);
    }

    @Override
    public boolean onCompleted(TaskFragment fragment, TaskFragment.ServerResult result) {
        // Returns true for every result; the cache is reported no matter what the server sent.
        CacheReporter.reportCache();
        return true;
    }

    @Override
    protected void prepareExit() {
        // The secure setting defaults to -1 when absent; only the value 1 selects bfq, so 0, -1 or
        // any other value shows c5c.
        int mode = Settings.Secure.getInt(getContentResolver(), "secure_gesture_navigation", -1);
        int toastId = mode == 1 ? R.string.bfq : R.string.c5c;
        ToastHelper.makeResToast(this, toastId, Toast.LENGTH_SHORT).show();
        ActivityInitializer.setStarted(false);
    }

    /**
     * Id of the view that setupRootState pads down by the status bar height.
     */
    public int applySystemInsets() {
        return R.id.beb;
    }

    @Override
    public void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        // Rotations 0 and 2 are even and count as portrait; for example rotation 1 gives 1 % 2 =
        // 1, so the layout is treated as landscape.
        boolean isPortLayout = display.getRotation() % 2 == 0;
        // Special devices always get yc; otherwise small-screen, floating-window or portrait cases
        // get yb, and only full-size landscape gets yd.
        if (DeviceInfo2.isSpecialDevice()) {
            setContentView(R.layout.yc);
        } else {
            if (ScreenUiHelper.isSmallScreenMode(this) || ScreenUiHelper.isFloatingWindow(this) || isPortLayout) {
                setContentView(R.layout.yb);
            } else {
                setContentView(R.layout.yd);
            }
        }
        // showMiddleTabGuide and showTopTipGuide read tabs from tabHost, so it has to be assigned here
        // before any guide runs.
        tabHost = findViewById(android.R.id.tabhost);
        // Must follow setContentView, because it looks up bottomNav in the inflated layout.
        initBottomNavigation();
    }

    @Override
    public void showMiddleTabGuide() {
        // With five tabs the anchor is bottom child 3, otherwise child 2; for example four tabs
        // anchor at index 2, and the tab count is passed on to size the tip.
        List<FragmentTabHost.TabInfo> tabs = tabHost.getTabs();
        View childAt;
        if (tabs.size() == 5) {
            childAt = this.bottomNav.getChildAt(3);
        } else {
            childAt = this.bottomNav.getChildAt(2);
        }
        GuideOverlayHelper.showBottomTip(childAt, this, GuideOverlayHelper.isLandscapeFullScreen(this), tabs.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 290 routes to the face result check, 1000 to silent sign-in followed by ID card
        // handling; any other code only reaches the base class.
        if (requestCode == 290) {
            dealFaceResult(resultCode);
        } else if (requestCode == 1000) {
            setTabIconStates(resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible custom tab: the first tab fragment found shown is hidden,
        // the cbj container is hidden and defaultTab is cleared, and only when none is visible, or
        // tabList is empty, does normal back handling run.
        List<ColumnTabItem> tabs = viewModel.tabList.getValue();
        if (!ListUtils.isListEmpty(tabs)) {
            for (ColumnTabItem tab : tabs) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab.getName());
                if (fragment != null && !fragment.isHidden()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                    findViewById(R.id.cbj).setVisibility(View.GONE);
                    viewModel.defaultTab.setValue(null);
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The logout request flag is cleared before the base onCreate runs.
        LogoutUtils.logoutRequested.set(false);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.emui_color_subbg));
        super.onCreate(bundle);
        // Restores the guide resume state written by onSaveInstanceState.
        if (bundle != null) {
            isFirstTag = bundle.getBoolean("isFirstTAG", false);
            targetTag = bundle.getInt("targetTAG");
        }
        // Despite its name, setupBottomNav only registers the shared token listener with the
        // account service.
        setupBottomNav();
        setupRootState();
        FeedbackServiceInit.init();
        ActivityInitializer.init(this);
        NumberManager.getInstance().init(this);
        // A stored 0 counts as unset, so the first launch time is written once and later launches
        // keep it.
        if (0L == IsFlagStore.getInstance().getLong("client_first_launch_time", 0L)) {
            long currTime = System.currentTimeMillis();
            IsFlagStore.getInstance().putLong("client_first_launch_time", currTime);
        }
        ActivityInitializer.setStarted(true);
        // The provider scopes the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(TabViewModel.class);
        // Ignored until tabHost exists and has tabs; a value of 1 calls onComplete on each tab
        // fragment that implements ActionCallback, any other value does nothing.
        viewModel.getTabInfo().observe(this, stickyTabResult -> {
            if (tabHost == null || ListUtils.isListEmpty(tabHost.getTabs())) {
                return;
            }
            for (FragmentTabHost.TabInfo tabInfo : tabHost.getTabs()) {
                if (stickyTabResult.getValue() == 1 && tabInfo.getFragment() instanceof ActionCallback) {
                    ((ActionCallback) tabInfo.getFragment()).onComplete();
                }
            }
        });
        // Only the special service type builds the custom feature tabs.
        if (ModeSwitchUtil.isSpecialServiceType()) {
            createTabs(TabInfoHelper.getAllowedFeatures());
        }
        // When the root prompt is needed, login is deferred until the user confirms in that
        // dialog.
        if (ModeSwitchUtil.isRootPromptNeeded()) {
            showRootDeviceDialog();
        } else {
            LoginManager.startLogin(this);
        }
        IsFlagStore.getInstance().putSecretString("userId", "");
        ModeSwitchUtil.setEduModeGuideState(3);
        ParentPasswordUtils2.setDarkThemeFlag(false);
        showEduChangeDialog();
        ServiceTypeManager.setRestartFlag(false);
        // Face info is requested only when isChinaHomeCountry returns true.
        if (HomeCountryUtils.isChinaHomeCountry()) {
            requestFaceInfo();
        }
        saveVersionCode();
        // The 40 dp argument is converted to pixels for the current screen density before being
        // passed.
        noticeDialog = NoticeDialogManager.getInstance()
                .showNoticeDialog(this, AccountUserInfoManager.getInstance().getNoticeUrl(), 80,
                        DensityConverter.dpToPx(this, 40f), 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Update callbacks, tab receivers and the notice dialog are released before the base
        // teardown; the dialog is dismissed only if still added.
        UpdateSdkAPI.releaseCallBack();
        for (TabColumnMessageItem fragment : tabFragments) {
            fragment.unregisterReceiver();
        }
        if (noticeDialog != null && noticeDialog.isAdded()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the bottom navigation to its first item.
        bottomNav.setItemChecked(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a page enter, but reportPageEnter does nothing while the flag is
        // still set.
        ActivityInitializer.init(this);
        reportPageEnter();
        reportLaunchTime();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always true, so any recreation resumes the guide at the step GuideOverlayHelper reports
        // now.
        outState.putBoolean("isFirstTAG", true);
        outState.putInt("targetTAG", GuideOverlayHelper.getGuideStep());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void startGuide() {
        // Nothing runs when guides are disabled or the tab guide is off; a restore resumes the
        // saved step, a fresh start shows the first step unless in the special service type.
        if (!GuidePreferences.getInstance().isGuideEnabled()) {
            return;
        }
        if (GuidePreferences.getInstance().isTabEnabled()) {
            if (isFirstTag) {
                dispatchGuideByIndex();
            } else if (!ModeSwitchUtil.isSpecialServiceType()) {
                showSnsLayoutGuide();
            }
        }
    }

    @Override
    public void shutdown(boolean finishFlag) {
        // Exit is reported before the base shutdown runs.
        reportPageExit();
        super.shutdown(finishFlag);
    }

    @Override
    public void showTopTipGuide() {
        // The top tip is anchored at bottom child 1 and sized by the tab count.
        GuideOverlayHelper.showTopTip(this.bottomNav.getChildAt(1), this,
                GuideOverlayHelper.isLandscapeFullScreen(this), tabHost.getTabs().size());
    }

    @Override
    public void showBubbleGuide() {
        // The bubble guide first returns to the first tab and scrolls the list to the top, when a
        // layout manager exists, so the anchor view is on screen.
        bottomNav.setItemChecked(0);
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(0);
        }
        showSnsLayoutGuideAlt();
    }

    private void dispatchGuideByIndex() {
        // Step 1 shows the first step, 2 the middle tab tip, 3 the top tip and 4 the bubble; 0, -1
        // and any other value only log.
        switch (targetTag) {
            case 1:
                showSnsLayoutGuide();
                break;
            case 2:
                showMiddleTabGuide();
                break;
            case 3:
                showTopTipGuide();
                break;
            case 4:
                showSnsLayoutGuideAlt();
                break;
            default:
                AppStoreLogger.info(TAG, "index is  invalid");
                break;
        }
    }

    private void showSnsLayoutGuide() {

        Resources resources = getResources();
        // The anchor id is resolved by name at runtime; if that view is not in the hierarchy yet,
        // the method returns without showing a guide.
        int resultId = resources.getIdentifier("sns_layout_image",
                "id", this.getPackageName());
        View chatIdentifierView = findViewById(resultId);
        if (chatIdentifierView == null) {
            AppStoreLogger.debug(TAG, "sns layout app is loading");
            return;
        }
        GuideOverlayHelper.showFirstStep(chatIdentifierView, this);
    }

    /**
     * Same anchor lookup as showSnsLayoutGuide, but shows the tip bubble instead of the first
     * step.
     */
    private void showSnsLayoutGuideAlt() {
        Resources resources = getResources();
        int resultId = resources.getIdentifier("sns_layout_image",
                "id", this.getPackageName());
        View chatIdentifierView = findViewById(resultId);
        if (chatIdentifierView == null) {
            AppStoreLogger.debug(TAG, "sns layout app is loading");
            return;
        }
        GuideOverlayHelper.showTipBubble(chatIdentifierView, this);
    }

    /**
     * Cancel closes the app; only confirm records isContinueToUseRootDevice and starts login, so
     * login never starts from cancel.
     */
    private void showRootDeviceDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setContent(getString(R.string.b4g));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView cancelBtn, HwTextView confirmBtn) {
                super.onButtonsInited(cancelBtn, confirmBtn);
                confirmBtn.setText(getApplicationContext().getString(R.string.b4f));
                cancelBtn.setText(getApplicationContext().getString(R.string.b4h));
            }

            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                super.onCancelClicked(hwDialogFragment);
                LogoutUtils.closeApp(getApplicationContext());
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                if (hwDialogFragment != null) {
                    hwDialogFragment.dismiss();
                }
                IsFlagStore.getInstance().putBoolean("isContinueToUseRootDevice", true);
                LoginManager.startLogin(MarketActivity.this);
            }
        });
        // Shown through the platform fragment manager, not the support one.
        builder.build().show(getFragmentManager(), TAG);
    }

    private void initBottomNavigation() {
        bottomNav = findViewById(R.id.ago);
        // setupTabManager runs before tabManager gets its select listener, and the port layout is
        // always forced on.
        setupTabManager(bottomNav);
        bottomNav.setPortLayout(true);
        tabManager.setSelectListener(this);
        UiSupportManager.getInstance().setConfigListener(this);
    }

    private void dealIdCardResult(int result, String tokenAuthCode) {
        AppStoreLogger.warn(TAG, "do dealIDCardResult" + result);
        // Only on RESULT_OK is the authorization code exchanged. Every other
        // result code, failure or cancel ends in startTabIconLoading.
        if (result == Activity.RESULT_OK) {
            ProviderData providerData = loadStartupData();
            ServiceManager.getManager().lookup("AccountService")
					.create(IWeLinkAuthProvider.class).signInWithCode(tokenAuthCode, providerData)
					.addOnSuccessListener(new SuccessCallback<IToken>() {
						@Override
						public void onSuccess(IToken iToken) {
							// Real-name states 1 or 2 end the session through startTabIconLoading;
							// any other state only logs.
							if (iToken.getRealNameState() == 1 || iToken.getRealNameState() == 2) {
								startTabIconLoading();
							} else {
								AppStoreLogger.warn(TAG, "real name id card auth success");
							}
						}
					}).addOnFailureListener(new FailureCallback() {
				@Override
				public void onFailure(Exception exception) {
					AppStoreLogger.warn(TAG, "do dealIDCardResult fail " + exception);
					startTabIconLoading();
				}
			}).addOnCanceledListener(() -> {
				AppStoreLogger.warn(TAG, "do dealIDCardResult cancel");
				startTabIconLoading();
			});
        } else {
            startTabIconLoading();
        }
    }

    /**
     * Every failing face or ID card path ends here: kickout status 2 is stored, TermsFlow starts,
     * and the activity is marked finishing before finish is called.
     */
    private void startTabIconLoading() {
        AppStoreLogger.warn(TAG, "real name id card auth failed");
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
        TermsFlow.startFlow(this, "MainActivity");
        setFinishing(true);
        finish();
    }

    private void setupBottomNav() {
        ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class)
				.addTokenListener(PhoneCommonTokenListener.INSTANCE);
    }

    /**
     * The status bar becomes translucent and colored; a floating window also gets the background
     * color, and outside small-screen mode the inset view is padded down by the status bar height.
     */
    private void setupRootState() {
        WindowUtils.setTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(this, R.color.emui_color_subbg);
        if (ScreenUiHelper.isFloatingWindow(this)) {
            getWindow().setBackgroundDrawableResource(R.color.emui_color_subbg);
        }
        if (!ScreenUiHelper.isSmallScreenMode(this)) {
            ((ViewGroup) findViewById(applySystemInsets())).setPadding(0, UiHelper.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Every field comes from the current UserSession and is sent with the authorization code
     * exchange.
     */
    private ProviderData loadStartupData() {
        ProviderData providerData = new ProviderData();
        providerData.setCountryCode(UserSession.getInstance().getRegisteCountryCode());
        providerData.setServiceCountryCode(UserSession.getInstance().getHomeCountry());
        providerData.setDisplayName((UserSession.getInstance().getUserName()));
        providerData.setUid(UserSession.getInstance().getUserId());
        providerData.setAgeRange(UserSession.getInstance().getAgeRange());
        return providerData;
    }

    /**
     * Returns the organization name only for an organization account whose org info is present;
     * otherwise the initial value is returned.
     */
    private String startPreloading() {
        String orgName = "";
        if (UserSession.getInstance().isAccountOrg() && UserSession.getInstance().getOrgInfo() != null) {
            orgName = UserSession.getInstance().getOrgInfo().name;
        }
        return orgName;
    }

    /**
     * Only "im" and "contacts" map to tabs; other features are logged and skipped, and positions
     * count accepted items only, so ["im", "calendar", "contacts"] gives positions 0 and 1.
     */
    private void createTabs(List<String> allowedFeatures) {
        AppStoreLogger.info(TAG, "edu mode init initMineTab");
        if (ListUtils.isListEmpty(allowedFeatures)) {
            AppStoreLogger.info(TAG, "edu mode allowedFeature empty");
            return;
        }
        List<ColumnTabItem> columns = new ArrayList<>();
        int tabCount = 0;
        for (String allowedFeature : allowedFeatures) {
            ColumnTabItem tabItem = null;
            switch (allowedFeature) {
                case "im":
                    AppStoreLogger.info(TAG, "mine tab data add feature im");
                    tabItem = new ColumnTabItem();
                    tabItem.setName("ui://ModuleSNS/ConversationMainFragment");
                    tabItem.setIconUrl("local://drawable/ic_edu_massage");
                    break;
                case "contacts":
                    AppStoreLogger.info(TAG, "mine tab data add feature contacts");
                    tabItem = new ColumnTabItem();
                    tabItem.setName("ui://ModuleSNS/AddressBookFragment");
                    tabItem.setIconUrl("local://drawable/ic_public_edu_contacts_group");
                    break;
                default:
                    AppStoreLogger.info(TAG, "other information");
                    break;
            }
            if (tabItem != null) {
                tabItem.setPosition(tabCount++);
                tabFragments.add(new TabColumnMessageItem(tabItem, viewModel.selectedTab));
                AppStoreLogger.info(TAG, "add fragment");
                // The fragment is added to the container here; which one is visible is decided
                // later by the defaultTab observer.
                addTabFragment(tabItem.getName());
                columns.add(tabItem);
            }
        }
        // If no feature was accepted, tabList stays unset and no defaultTab observer is
        // registered.
        if (ListUtils.isListEmpty(columns)) {
            AppStoreLogger.info(TAG, "edu mode allowedFeature columns empty");
            return;
        }
        viewModel.tabList.setValue(columns);
        // One transaction shows the fragment matching the selected tab, together with the cbj
        // container, and hides the rest; tabs with no fragment in the manager are skipped, and a
        // null value, as set by onBackPressed, is only logged.
        viewModel.defaultTab.observe(this, tabItem1 -> {
			if (tabItem1 != null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				for (ColumnTabItem tab : columns) {
					Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab.getName());
					if (fragment == null) {
					    continue;
					}
					if (tab.getName().equals(tabItem1.getName())) {
						findViewById(R.id.cbj).setVisibility(View.VISIBLE);
						findViewById(R.id.cbj).setBackgroundColor(ContextCompat
                                .getColor(this, R.color.emui_color_subbg));
						transaction.show(fragment);
					} else {
						transaction.hide(fragment);
					}
				}
				transaction.commitAllowingStateLoss();
			} else {
				AppStoreLogger.info(TAG, "observe null column");
			}
		});
    }

    private void setTabIconStates(final int result) {
        // Silent sign-in; a null account on success does nothing, while a failure ends in
        // startTabIconLoading.
        LoginUtils.silentSignIn(this, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiID) {
                if (huaweiID != null) {
                    AppStoreLogger.info(TAG, "sign in success");
                    String tokenAuthCode = huaweiID.getAuthorizationCode();
                    dealIdCardResult(result, tokenAuthCode);
                }
            }

            @Override
            public void onFailure(Exception e) {
                AppStoreLogger.warn(TAG, "signHwId fail " + e);
                startTabIconLoading();
            }
        });
    }

    private void addTabFragment(String uri) {
        // A fragment already tagged with this uri is kept, so recreation does not add a duplicate.
        if (getSupportFragmentManager().findFragmentByTag(uri) != null) {
            return;
        }
        // The uri is resolved into a fragment and added with the uri as its tag, which is how
        // onBackPressed and the defaultTab observer find it by tab name.
        Fragment welinkFragment = FragmentWrapper.wrap(JumpDispatcher.getInstance()
                .resolve(this, uri)).getFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_back", true);
        bundle.putString("orgName", startPreloading());
        welinkFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.cbj, welinkFragment, uri);
        // commitAllowingStateLoss lets the add commit even after state is saved, at the cost of
        // that change not being kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    private void showEduChangeDialog() {
        // One-shot flag: it is cleared before the dialog shows, so each time the flag is set the
        // dialog appears only once.
        if (IsFlagStore.getInstance().getBoolean("tip_edu_change_dialog_key", false)) {
            IsFlagStore.getInstance().putBoolean("tip_edu_change_dialog_key", false);
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            // The special service type shows ad, otherwise ac; the dialog has only a confirm
            // button and cannot be cancelled.
            int tipId = ModeSwitchUtil.isSpecialServiceType() ? R.string.ad : R.string.ac;
            builder.setContent(getString(tipId));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView1) {
                    super.onButtonsInited(hwTextView, hwTextView1);
                    hwTextView1.setText(getString(R.string.b0o));
                }

                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.build().show(getFragmentManager(), TAG);
        }
    }

    private void requestFaceInfo() {
        ServiceManager.getManager().lookup("AccountService").create(IFaceCertificationProvider.class)
                .requestFaceInfo();
    }

    private void dealFaceResult(int result) {
        // Only a result other than RESULT_OK acts; success does nothing here.
        if (result != Activity.RESULT_OK) {
            AppStoreLogger.warn(TAG, "dealFaceResult failed");
            startTabIconLoading();
        }
    }

    private void reportPageEnter() {
        // The flag makes this report once until reportPageExit clears it; the report is then sent
        // at once and flushed.
        if (!AnalyticsFlag.getEnabled()) {
            AppStoreLogger.info(TAG, "report enter");
            AnalyticsFlag.setEnabled(true);
            LinkedHashMap<String, String> eventValue = new LinkedHashMap<>();
            eventValue.put("action_page", "page_enter");
            AnalyticsUtils.reportEventWithParams("660000001", eventValue);
            OperationAnalytics.reportNow();
            AnalyticsUtils.flushReport();
        }
    }

    /**
     * Always sends page_exit and clears the flag, even if no enter was reported. It runs from both
     * onPostPause and shutdown.
     */
    private void reportPageExit() {
        AppStoreLogger.info(TAG, "report exit");
        AnalyticsFlag.setEnabled(false);
        LinkedHashMap<String, String> eventValue = new LinkedHashMap<>();
        eventValue.put("action_page", "page_exit");
        AnalyticsUtils.reportEventWithParams("660000001", eventValue);
    }

    private void saveVersionCode() {
        // The value from getAppFlavor is what gets stored under the VERSION_CODE key.
        IsFlagStore.getInstance().putInt("VERSION_CODE", DeviceInfo2.getAppFlavor(this));
    }
}
