/*
 * Base for a home screen that hosts column fragments behind a bottom navigation bar. onCreate
 * either builds the tabs fresh from getColumnTabInfos (createTabs, setupBottomNav,
 * startTabIconLoading, restoreCurrentTab, initData) or rebuilds them from a TabDataBean retained
 * across a configuration change. Tab icons are first taken from a cache on the main thread, with
 * one default drawable as fallback, then downloaded on a global dispatch queue; the result comes
 * back through weak-reference callbacks posted to the main handler. Selecting a tab drives the
 * FragmentTabHost, BI reporting and a one-minute staleness refresh, and finish needs a second call
 * within two seconds before shutdown runs.
 */
package com.huawei.welinklite.framework;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.device.DisplayRegionUtils;
import com.huawei.appgallery.aguikit.device.RoundCornerRectHolder;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.card.base.bean.KeywordInfo;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TabBIReporter;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TabInfo;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabInfos;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.ActivityStackManager;
import com.huawei.appgallery.quicknotekit.VersionChecker;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.SingletonManager;
import com.huawei.appgallery.quicknotekit.NoOpSync;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.OperationAnalytics;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.HomePageAdapter;
import com.huawei.appgallery.quicknotekit.TaskFragmentCache;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.CardDataProviderMap;
import com.huawei.appgallery.quicknotekit.CardProviderRegistry;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColumnRefreshable;
import com.huawei.appgallery.quicknotekit.StartupPreloader;
import com.huawei.appgallery.quicknotekit.ThreadPoolUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appmarket.framework.bean.dailyreport.DailyReportData;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchPriority;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchQoS;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchWorkItem;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;
import com.huawei.appmarket.support.imagecache.ImageCacheCounter;
import com.huawei.appmarket.support.imagecache.glide.GlideCacheCleaner;
import com.huawei.appmarket.support.imagecache.glide.ImageLoadBiReporter;
import com.huawei.appmarket.support.widget.tabhost.FragmentTabHost;
import com.huawei.welinklite.framework.startevents.bean.TabDataBean;
import com.huawei.welinklite.framework.startevents.control.TabIconCacheManager;
import com.huawei.welinklite.framework.startevents.control.TabIconCallback;
import com.huawei.welinklite.framework.startevents.control.TabIconTask;
import com.huawei.welinklite.framework.widget.ColumnNavigator;
import com.huawei.welinklite.framework.widget.CustomTabItem;
import com.huawei.welinklite.framework.widget.HwBottomNavigationView;
import com.huawei.welinklite.framework.widget.KeywordRotator;
import com.huawei.welinklite.framework.widget.TabEnterState;
import com.huawei.welinklite.framework.widget.WidgetMarker;
import com.huawei.welinklite.service.activitydispatcher.SavedRequestCode;
import com.huawei.welinklite.service.usercenter.personal.util.PersonalRedDotManager;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class MainActivityBase<T extends Protocol> extends BaseActivity<T> implements
        BaseListFragment.CardProviderListener, TaskFragment.ExecuteListener, CardProviderRegistry.Callback2,
        HwBottomNavigationView.BottomNavListener, WidgetMarker {
    // tab id 到离开tab时间戳的映射关系
    private static final HashMap<String, Long> TAB_LEAVE_TIMES = new HashMap<>();
    // 标识从pager进入时的条目序号，默认是-1
    protected int initialTabIndex = -1;
    // 标识从pager进入时的条目，默认是""(未进入任何条目)
    protected String initialTabId = "";
    /**
     * When not blank, this takes precedence over initialTabId when createTabs picks
     * initialTabIndex.
     */
    protected String initialStatKey = "";
    /**
     * Tab position read back from the saved-state key "pagerindex"; -1 means nothing was saved.
     */
    protected int pagerIndex = -1;
    // 卡数据交互接口提供者
    private CardDataProviderMap<Integer> cardDataProviders = new CardDataProviderMap<>();
    // 标识当前的tabId
    private String currentTabId = null;
    // 标识页面是否处于前台
    private boolean isForeground = false;
    // tab图标列表
    private List<StateListDrawable> tabIcons;
    // tab adapter
    protected HomePageAdapter tabAdapter;
    /**
     * Created in the constructor and bound to that thread's looper; RefreshTabIconsTask is posted
     * here so that icon refreshes run on this looper.
     */
    private Handler handler;
    private KeywordRotator keywordRotator;
    // Home页面布局
    protected FragmentTabHost tabHost;
    // 底部Tab标签导航栏
    protected HwBottomNavigationView bottomNav;
    // tab导航栏配置
    protected ColumnNavigator tabManager;
    // 进入启动事件的Bean对象
    protected TabDataBean startEventsBean;
    /**
     * Holds the start timestamp from onCreate until reportLaunchTime overwrites it with the
     * elapsed milliseconds.
     */
    private long launchTime = 0;
    /**
     * Ensures the launch time is stamped and reported at most once per instance.
     */
    private boolean launchTimeReported = false;
    // 标识是否正在退出页面
    private boolean isExiting = false;
    // 标识已触发一次退出，等待再次确认
    private boolean isExitPending = false;
    // 为true时不再刷新底部tab图标
    private boolean tabIconRefreshDisabled = false;
    /**
     * Last carousel keywords applied; may stay null or empty, and both cases are checked with
     * ListUtils.isListEmpty.
     */
    private List<KeywordInfo> keywords = null;

    static {
        // Seeding "desk" with 0 makes containsKey true for that tab while the zero value
        // suppresses the staleness refresh until the tab has actually been left once.
        TAB_LEAVE_TIMES.put("desk", 0L);
    }

    public MainActivityBase() {
        new CardProviderRegistry();
        handler = new Handler();
    }

    @Override
    public boolean isScreenCaptureAllowed() {
        // Screen capture is allowed only after shutdown has set isExiting.
        return this.isExiting;
    }

    @Override
    protected boolean isSecurityCheckEnabled() {
        // The security check is skipped only while the saved request code is 1; onResume resets it
        // to 0, so the skip lasts until the next resume.
        return 1 != SavedRequestCode.getRequestCode();
    }

    @Override
    protected void showWarningToast() {
        if (isTopBarHidden()) {
            return;
        }
        super.showWarningToast();
    }

    /**
     * Called from shutdown; the HTTP cache is cleared only when the top bar is hidden, while the
     * singleton, session, sync and daily report resets always run.
     */
    protected void releaseResources() {
        if (isTopBarHidden()) {
            ServerRequestHelper.clearHttpCache();
        }
        SingletonManager.getInstance().initialize();
        resetUserSession();
        NoOpSync.sync();
        DailyReportData.getInstance().clear();
    }

    protected Drawable getDefaultTabIcon() {
        return getResources().getDrawable(R.drawable.bhs);
    }

    protected abstract int getFragmentContainerId();

    protected String getTitleKey() {
        return "content_title";
    }

    /**
     * 安全恢复当前显示的tab
     */
    protected void restoreCurrentTab() {
        // Acts only the first time, while the adapter is still null; a saved pagerIndex wins over
        // initialTabIndex, and initialTabIndex must be strictly above 0 because tab 0 is already
        // the default.
        if (null == tabAdapter) {
            initTabAdapter();
            if (-1 != pagerIndex) {
                tabHost.setCurrentTab(pagerIndex);
                bottomNav.setItemChecked(pagerIndex);
            } else if (initialTabIndex > 0 && initialTabIndex < tabManager.getTabCount()) {
                tabHost.setCurrentTab(initialTabIndex);
                bottomNav.setItemChecked(initialTabIndex);
            }
        }
    }

    protected void initTabAdapter() {
        if (null == tabAdapter) {
            // The adapter receives the tab list when it is built, so tabManager must already hold
            // its tabs before this runs.
            tabAdapter = new HomePageAdapter(this, tabManager.getTabs());
            tabHost.setup(this, getSupportFragmentManager(), getFragmentContainerId());
            tabHost.setForbidTabDestroyed(true);
            tabHost.setAdapter(tabAdapter);
            // 设置Tab切换监听器
            tabHost.setOnTabSelectedListener(tabManager);
        }
    }

    protected abstract ColumnTabInfos getColumnTabInfos();

    /**
     * 初始化数据
     */
    public abstract void initData();

    protected void reportLaunchTime() {
        if (!this.launchTimeReported) {
            // Example: onCreate stamps 1000 and this runs at 1850, so launchTime becomes 850 and
            // the event carries "time_0001_850".
            this.launchTime = System.currentTimeMillis() - this.launchTime;
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("error_code", "time_0001_" + this.launchTime);
            OperationAnalytics.reportEvent("670000001", map);
            this.launchTimeReported = true;
        }
    }

    protected void resetUserSession() {
        UserSession.getInstance().reset();
    }

    /**
     * 注册卡片数据提供者
     */
    @Override
    public void registerProvider(int marker, CardDataProvider cardProvider) {
        cardDataProviders.registerProvider(marker, cardProvider);
    }

    /**
     * 修改请求参数
     *
     * @param fragment 当前fragment
     * @param list     请求bean对象
     */
    @Override
    public void onPrepareRequestParams(TaskFragment fragment, List<BaseRequestBean> list) {
        // 空实现
    }


    private class ResetFinishTask implements Runnable {
        @Override
        public void run() {
            // Closes the two-second exit window armed by handleFinish.
            MainActivityBase.this.isExitPending = false;
        }
    }

    protected void applyStartupResponse(StartupResponse response) {
        // Cleared first, so a null response or one without keywords returns early with the field
        // empty and leaves the bean and rotator unchanged; loadStartupData relies on this when it
        // passes null.
        this.keywords = null;
        if (null != response) {
            this.keywords = response.getCarouselKeywords();
        }
        if (ListUtils.isListEmpty(this.keywords)) {
            return;
        }

        if (null != startEventsBean) {
            startEventsBean.setKeywords(this.keywords);
        }

        if (null != keywordRotator) {
            keywordRotator.setKeywords(this.keywords);
        }
    }

    protected void setupTabManager(HwBottomNavigationView hwBottomNavigationView) {
        tabManager = new ColumnNavigator(this, this, hwBottomNavigationView);
    }

    protected abstract void prepareExit();

    @Override
    public void finish() {
        // Routes handleFinish to the main thread, because it creates a Handler on the current
        // looper and calls prepareExit.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            handleFinish();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFinish();
                }
            });
        }
    }

    private void handleFinish() {
        // Arms the exit only when no exit is pending and the top bar is shown; with the top bar
        // hidden, a single call shuts down at once.
        boolean notInitial = !this.isExitPending && !isTopBarHidden();
        if (notInitial) {
            AppLogger2.info("finish", "finish " + getClass().getSimpleName());
            prepareExit();
            this.isExitPending = true;
            // Example: a call at t=0 arms the window, a second call at t=1.5 s takes the else
            // branch and shuts down, but a second call at t=2.5 s arrives after the reset and arms
            // the window again.
            new Handler().postDelayed(new ResetFinishTask(), 2000);
        } else {
            shutdown(false);
        }
    }

    public abstract void initView();

    @Override
    public void onBottomNavItemReselected(MenuItem menuItem, int position) {
        // Gives the current column a chance to react, for example by scrolling or refreshing, when
        // its tab is tapped again.
        Fragment fragment = tabHost.getCurrentFragment();
        // 通知子fragment当前栏目再次选中
        if (fragment != null && fragment instanceof OnColumnSelectListener) {
            ((OnColumnSelectListener) fragment).onColumnReselected();
        }
    }

    @Override
    public void onBottomNavItemSelected(MenuItem menuItem, int position) {
        // The tab host switches first, so getCurrentFragment below returns the newly selected
        // column's fragment.
        tabHost.setCurrentTab(position);
        String tabId = tabManager.getTabs().get(position).getName();
        String tabName = tabManager.getTabs().get(position).getDisplayText();
        // Updated before the staleness check so that the check reads the leave time of the tab
        // being entered.
        currentTabId = tabId;
        if (isForeground) {
            onAfterResume();
        }
        reportTabClick(tabId, tabName);
        // 上报点击时机事件
        tabManager.reportTabClicked(position);
        // 判断栏目是否连续在后台停留超过一分钟
        long current = System.currentTimeMillis();
        if (TAB_LEAVE_TIMES.containsKey(currentTabId)) {
            // Example: the tab was left at 100000 ms and is reselected at 170000 ms; 70000 is over
            // 60000, so a ColumnRefreshable fragment reloads, while a stored 0 skips the check.
            if (TAB_LEAVE_TIMES.get(currentTabId) != 0
                    && current - TAB_LEAVE_TIMES.get(currentTabId) > 60000) {
                Fragment fragment = tabHost.getCurrentFragment();
                if (fragment instanceof ColumnRefreshable) {
                    ((ColumnRefreshable) fragment).refreshColumn();
                }
            }
        }
    }

    @Override
    public void onBottomNavItemUnselected(MenuItem menuItem, int position) {
        // currentTabId still names the tab being left, provided this runs before
        // onBottomNavItemSelected overwrites it.
        if (isForeground) {
            onPostPause();
        }
        // 栏目进入后台
        if (TAB_LEAVE_TIMES.containsKey(currentTabId)) {
            TAB_LEAVE_TIMES.put(currentTabId, System.currentTimeMillis());
        }
    }

    /**
     * The size argument is not used; tabs are appended to tabManager as given.
     */
    private void setTabList(List<ColumnTabItem> columnTabItems, int size) {
        tabManager.addTabs(columnTabItems);
    }

    private void applySystemInsets() {
        // Pads both views with the left and right inset from the round-corner rect; nothing
        // changes until that rect and both views exist.
        Rect cutout = RoundCornerRectHolder.getInstance().getRect();
        if (cutout == null || bottomNav == null || tabHost == null) {
            return;
        }

        bottomNav.setPaddingRelative(cutout.left, bottomNav.getPaddingTop(),
                cutout.right, bottomNav.getPaddingBottom());

        tabHost.setPaddingRelative(cutout.left, tabHost.getPaddingTop(),
                cutout.right, tabHost.getPaddingBottom());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题兰
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Computes the round-corner rect before initView and applySystemInsets read it.
        DisplayRegionUtils.getRoundCornerRect(this);
        ImageLoadBiReporter.getInstance().register();
        // Stamps the start time only while the launch has not been reported yet.
        if (!this.launchTimeReported) {
            this.launchTime = System.currentTimeMillis();
        }
        ActivityStackManager.getInstance().addMainActivityType(MainActivityBase.class);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tab that was visible when the state was saved; restoreCurrentTab and
            // setupBottomNav read it later.
            pagerIndex = savedInstanceState.getInt("pagerindex", -1);
        }
        currentTabId = initialTabId;
        AppLogger2.info("MainActivityBase", "onCreate, entry home");
        // Non-null only when the activity is recreated after a configuration change, holding the
        // TabDataBean from onRetainCustomNonConfigurationInstance.
        Object previousState = this.getLastCustomNonConfigurationInstance();
        restoreStartEvents(previousState);

        // 初始化界面
        initView();
        applySystemInsets();
        // A fresh start builds tabs from getColumnTabInfos and starts preloading; a recreation
        // reuses the retained tab list instead.
        if (previousState == null) {
            loadStartupData();
            startPreloading();
        } else {
            Fragment loadingFragment = getSupportFragmentManager()
                    .findFragmentByTag("LoadingFragment");
            // Tabs are rebuilt only when no visible loading fragment remains and the retained bean
            // has tabs; otherwise the navigation stays empty.
            if ((null == loadingFragment || loadingFragment.isHidden())
                    && startEventsBean.getTabs() != null) {
                setTabList(startEventsBean.getTabs(), startEventsBean.getIndex());
                setupBottomNav();
                startTabIconLoading();
                restoreCurrentTab();
            }
        }

        // startEventsBean is never null here because restoreStartEvents always assigns it, though
        // its keyword list may be empty.
        keywords = startEventsBean.getKeywords();
        keywordRotator = new KeywordRotator(getTaskId());
        if (!ListUtils.isListEmpty(keywords)) {
            keywordRotator.setKeywords(keywords);
        }
    }

    /**
     * Holds the activity weakly so that a slow download does not keep a destroyed activity alive,
     * and posts to its handler because onFinished may run on a worker thread.
     */
    private static class TabIconLoadCallback implements TabIconCallback {
        private WeakReference<MainActivityBase> activityRef;

        public TabIconLoadCallback(MainActivityBase mainActivityBase) {
            activityRef = new WeakReference<>(mainActivityBase);
        }

        @Override
        public void onFinished(boolean status,
                               LinkedHashMap<Integer, boolean[]> linkedHashMap) {
            final MainActivityBase mainActivityBase = activityRef.get();
            if (mainActivityBase == null) {
                AppLogger2.warning("MainActivityBase",
                        "onTabIconGet mainActivityBase weakref null");
                return;
            }
            if (status) {
                // The map gives each tab position a pair of flags, and only positions where either
                // flag is true are refreshed.
                mainActivityBase.handler.post(new RefreshTabIconsTask(linkedHashMap,
                        mainActivityBase));
            } else {
                AppLogger2.error("MainActivityBase",
                        "startGetTabIcon: download status failed");
            }
        }
    }

    /**
     * Also holds the activity weakly, so a task still queued after destruction logs and does
     * nothing.
     */
    private static class RefreshTabIconsTask implements Runnable {
        private LinkedHashMap<Integer, boolean[]> tabIconMap;
        private WeakReference<MainActivityBase> activityRef;

        public RefreshTabIconsTask(LinkedHashMap<Integer, boolean[]> tabIconMap,
                                   MainActivityBase mainActivityBase) {
            this.activityRef = new WeakReference<>(mainActivityBase);
            this.tabIconMap = tabIconMap;
        }

        @Override
        public void run() {
            MainActivityBase mainActivityBase = activityRef.get();
            if (mainActivityBase == null) {
                AppLogger2.warning("MainActivityBase",
                        "RefreshBottomTabRunnable mainActivityBase weakref null");
                return;
            }
            mainActivityBase.refreshTabIcons(this.tabIconMap);
        }
    }

    /**
     * Whether the bean is new or retained, the provider map and bean end up sharing one
     * CardDataProviderMap instance.
     */
    private void restoreStartEvents(Object obj) {
        if (obj == null) {
            startEventsBean = new TabDataBean();
            startEventsBean.setBadge(cardDataProviders);
        } else {
            startEventsBean = (TabDataBean) obj;
            cardDataProviders = startEventsBean.getBadge();
        }
    }

    private void reportTabClick(String tabId, String tabName) {
        // Service type comes from the activity's launch context and is sent as a string in the BI
        // event.
        int serviceType = ActivityServiceTypes.getServiceType(this);

        // A tab with no id or no display text is logged and not reported.
        if (TextUtils.isEmpty(tabId) || TextUtils.isEmpty(tabName)) {
            AppLogger2.error("MainActivityBase",
                    "reportBottomTabClick, tabName = " + tabName + ", tabId = " + tabId);
            return;
        }

        // 调用BI埋点接口进行埋点
        TabInfo.TabInfoBuilder builder = new TabInfo.TabInfoBuilder();
        builder.setTabId(tabId);
        builder.setTabName(tabName);
        builder.setServiceType(String.valueOf(serviceType));
        TabBIReporter.reportTab(builder.build());
        AppLogger2.info("MainActivityBase", "reportBottomTabClick, tabName = " + tabName
                + ", tabId: " + tabId + ", serviceType: " + serviceType);
    }

    /**
     * 加载启动事件数据
     */
    private void loadStartupData() {
        // 创建底部tab栏数据
        createTabs(getColumnTabInfos().tabInfo);
        // 初始化底部tab
        setupBottomNav();
        // 获取tab icon图片（下载）
        startTabIconLoading();
        // Marks the activity as not saving state before the initial tab restore.
        setSavingState(false);
        // 安全恢复当前显示的tab
        restoreCurrentTab();
        // Subclass data loading runs only after the tabs and bottom navigation exist.
        initData();
        // Passing null only clears the keywords field; carousel keywords are applied later through
        // applyStartupResponse with a real response.
        applyStartupResponse(null);
    }

    private void startPreloading() {
        // Preloading runs on a cached pool so that onCreate does not wait for it.
        ThreadPoolUtils.executeCached(() -> StartupPreloader.preload());
    }

    /**
     * 释放指定的tabfragment
     */
    private void releaseTabs() {
        // Goes over every tab, not just the six shown, refreshing each by its stored position.
        int tabCount = tabManager.getTabCount();
        for (int position = 0; position < tabCount; position++) {
            ColumnTabItem tabItem = tabManager.getTabs().get(position);
            tabManager.refreshTabItem(tabItem.getPosition());
        }
    }

    /**
     * 从缓存中读取icon
     */
    private List<StateListDrawable> loadTabIcons(int size) {
        // Cache misses are skipped, so a list shorter than size means at least one icon was not
        // cached.
        List<StateListDrawable> tempIcons = new ArrayList<>();
        StateListDrawable icon;
        for (int position = 0; position < size; position++) {
            icon = TabIconCacheManager.getTabIconSelector(this, position);
            if (icon != null) {
                tempIcons.add(icon);
            }
        }
        return tempIcons;
    }


    /**
     * 设置tab的选中状态
     */
    private void setTabIconStates(int size) {
        ColumnTabItem tabItem;
        for (int position = 0; position < size; position++) {
            tabItem = tabManager.getTabs().get(position);
            // Mirrors each tab's selected flag onto its navigation item; createTabs sets that flag
            // on the personal-center tab when a newer version exists.
            bottomNav.setItemSelected(position, tabItem.isSelected());
        }
    }

    /**
     * 刷新指定tab的图标
     *
     * @param position tab index
     */
    private void refreshTabIcon(int position) {
        // Once tabIconRefreshDisabled is set, downloaded icons no longer replace the current ones.
        if (tabIconRefreshDisabled) {
            return;
        }
        // 从缓存中获取tab icon
        StateListDrawable iconDrawable = TabIconCacheManager.getTabIconSelector(this,
                position);
        if (iconDrawable != null) {
            CharSequence titleText = tabManager.getTabs().get(position).getDisplayText();
            // Keeps the tab's text and swaps in the cached selector; the item is left alone when
            // the cache has no icon.
            bottomNav.updateItem(titleText, iconDrawable, position, true);
        }
    }

    /**
     * 根据下载结果刷新底部tab图标
     */
    private void refreshTabIcons(LinkedHashMap<Integer, boolean[]> tabIconMap) {
        // The bar shows at most six tabs, so only those positions are checked.
        int tabSize = tabManager.getTabCount();
        if (tabSize > 6) {
            tabSize = 6;
        } else {
            tabSize = tabManager.getTabCount();
        }
        // Icons are applied only when the download result covers every shown position; example:
        // eight tabs are capped to six, and a map of five entries skips the refresh entirely.
        if (tabIconMap != null && tabIconMap.size() >= tabSize) {
            for (int position = 0; position < tabSize; position++) {
                boolean[] iconStates = tabIconMap.get(position);
                if (iconStates[0] || iconStates[1]) {
                    refreshTabIcon(position);
                }
            }
        }
    }

    private void createTabs(List<StartupResponse.TabInfo> tabInfoList) {
        // Rebuilds tabManager from scratch, so earlier tabs are dropped, and index always equals
        // position.
        int tabCount = tabInfoList.size();
        tabManager.clear();
        int index = 0;
        for (int position = 0; position < tabCount; position++) {
            StartupResponse.TabInfo item = tabInfoList.get(position);
            ColumnTabItem tabItem = new ColumnTabItem();
            tabItem.setUrl(item.getTabName_());
            tabItem.setName(item.getTabId_());
            tabItem.setKey(item.getStatKey_());
            tabItem.setSpan(item.getMarginTop_());
            tabItem.setIconUrl(item.getTabIcon_());
            tabItem.setSubtitle(item.getTabIconClicked_());
            tabItem.setTabInfos(item.getTabInfo_());
            tabItem.setLinkUrl(getTitleKey());

            // 更新默认的tabId和tab index
            if (!StringUtils2.isBlank(initialStatKey)) {
                if (initialStatKey.equals(item.getStatKey_())) {
                    initialTabIndex = index;
                }
            } else if (!StringUtils2.isBlank(initialTabId)) {
                if (initialTabId.equals(item.getTabId_())) {
                    initialTabIndex = index;
                }
            }

            // 个人中心的tab标记是否有新版本
            if (CustomTabItem.getPersonCenterTabId().equals(tabItem.getName())) {
                // The personal-center tab carries the new-version flag, which setTabIconStates
                // later shows as its selected state.
                tabItem.setSelected(VersionChecker.isNewerVersionAvailable());
            }

            tabManager.addTab(tabItem, tabInfoList.size());
            index++;
        }
        // Stores the built list in the bean so a recreated activity can rebuild the tabs without
        // reloading them.
        startEventsBean.setTabs(tabManager.getTabs());
    }

    private void startTabIconLoading() {
        // 初始化tab icon图标（异步）
        TabIconTask task = new TabIconTask(tabManager.getTabs(),
                ActivityServiceTypes.getServiceType(this),
                new TabIconLoadCallback(this));
        // The download runs on the global concurrent queue, and its result returns through
        // TabIconLoadCallback.
        DispatchWorkItem dispatchWorkItem = new DispatchWorkItem(DispatchQoS.CONCURRENT,
                DispatchPriority.NORMAL, task);
        GlobalDispatch.globalQueue.enqueue(dispatchWorkItem);
    }

    /**
     * 初始化底部tab图标
     */
    private void initTabs(int tabSize) {
        tabIcons = loadTabIcons(tabSize);
        // All or nothing: a single cached icon missing makes every tab use the default icon, so
        // the bar never mixes icon sets.
        if (tabIcons.size() == tabSize) {
            applyTabIcons(tabSize, tabIcons);
        } else {
            applyDefaultIcons(tabSize);
        }
    }

    /**
     * 使用缓存的icon设置底部tab
     */
    private void applyTabIcons(int tabSize, List<StateListDrawable> paramList) {
        CharSequence titleText;
        for (int position = 0; position < tabSize; position++) {
            titleText = tabManager.getTabs().get(position).getDisplayText();
            bottomNav.addItem(titleText, paramList.get(position));
        }
    }

    /**
     * 设置默认icon
     */
    private void applyDefaultIcons(int tabSize) {
        Drawable defaultIcon = getDefaultTabIcon();
        CharSequence text;
        for (int position = 0; position < tabSize; position++) {
            text = tabManager.getTabs().get(position).getDisplayText();
            bottomNav.addItem(text, defaultIcon);
        }
    }

    private void setupBottomNav() {
        int tabSize = tabManager.getTabCount();
        // Caps the bar at six items, matching the cap used in refreshTabIcons.
        if (tabSize > 6) {
            tabSize = 6;
        } else {
            tabSize = tabManager.getTabCount();
        }
        // 批量创建底部tab
        this.bottomNav.setBottomNavListener(this);
        // The menu is initialized before items are added, and initTabs adds one item per shown
        // tab.
        bottomNav.initMenu();
        // 初始化底部tab显示的icon
        initTabs(tabSize);
        // Here a valid initialTabIndex wins over pagerIndex, the reverse of restoreCurrentTab;
        // with neither set, item 0 is checked.
        if (initialTabIndex > 0 && initialTabIndex < tabManager.getTabCount()) {
            bottomNav.setItemChecked(initialTabIndex);
        } else {
            bottomNav.setItemChecked(pagerIndex == -1 ? 0 : pagerIndex);
        }
        // Applied after items are added, because setItemSelected works on existing positions.
        setTabIconStates(tabSize);
    }

    @Override
    protected void onDestroy() {
        AppLogger2.info("MainActivityBase", "finish onDestroy()");
        // Pending analytics are flushed before the tabs and the fragment cache are released.
        OperationAnalytics.reportNow();
        AnalyticsUtils.flushReport();
        releaseTabs();
        TaskFragmentCache.clearCache();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        if (keywordRotator != null) {
            keywordRotator.pause();
        }
    }

    @Override
    protected void onResume() {
        // Resume clears the saving flag and request code, so the security check skip set by a code
        // of 1 ends here.
        setSavingState(false);
        isForeground = true;
        super.onResume();
        if (keywordRotator != null) {
            keywordRotator.resume();
        }
        SavedRequestCode.setRequestCode(0);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Stores the live provider map and tab list into the bean returned to the next instance,
        // which restoreStartEvents reads back.
        startEventsBean.setBadge(cardDataProviders);
        startEventsBean.setTabs(tabManager.getTabs());
        return startEventsBean;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (null != tabHost) {
            // Saves the visible tab, which onCreate reads back into pagerIndex.
            outState.putInt("pagerindex", tabHost.getCurrentTab());
        }
        super.onSaveInstanceState(outState);
        // Called after the superclass saves state; in this class setSavingState has no body.
        this.setSavingState(true);
    }

    public void shutdown(boolean skipResume) {
        // Set first, so screen capture is allowed while the teardown below runs.
        isExiting = true;
        TabEnterState.getInstance().setEnterCommunityTab(false);
        TabEnterState.getInstance().setEnterHotTab(false);
        TabEnterState.getInstance().setEnterMineTab(false);
        PersonalRedDotManager.reset();
        OperationAnalytics.reportNow();
        AnalyticsUtils.flushReport();
        GlideCacheCleaner.getInstance().clear();
        releaseResources();
        ImageCacheCounter.getInstance().reset();
        ImageLoadBiReporter.getInstance().unregister();
        // Resets the request timestamp used by BaseRequestBean before the activity finishes.
        BaseRequestBean.setApsid_(System.currentTimeMillis());
        // 直接调用父类的finish
        super.finish();
    }

    public void setFinishing(boolean enable) {
        // Lets outside code arm or clear the two-second exit window that handleFinish checks.
        isExitPending = enable;
    }

    /**
     * Has no body here; it is called with true after state is saved and with false on resume and
     * on the initial load.
     */
    public void setSavingState(boolean saving) {

    }
}
