/*
 * Follows every activity of the process through the platform lifecycle callbacks, keeping weak
 * references to created activities, a count of started ones and the time the app last came to the
 * foreground. On resume it records the current activity, may show a nickname prompt and, when the
 * network is up and the activity is neither MainActivity nor ThirdApiActivity, re-checks login
 * status and, once the agreement service is ready, posts a protocol check to the main thread. When
 * the last visible activity stops with a successful login, it sets the session status to 1 and
 * reports the foreground period. Two receivers registered in the constructor finish all tracked
 * activities on self-upgrade, home-country or locale broadcasts, and a connectivity change re-runs
 * the login and protocol checks.
 */
package com.huawei.welinklite.framework.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.aguikit.device.DeviceScreenInfo;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.quicknotekit.AgreementServiceHolder;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.BooleanCallback;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.LoginManager;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.OperationAnalytics;
import com.huawei.appgallery.quicknotekit.ProtocolCheckTask;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.WeLinkComponentUtils;
import com.huawei.appgallery.quicknotekit.ActivityCleaner;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinklite.MainActivity;
import com.huawei.welinklite.ThirdApiActivity;
import com.huawei.welinklite.framework.MainActivityBase;
import com.huawei.welinklite.service.account.AbsCommonTokenListener;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.welinklite.service.account.AutoLoginListener;
import com.huawei.welinklite.service.settings.view.activity.BaseSettingsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ActivityLifecycleImp
 */
