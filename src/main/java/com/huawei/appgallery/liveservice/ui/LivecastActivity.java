/*
 * Base screen for a live broadcast room, bound to a presenter that the subclass creates; the
 * presenter is attached in onCreate and detached in onDestroy. onCreate checks the auth provider,
 * fixes the orientation, keeps the screen on with a wake lock and registers a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS. Room content is an anchor or audience fragment placed in the
 * content container by beginPlay or restoreLivecast, using livecast info and bullet-screen
 * messages held in the LiveCastSessionManager singleton. Leaving the current room by back, home or
 * recent apps moves it into a floating window when overlay permission exists. Otherwise back asks
 * for that permission through a dialog and the settings screen, while home or recent apps starts
 * HomeKeyServices, which onResume stops again.
 */
package com.huawei.appgallery.liveservice.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.services.HomeKeyServices;
import com.huawei.appgallery.liveservice.ui.fragment.AnchorFragment;
import com.huawei.appgallery.liveservice.ui.fragment.AudienceFragment;
import com.huawei.appgallery.liveservice.ui.fragment.BaseFragment;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.quicknotekit.LiveCastBasePresenter;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 描述：直播页面基类
 */
public abstract class LivecastActivity<V, T extends LiveCastBasePresenter<V>> extends SafeFragmentActivity {
    private static final String TAG = "LivecastActivity";

    /**
     * 提供Activity使用的上下文
     */
    protected Context context;

    /**
     * Fragment now in the content container; its IM messages are saved to the session manager in
     * onStop and before floating.
     */
    protected BaseFragment currentFragment;

    /**
     * Created in initPresenter; stays null if onCreate finishes early for lack of an auth
     * provider, which is why onDestroy checks it.
     */
    protected T presenter;

    /**
     * 防止在直播间自动息屏
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Stays null when onCreate returns before registerHomeWatcher, so unregisterHomeWatcher skips
     * it.
     */
    private HomeWatcherReceiver homeWatcherReceiver = null;

    @Override
    public void setRequestedOrientation(final int requestedOrientation) {
        // Any exception from the platform call is logged and swallowed, so onCreate goes on even
        // if the orientation cannot be applied.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error(TAG,"setRequestedOrientation is fail!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground stops any HomeKeyServices started by the home-key
        // receiver; before onCreate sets context this does nothing.
        stopHomeKeyService();
    }