public class ActivityLifecycleImp implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycleImp";

    /**
     * Weak references let finished activities be garbage-collected; entries are added in
     * onActivityCreated and removed in onActivityDestroyed, and entries already cleared are
     * skipped when iterating.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    // 可见Activity
    private AtomicInteger visibleCount = new AtomicInteger();

    // 最后一个Activity可见的时间
    private long startTime = System.currentTimeMillis();

    // 客流时间上报的参数
    private final static String BI_KEY_ENTRY_TIME = "entry_time";

    private final static String BI_KEY_EXIT_TIME = "exit_time";

    private final static String BI_KEY_OPER_TYPE = "oper_type";

    /**
     * Meta-data key read from an activity's manifest entry; only when its value equals
     * CUSTOM_SCREEN_ORIENTATION is the portrait lock skipped.
     */
    private final static String LINK_NOW_SCREEN_ORIENTATION = "link_now_screen_orientation";

    private final static String CUSTOM_SCREEN_ORIENTATION = "custom";

    /**
     * Set from each restart broadcast; when true, exitAllActivities spares the first MainActivity
     * it meets and clears the flag, so any further MainActivity instances are finished.
     */
    private boolean restartAppFlag = false;

    /**
     * Manifest info per component, filled lazily by applyActivityOrientation; a null result is
     * cached too, so the package manager is asked at most once per component.
     */
    private HashMap<ComponentName, ActivityInfo> activityInfoCache;

    private Application application;

    // 监听退出应用广播和切换国家广播
    private final BroadcastReceiver restartReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            // Read before exitAllActivities runs so it sees this broadcast's value; an absent
            // extra gives false.
            restartAppFlag = intent.getBooleanExtra("RESTART_APP_FLAG", false);
            if (AbstractBaseActivity.getSelfUpgradeAction().equals(action)
                || "com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY".equals(action)) {
                // kill app：退出所有打开未关闭的Activity
                exitAllActivities();
                // 上报当前可见的时间：最近一次打开到退出
                reportActivityTime(startTime, System.currentTimeMillis(), "2");
            }
        }
    };

    private void exitAllActivities() {
        AppLogger2.info(TAG, "exitAllActivities");
        // finish only requests closing, so entries leave the list later through
        // onActivityDestroyed rather than during this loop.
        for (WeakReference<Activity> activityWeakReference : activities) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                continue;
            }
            // MainActivityBase and BaseSettingsActivity instances get their top bar hidden and are
            // then still finished; a MainActivity is skipped only while restartAppFlag is set.
            if (activity instanceof MainActivityBase) {
                ((MainActivityBase) activity).setTopBarHidden(true);
            } else if (activity instanceof BaseSettingsActivity) {
                ((BaseSettingsActivity) activity).setTopBarHidden(true);
            } else if (activity instanceof MainActivity && restartAppFlag) {
                // 重启标志下保留一次主Activity
                restartAppFlag = false;
                continue;
            }
            activity.finish();
            // Zero for both animations suppresses the closing transition, so the screens close
            // without animation.
            activity.overridePendingTransition(0, 0);
        }
        ActivityCleaner.clearAll();
    }

    private void reportActivityTime(long startTime, long endTime, String operType) {
        // Times are epoch milliseconds from System.currentTimeMillis; operType is 1 when the app
        // goes to background from onActivityStopped and 2 when a restart broadcast closes
        // everything.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(BI_KEY_ENTRY_TIME, String.valueOf(startTime));
        map.put(BI_KEY_EXIT_TIME, String.valueOf(endTime));
        map.put(BI_KEY_OPER_TYPE, operType);
        AnalyticsUtils.reportEventWithParams("660000401", map);
        // Runs as the app leaves the foreground or closes all screens, so the event is pushed and
        // flushed at once instead of waiting for a later batch.
        OperationAnalytics.reportNow();
        AnalyticsUtils.flushReport();
    }

    // 检查登录状态和协议
    private void handleCurrentActivity(Activity activity) {
        // The login check always runs first; the protocol check follows only once the agreement
        // service is ready, and checkProtocol further requires a successful login.
        checkLoginStatus(activity);
        if (AgreementServiceHolder.getAgreementService().isReady()) {
            AppLogger2.info(TAG, "onCurrentActivityChanged, isNeedShowProtocol = true");
            checkProtocol(activity);
        }
    }

    /**
     * 监听网络或语言切换
     */
    private final BroadcastReceiver connectivityReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            // 监听语言切换
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                exitAllActivities();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && visibleCount.get() > 0) {
                // 监听网络变化
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Null when no network is active, hence the null check before isConnected.
                NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnected()) {
                    // The current activity is null between onActivityPaused and the next
                    // onActivityResumed, and MainActivity or ThirdApiActivity on top skip the
                    // checks.
                    if (ActivityLifecycleImp.getCurrentActivity() != null && isOrdinaryActivity(getCurrentActivity())) {
                        handleCurrentActivity(getCurrentActivity());
                    }
                }
            }
        }
    };

    /**
     * Returns the activity set by onActivityResumed, or null when none is set or it is already
     * finishing.
     */
    public static Activity getCurrentActivity() {
        Activity activity = AbstractBaseActivity.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * Created lazily by getHandler and bound to the main looper; lifecycle and receiver callbacks
     * that reach it run on the main thread.
     */
    private Handler handler;

    private void checkLoginStatus(Activity activity) {
        // 未同意协议不需要循环登录
        if (!QuickNoteFacade.getInstance().isEnabled()) {
            AppLogger2.info(TAG, "Protocol is not agree");
            return;
        }

        if (LoginUtils.pendingSignInCount.get() > 0) {
            AppLogger2.info(TAG, "already try login");
            return;
        }

        boolean isDialogShowing = AbsCommonTokenListener.isDialogShowing();
        boolean isKickoutActivity = AbsCommonTokenListener.isKickoutActivity(activity);
        if (isDialogShowing || isKickoutActivity) {
            AppLogger2.info(TAG, "already show account invalid");
            return;
        }
        // Lets a caller suppress the check for one activity by launching it with
        // skip_check_login_status set to true.
        boolean shouldSkipCheck =
                new SafeIntent(activity.getIntent()).getBooleanExtra("skip_check_login_status",
                        false);
        if (shouldSkipCheck) {
            AppLogger2.info(TAG, "skip check login status");
            return;
        }

        // Only status 1 leads to work. When HmsAvailability reports it disabled, or org info or
        // multi-user mode is present, no sign-in starts: a logged-in session with kick-out status
        // 0 only refreshes the account service, and the first such pass dispatches a result bean
        // with codes 102 and 0 until onActivityDestroyed resets the flag.
        if (UserSession.getInstance().getStatus() == 1) {
            if (!HmsAvailability.isHmsEnabled()
                    || MultiUserOption.hasOrgInfo()
                    || MultiUserOption.isMultiUserEnabled()) {
                AppLogger2.info(TAG, "only getToken when no hms");
                if (UserSession.getInstance().isLoginSuccessful()
                        && AccountStatusSharedPreference.INSTANCE.getKickoutStatus() == 0) {
                    LoginUtils.refreshAccountService(false);
                    if (!AutoLoginListener.isAutoLoginChecked()) {
                        AutoLoginListener.setAutoLoginChecked(true);
                        AccountResultBean bean = new AccountResultBean(102, 0);
                        AccountBusinessNotifier.getInstance().dispatchResult(bean);
                    }
                }
                return;
            }
            AppLogger2.info(TAG, "try login");
            // Status 2 is set before silentSignIn so repeated resumes or network events do not
            // start a second sign-in, and onActivityStopped leaves status 2 in place.
            UserSession.getInstance().setStatus(2);
            // 后台自动登录
            LoginUtils.silentSignIn(activity, new AutoLoginListener());
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void checkProtocol(Activity activity) {
        if (!UserSession.getInstance().isLoginSuccessful()) {
            AppLogger2.info(TAG, "checkProtocol skipped, not login");
            return;
        }

        AppLogger2.info(TAG, "checkProtocol");

        CheckProtocolTask checkProtocolTask = new CheckProtocolTask(activity);
        // Posting defers the protocol check until the current lifecycle or receiver callback has
        // returned instead of running it inside it.
        getHandler().post(checkProtocolTask);
    }

    /**
     * When the protocol check reports the global agreement as not accepted, the home country is
     * changed through WeLinkComponentUtils; acceptance only logs.
     */
    private static class GlobalAgreeCallback implements BooleanCallback {

        @Override
        public void onStateChanged(boolean isAgreeProGlobal) {
            AppLogger2.info("GLOBAL_START_FLOW", "ActivityLifecycleImp isAgreeProGlobal=" + isAgreeProGlobal);
            if (!isAgreeProGlobal) {
                WeLinkComponentUtils.changeHomeCountry();
            }
        }
    }

    /**
     * CheckProtocolTask
     */
    public static class CheckProtocolTask implements Runnable {
        /**
         * Keeps a strong reference to the activity until the posted task has run.
         */
        private Activity activity;

        public CheckProtocolTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ProtocolCheckTask checkTask = new ProtocolCheckTask(activity, new GlobalAgreeCallback());
            checkTask.checkProtocol();
        }
    }

    /**
     * 判断Activity是否是主要功能实现的Activity
     *
     * @param activity Activity
     * @return boolean
     */
    public static boolean isOrdinaryActivity(Activity activity) {
        // True for null and for any activity other than MainActivity and ThirdApiActivity; a
        // settings activity gives true, MainActivity gives false.
        return activity == null || !((activity instanceof MainActivity) || (activity instanceof ThirdApiActivity));
    }

    public ActivityLifecycleImp(Application application) {
        this.application = application;
        // restartReceiver goes to the in-process LocalBroadcastManager, so only local broadcasts
        // of the upgrade and home-country actions reach it, while connectivityReceiver is
        // registered on the application for system locale and connectivity broadcasts.
        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction(AbstractBaseActivity.getSelfUpgradeAction());
        filter.addAction("com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY");

        helper.registerReceiver(restartReceiver, filter);

        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.application.registerReceiver(connectivityReceiver, connectFilter);
        activityInfoCache = new HashMap<>();
    }

    private void applyActivityOrientation(Activity activity) {
        ComponentName componentName = activity.getComponentName();
        if (activityInfoCache.containsKey(componentName)) {
            checkScreenOrientation(activity, activityInfoCache.get(componentName));
            return;
        }

        PackageManager packageManager = activity.getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            // GET_META_DATA is needed, otherwise metaData stays null and checkScreenOrientation
            // would lock every activity to portrait.
            activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger2.warning(TAG, "did not found the package");
        }
        activityInfoCache.put(componentName, activityInfo);
        checkScreenOrientation(activity, activityInfo);
    }

    private void checkScreenOrientation(Activity activity, ActivityInfo activityInfo) {
        // A failed lookup leaves orientation unchanged.
        if (activityInfo == null) {
            AppLogger2.warning(TAG, "ActivityInfo might be null");
            return;
        }
        // 如果没有设置就走Activity的默认设置
        if (activityInfo.metaData == null) {
            ScreenUtils.lockPortraitOrientation(activity);
            return;
        }

        String condition = activityInfo.metaData.getString(LINK_NOW_SCREEN_ORIENTATION);
        // Only the exact value custom leaves orientation alone; a missing key or any other value
        // locks portrait.
        if (condition != null && condition.equals(CUSTOM_SCREEN_ORIENTATION)) {
            // 不需要屏幕设置
        } else {
            ScreenUtils.lockPortraitOrientation(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every created activity is tracked, but orientation is applied only when DeviceScreenInfo
        // does not report a large screen.
        activities.add(new WeakReference<>(activity));
        if (!DeviceScreenInfo.getInstance().isLargeScreen()) {
            applyActivityOrientation(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The loop breaks right after remove, so iteration does not continue over the modified
        // list; only the entry holding this exact instance is removed.
        for (WeakReference<Activity> activityWeakReference : activities) {
            Activity temp = activityWeakReference.get();
            if (temp != null && temp == activity) {
                activities.remove(activityWeakReference);
                break;
            }
        }
        // Once no tracked activity remains, the next qualifying checkLoginStatus pass can dispatch
        // the auto-login result again.
        if (activities.isEmpty()) {
            // 清除自动登录标志
            AutoLoginListener.setAutoLoginChecked(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on pause so getCurrentActivity returns null until the next activity resumes.
        AbstractBaseActivity.setCurrentActivity(null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AbstractBaseActivity.setCurrentActivity(activity);
        // 需要时弹出昵称提示
        if (LoginManager.needNickPrompt()) {
            AppLogger2.info(TAG, "NickPromptUtils start dialog");
            LoginManager.showNickPrompt(activity);
        }
        AppLogger2.info(TAG, "mActivityVisible count = " + visibleCount.get());
        // 刚好是可见Activity是从0到1，说明是从后台切入前台
        if (visibleCount.get() == 1) {
            AppLogger2.info(TAG, "Record startTime on Link now");
            startTime = System.currentTimeMillis();
        }
        // 处理当前Activity
        if (NetworkUtil2.isNetworkConnected(activity) && isOrdinaryActivity(activity)) {
            handleCurrentActivity(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped; the value is the number of started, not
        // yet stopped activities.
        visibleCount.incrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        visibleCount.decrementAndGet();
        // Example: count falls from 1 to 0 with a successful login and status 0, so status becomes
        // 1, the only status checkLoginStatus acts on, and the next foreground resume re-checks
        // login; status 2 is left alone so a sign-in in progress is not reset.
        if (visibleCount.get() <= 0 && UserSession.getInstance().isLoginSuccessful()
                && UserSession.getInstance().getStatus() != 2) {
            AppLogger2.info(TAG, "all unvisible,set account to cache status");
            // 直接后台，不需要循环登录
            UserSession.getInstance().setStatus(1);
            // 客流相关广播在应用进入后台时进行上报
            reportActivityTime(startTime, System.currentTimeMillis(), "1");
        }
    }
}