    @Override
    protected void onStop() {
        if (currentFragment != null) {
            // Messages saved here are what restoreLivecast later copies into a new fragment.
            LiveCastSessionManager.getInstance().setBulletScreens(currentFragment.getImMessages());
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With no livecast info this is a normal back; for the current room the room floats
        // instead of closing; otherwise back closes only when no fragment is shown, so it is
        // ignored while a fragment for another room is present.
        if (LiveCastSessionManager.getInstance().getLiveCastInfoService() == null) {
            super.onBackPressed();
        } else if (isCurrentLivecast(LiveCastSessionManager.getInstance().getLiveCastInfoService().getLivecastId())) {
            startFloat();
        } else if (currentFragment == null) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // 隐藏掉Title的标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 移除小窗口
        LiveCastUIHelper.stopFloatLiveService(false);

        // Finishing here skips the presenter, wake lock and receiver setup; onDestroy's null
        // checks cover that path.
        if (WeLinkAccountManager.getInstance().getAuthProvider() == null ) {
            LiveServiceLogger.INSTANCE.info(TAG, "checkIWeLinkAuthProvider is null or currentUser is null");
            finish();
            return;
        }

        // Pads follow the sensor between portrait and reverse portrait; phones are fixed to
        // portrait.
        if (WorkKeyManager2.getInstance().isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initPresenter();
        // 设置全局上下文
        context = this;

        // 初始化状态栏
        WindowUtils.setTranslucentStatusBar(getWindow());

        // 设置窗口标志
        WindowUtil.setWindowFlags(getWindow(), 1);

        // 设置活动状态栏颜色
        WindowUtils.setStatusBarColor(this, LiveServiceColorResources.liveservice_black);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 加载对应的视图
        setContentView(ResLayout.activity_create_live);

        // 移除小窗口
        LiveCastUIHelper.stopFloatLiveService(false);

        // 点亮屏幕并保持
        PowerManager powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on; it is acquired with no
        // timeout and released only in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire();

        // Paired with unregisterHomeWatcher in onDestroy.
        registerHomeWatcher();
    }

    @Override
    protected void onDestroy() {
        LiveServiceLogger.INSTANCE.info(TAG, "onDestroy");

        // Releasing a lock that is not held throws, and wakeLock is null if onCreate returned
        // early, hence both checks.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        stopHomeKeyService();

        // 由Presenter负责释放其关联的Activity对象
        if (null != presenter) {
            presenter.detachView();
        }

        unregisterHomeWatcher();

        super.onDestroy();
    }

    /**
     * 创建 Presenter
     */
    protected abstract T createPresenter();

    /**
     * Finishes when the session has no livecast info; otherwise the subclass's isAnchor picks the
     * fragment, unlike restoreLivecast, which asks the session manager.
     */
    protected void beginPlay() {
        LiveCastSessionManager liveCastSessionManager = LiveCastSessionManager.getInstance();
        if (liveCastSessionManager.getLiveCastInfoService() == null) {
            LiveServiceLogger.INSTANCE.debug(TAG, "beginPlay > livecastInfo is null");
            finish();
            return;
        }

        LiveServiceLogger.INSTANCE.debug(TAG, "beginPlay > LiveroomId：" + liveCastSessionManager.getLiveCastInfoService().getLivecastId());
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentFragment = isAnchor() ? new AnchorFragment() : new AudienceFragment();
        transaction.replace(ViewIdConstants.content, currentFragment);
        currentFragment.setLiveCastInfo(liveCastSessionManager.getLiveCastInfoService());
        // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
        // the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Confirm dismisses the dialog and opens the overlay-permission settings; cancel only
     * dismisses it, leaving the room open.
     */
    private void showPermissionDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(getResources().getString(ResString.liveservice_not_granted_permission));
        builder.setContent(getResources().getString(ResString.liveservice_not_granted_permission_des));
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment fragment) {
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment fragment) {
                fragment.dismissAllowingStateLoss();
                gotoGrantPermission();
            }
        });
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        HwDialogFragment dialogFragment = builder.build();
        // The tag check in the framework fragment manager keeps repeated back presses from
        // stacking dialogs.
        if (!isFragmentShown(LivecastActivity.this, "float_granted")) {
            dialogFragment.show(LivecastActivity.this.getFragmentManager(), "float_granted");
        }
    }

    private void gotoGrantPermission() {
        // Opens this package's overlay-permission settings screen; request code 0 is what
        // onActivityResult matches, and start failures are only logged.
        final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            LiveServiceLogger.INSTANCE.error(TAG,"gotoGrantedPerssion > activity not found");
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error(TAG,"gotoGrantedPerssion > jump activity fail");
        }
    }

    private void initPresenter() {
        presenter = createPresenter();
        presenter.attachView(LivecastActivity.this);
    }

    /**
     * Decides which fragment beginPlay creates.
     */
    public abstract boolean isAnchor();

    /**
     * Messages are saved first in every case; with permission but no live cast in the session,
     * nothing further happens.
     */
    private void startFloat() {
        if (currentFragment != null) {
            LiveCastSessionManager.getInstance().setBulletScreens(currentFragment.getImMessages());
        }

        if (!Settings.canDrawOverlays(this)) {
            LiveServiceLogger.INSTANCE.info(TAG,"startFloat > startFloat but has not permission.");
            showPermissionDialog();
        } else {
            if (LiveCastSessionManager.getInstance().getLiveCast() != null) {
                LiveCastUIHelper.startFloatLiveService();
                finish();
            }
        }
    }

    protected void registerHomeWatcher() {
        homeWatcherReceiver = new HomeWatcherReceiver();
        // The system sends this broadcast with a "reason" extra when home or recent apps is
        // pressed.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, homeFilter);
    }

    private void unregisterHomeWatcher() {
        if (homeWatcherReceiver != null) {
            unregisterReceiver(homeWatcherReceiver);
        }
    }

    /**
     * Reacts only to the homekey and recentapps reasons: with overlay permission the room floats,
     * otherwise HomeKeyServices starts instead of the permission dialog.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            LiveServiceLogger.INSTANCE.info(TAG,"HomeWatcherReceiver > onReceive: action: " + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = safeIntent.getStringExtra("reason");
                LiveServiceLogger.INSTANCE.info(TAG,"HomeWatcherReceiver > onReceive reason: " + reason);
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    if (Settings.canDrawOverlays(LivecastActivity.this)) {
                        startFloat();
                    } else {
                        startHomeKeyService();
                    }
                }
            }
        }
    }

    /**
     * Does nothing before onCreate sets context or when the session holds no live cast.
     */
    public void startHomeKeyService() {
        if (context == null) {
            return;
        }
        if (LiveCastSessionManager.getInstance().getLiveCast() == null) {
            return;
        }

        Intent intent = new Intent(context, HomeKeyServices.class);
        SafeIntent safeIntent = new SafeIntent(intent);
        context.startService(safeIntent);
    }

    /**
     * Called from onResume and onDestroy; it needs context set, like startHomeKeyService.
     */
    public void stopHomeKeyService() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeKeyServices.class);
        SafeIntent safeIntent = new SafeIntent(intent);
        context.stopService(safeIntent);
    }

    /**
     * The role comes from the session manager; saved bullet-screen messages are copied into the
     * new fragment and then cleared so a later restore does not add them twice. It also turns the
     * link-mic switch on and sets selected index 2 before committing.
     */
    protected void restoreLivecast() {
        if (LiveCastSessionManager.getInstance().isAnchor()) {
            currentFragment = new AnchorFragment();
        } else {
            currentFragment = new AudienceFragment();
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentFragment.getImMessages().addAll(LiveCastSessionManager.getInstance().getBulletScreens());
        LiveCastSessionManager.getInstance().clearBulletScreens();
        LiveCastSessionManager.getInstance().setLinkMicSwitch(true);
        currentFragment.setSelectedIndex(2);
        LiveCastInfoService liveCase = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        currentFragment.setLiveCastInfo(liveCase);
        transaction.replace(ViewIdConstants.content, currentFragment);
        transaction.commitAllowingStateLoss();
    }

    protected boolean isCurrentLivecast(final String roomId) {
        // True only when a live cast exists and the session manager reports it belongs to roomId.
        return LiveCastSessionManager.getInstance().getLiveCast() != null && LiveCastSessionManager.getInstance().isLiveOf(roomId);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 is the settings request from gotoGrantPermission; resultCode is ignored and the
        // permission is read again directly, so a refusal shows a toast and keeps the room open.
        if (requestCode == 0) {
            // 判断是否已开启悬浮窗权限
            if (Settings.canDrawOverlays(this)) {
                LiveServiceLogger.INSTANCE.info(TAG,"onActivityResult > onRequestPermissionsResult true");
                startFloat();
            } else {
                ToastHelper.createToast(getString(ResString.liveservice_not_granted_permission),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void applyStatusBarPadding(ConstraintLayout parent, Context context) {
        if (parent == null || context == null) {
            return;
        }
        // For example, a 72 px status bar plus 18 dp converted to 54 px gives 126 px top padding;
        // the other sides are set to zero.
        int statusBarHeight = UiHelper.getStatusBarHeight() + UiHelper.dpToPx(context, 18);
        parent.setPadding(0, statusBarHeight, 0, 0);
    }

    private boolean isFragmentShown(Context context, String fragmentTag) {
        if (context instanceof Activity) {
            // Uses the framework fragment manager, the same one showPermissionDialog shows into;
            // non-Activity contexts give false.
            Fragment fragment = ((Activity) context).getFragmentManager().findFragmentByTag(fragmentTag);
            return fragment != null;
        } else {
            return false;
        }
    }
}
