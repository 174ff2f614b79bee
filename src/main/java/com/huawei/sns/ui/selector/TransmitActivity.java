/*
 * Runs the screen for picking a conversation to forward content to. The screen shows a
 * recent-conversation list fragment and a search fragment in the same container, and switches
 * between them as the search text goes from empty to non-empty. While resumed it listens for IM
 * connection changes and passes them through a Handler to the UI, where a cached offline state
 * shows a dialog offering to go back online. It asks for account login when needed and routes a
 * successful selector result either straight back to the caller or on into a chat screen.
 */
package com.huawei.sns.ui.selector;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.ImStatusCallback;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.AccountLoginCallback;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.DialogHelper.ConfirmCancelListener;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Receives search view callbacks, IM status callbacks and clicks on the two shortcut rows, all
 * routed to the methods below.
 */
public class TransmitActivity extends SNSBaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, ImStatusCallback, View.OnClickListener {
    /**
     * Message sent from onStatusChanged carrying the status and login code as strings in its data
     * bundle.
     */
    private static final int MSG_HANDLE_IM_STATUS_CHANGED = 3113;

    /**
     * Posted 500 ms after loginIM reports failure from the offline dialog's positive button.
     */
    private static final int MSG_ON_ONLINE_FAILED = 3120;

    private static final String TAG = "transmit";

    private static final String TRANSMIT_LIST_FRAGMENT_TAG = "transmitListFragmentTag";

    private static final String TRANSMIT_SEARCH_FRAGMENT_TAG = "transmitSearchFragmentTag";

    /**
     * Created lazily, reused while non-null and set back to null on dismissal, so the next show
     * builds a fresh dialog.
     */
    private AlertDialog offlineDialog = null;

    private AlertDialog permissionDialog = null;

    private LoadingDialog progressDialog = null;

    /**
     * Points at whichever of listFragment or searchFragment is visible, so show/hide transactions
     * are committed only when the view actually switches.
     */
    protected Fragment currentFragment;

    protected InputMethodManager inputMethodManager;

    protected TransmitListFragment listFragment;

    protected TransmitSearchFragment searchFragment;

    protected HwSearchView searchView;

    /**
     * Built with the activity, so messages are handled on the thread that created it rather than
     * on the thread that delivered the IM callback.
     */
    private Handler handler = new ActivityHandler(this);

    /**
     * Defaults to true; while it stays true, a handled selector result ends this screen with
     * result 151 instead of opening a chat.
     */
    public boolean finishOnResult = true;

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen alive, and drops
     * messages once it is gone or finishing.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<TransmitActivity> activityRef;

        public ActivityHandler(TransmitActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TransmitActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_HANDLE_IM_STATUS_CHANGED:
                    activity.handleImStatus(msg.getData());
                    break;
                case MSG_ON_ONLINE_FAILED:
                    activity.showOnlineFailed();
                    break;
                default:
                    HwsnsLogger.info("transmit", "Unkown Condition.");
                    break;
            }
        }
    }

    private void dismissOfflineDialog() {
        if (offlineDialog != null) {
            offlineDialog.dismiss();
            offlineDialog = null;
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog == null) {
            return;
        }
        permissionDialog.dismiss();
        permissionDialog = null;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            // Uses hide rather than dismiss; the reference is still cleared, so getProgressDialog
            // builds a new LoadingDialog next time.
            progressDialog.hide();
            progressDialog = null;
        }
    }

    /**
     * After recreation the FragmentManager already holds fragments under these tags, so they are
     * looked up and reused, and each is added only if not yet attached, which avoids a duplicate
     * in the container. The screen always starts with the list shown and the search hidden.
     */
    private void setupFragments() {
        setContentView(SnsLayoutRes.sns_activity_transmit);

        setContentInsetsListener();
        initView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(TRANSMIT_LIST_FRAGMENT_TAG);
        if (fragment == null) {
            listFragment = TransmitListFragment.newInstance();
        } else if (fragment instanceof TransmitListFragment) {
            listFragment = (TransmitListFragment) fragment;
        } else {
            HwsnsLogger.info("transmit", "Unkown Condition.");
        }
        if (!listFragment.isAdded()) {
            transaction.add(ResourceIds27.transmit_list_container, listFragment, TRANSMIT_LIST_FRAGMENT_TAG);
        }
        fragment = fragmentManager.findFragmentByTag(TRANSMIT_SEARCH_FRAGMENT_TAG);
        if (fragment == null) {
            searchFragment = TransmitSearchFragment.hideResults();
        } else if (fragment instanceof TransmitSearchFragment) {
            searchFragment = (TransmitSearchFragment) fragment;
        } else {
            HwsnsLogger.info("transmit", "Unkown Condition.");
        }
        if (!searchFragment.isAdded()) {
            transaction.add(ResourceIds27.transmit_list_container, searchFragment, TRANSMIT_SEARCH_FRAGMENT_TAG);
        }
        transaction.show(listFragment);
        transaction.hide(searchFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = listFragment;
    }

    /**
     * Positive button shows progress and starts an IM login. A false return posts
     * MSG_ON_ONLINE_FAILED after 500 ms, which hides progress, shows a toast and shows this dialog
     * again. Otherwise the outcome arrives later through onStatusChanged. Negative button reports
     * result 0 and closes the screen. The dialog is not cancelable, so one of the two buttons must
     * be chosen.
     */
    private AlertDialog createOfflineDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, DialogHelper.getDialogThemeId(this));
        builder.setMessage(SnsResource.sns_im_offline_send);
        builder.setPositiveButton(SnsResource.sns_im_online_share, (dialogInterface, id) -> {
            getProgressDialog().show();
            boolean success = ImManager.getInstance().loginIM(false);
            if (!success) {
                handler.sendEmptyMessageDelayed(MSG_ON_ONLINE_FAILED, 500L);
            }
        });
        builder.setNegativeButton(SnsResource.sns_cancel, (dialogInterface, id) -> {
            listFragment.sendResultBroadcast(0);
            dismissOfflineDialog();
            finish();
        });
        builder.setCancelable(false);
        return builder.create();
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog =
                    new LoadingDialog(this, getString(SnsResource.sns_loading), false);
        }
        return progressDialog;
    }

    /**
     * Opens the system app-details page for this package; if no activity handles it, the failure
     * is only logged.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        try {
            IntentUtils.safeStartActivity(this, intent);
            HwsnsLogger.info("transmit", "ACTION_APPLICATION_DETAILS_SETTINGS.");
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.warn("transmit", "startActivity ACTION_APPLICATION_DETAILS_SETTINGS Exception");
        }
    }

    private void loginHwAccount() {
        HwsnsLogger.info("transmit", "try to login hw account.");
        // The callback reloads the list on success and finishes the screen on failure.
        AccountLoginManager.getInstance().requestLogin(createLoginCallback(this));
    }

    private void refreshTransmitList() {
        if (listFragment != null) {
            listFragment.startQuery();
        }
    }

    /**
     * Reports result 0 through the list fragment before finishing.
     */
    private void exitTransmit() {
        listFragment.sendResultBroadcast(0);
        finish();
    }

    private void showOfflineDialog() {
        if (offlineDialog == null) {
            offlineDialog = createOfflineDialog();
        }
        DialogHelper.setCutoutMode(offlineDialog);
        offlineDialog.show();
    }

    private void showOnlineFailed() {
        dismissProgressDialog();
        ToastUtils2.showActivityToastRes(this, SnsResource.sns_im_online_failed);
        showOfflineDialog();
    }

    /**
     * Reached only for RESULT_OK on request code 1. With finishOnResult set, nothing else runs.
     * Otherwise, unless the list fragment needs the result itself, the extras choose the chat: a
     * bundle with "userId" opens SingleChatActivity, one with "groupId" or "userList" opens
     * GroupChatActivity, and one with none of them does nothing. Because "userId" is checked
     * first, a bundle holding both opens the single chat.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (finishOnResult) {
            setResult(151);
            finish();
            return;
        }

        if (data == null) {
            return;
        }
        HwsnsLogger.info(TAG, "onActivityResult:::requestCode:" + requestCode + ",resultCode:" + resultCode);
        listFragment.sendResultBroadcast(resultCode);

        Bundle bundle = new SafeIntent(data).getExtras();
        SafeBundle intentBundle = new SafeBundle(bundle);
        if (!listFragment.getNeedResult()) {
            Class<?> targetClass = null;
            if (intentBundle.containsKey("userId")) {
                targetClass = SingleChatActivity.class;
            } else if (intentBundle.containsKey("groupId") || intentBundle.containsKey("userList")) {
                targetClass = GroupChatActivity.class;
            }
            if (targetClass == null) {
                return;
            }

            jumpToPage(targetClass, bundle);
        }
    }

    /**
     * Turns the strings packed by onStatusChanged back into enum constants with valueOf; an empty
     * or missing value stays null. Logged clears both progress and offline dialogs. Logout clears
     * progress and, only while offline info is cached, shows the offline dialog, adding a failure
     * toast unless the code is AUTH_FAILED_ST.
     */
    private void handleImStatus(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        IMStatusListener.LoginCode loginCode = null;
        String loginCodeValue = safeBundle.getString("loginCode", null);
        if (!TextUtils.isEmpty(loginCodeValue)) {
            loginCode = IMStatusListener.LoginCode.valueOf(loginCodeValue);
        }
        IMConnectionStatus.IMStatus imStatus = null;
        String imStatusValue = safeBundle.getString("imStatus", null);
        if (!TextUtils.isEmpty(imStatusValue)) {
            imStatus = IMConnectionStatus.IMStatus.valueOf(imStatusValue);
        }

        if (imStatus == IMConnectionStatus.IMStatus.Logged) {
            dismissProgressDialog();
            dismissOfflineDialog();
        } else if (imStatus == IMConnectionStatus.IMStatus.Logout) {
            dismissProgressDialog();
            CachePreferences cachePreferences = new CachePreferences();
            if (!cachePreferences.isOfflineInfoEmpty()) {
                if (loginCode != IMStatusListener.LoginCode.AUTH_FAILED_ST) {
                    ToastUtils2.showActivityToastRes(this, SnsResource.sns_im_online_failed);
                }
                showOfflineDialog();
            }
        } else {
            HwsnsLogger.info("transmit", "Unkown Condition.");
        }
    }

    private void showSoftInput(View focus) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService("input_method");
        if (imm != null && !imm.showSoftInput(focus, 0)) {
            HwsnsLogger.warn("transmit", "Failed to show soft input method.");
        }
    }

    /**
     * Switches only when search is showing, and clears the search fragment's results with an empty
     * query; otherwise the transaction is left uncommitted.
     */
    private void showListFragment(FragmentTransaction transaction) {
        if (currentFragment != listFragment) {
            transaction.show(listFragment);
            transaction.hide(searchFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = listFragment;
            searchFragment.doSearch("");
        }
    }

    /**
     * The search runs on every call, not just on a switch, and the list fragment's vCardUserId is
     * reselected in the new results.
     */
    private void showSearchFragment(String newText, FragmentTransaction transaction) {
        if (currentFragment != searchFragment) {
            transaction.show(searchFragment);
            transaction.hide(listFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = searchFragment;
        }
        searchFragment.doSearch(newText);
        searchFragment.selectUserById(listFragment.vCardUserId);
    }

    /**
     * Failure finishes the given activity; success reloads the list through startQuery.
     */
    private AccountLoginCallback createLoginCallback(TransmitActivity activity) {
        return new AccountLoginCallback() {
            @Override
            public void onLoginFailure() {
                activity.finish();
                HwsnsLogger.warn("transmit", "login hw account failed.");
            }

            @Override
            public void onLoginSuccess() {
                HwsnsLogger.info("transmit", "login hw account success.");
                refreshTransmitList();
            }
        };
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        // Known EMUI versions other than 5.0 get the plain title with a back listener; all other
        // cases use the full title bar setup with the back drawable and sub-background color.
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
            setupActionBarTitle(actionBar,
                    getString(SnsResource.sns_selector_title),
                    new BackClickListener());
        } else {
            ActionBarUtils.setupTitleBar(actionBar,
                    this,
                    false,
                    getString(SnsResource.sns_selector_title),
                    null,
                    getDrawable(DrawableResources7.back),
                    null,
                    new BackClickListener(),
                    null,
                    getColor(ColorRes3.emui_color_subbg));
        }
    }

    /**
     * Leaves the search field expanded with no focus and the keyboard hidden at start; the
     * keyboard is requested only when the query field later gains focus. Both shortcut rows send
     * their clicks to onClick.
     */
    private void initView() {
        searchView = findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsResource.sns_search_hint));
        searchView.setIconified(false);
        searchView.setSubmitButtonEnabled(false);
        searchView.setFocusable(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TransmitActivity.this.showSoftInput(v.findFocus());
                }
            }
        });
        searchView.clearFocus();
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        ((RelativeLayout) findViewById(ResourceIds27.create_new_chat_relative_layout)).setOnClickListener(this);
        ((RelativeLayout) findViewById(ResourceIds27.choose_my_group_relative_layout)).setOnClickListener(this);
    }

    /**
     * For example, typing "a" shows the search fragment and searches "a", while clearing the field
     * to "" (or closing it, which passes null) returns to the list.
     */
    private void updateSearch(String queryText) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (queryText == null || TextUtils.isEmpty(queryText)) {
            showListFragment(transaction);
        } else {
            showSearchFragment(queryText, transaction);
        }
    }

    /**
     * Both buttons cancel the pending permission requests first. Any dismissal that reaches the
     * dismiss listener reports result 0 and closes the screen.
     */
    private void showPermissionDialog(final int permissionTextRes) {
        permissionDialog = DialogHelper.showRefusePermissionViewDialog(
                this,
                permissionTextRes,
                SnsResource.sns_go_to_file_settings_content,
                SnsResource.sns_cancel,
                SnsResource.sns_go_to_settings,
                new ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        PermissionsUtil2.cancelPendingRequests();
                        openAppSettings();
                    }

                    @Override
                    public void performCancel() {
                        PermissionsUtil2.cancelPendingRequests();
                        HwsnsLogger.info(TAG,
                                "cancel permission:"
                                        + TransmitActivity.this.getString(permissionTextRes));
                    }
                });
        permissionDialog.setOnDismissListener(dialog -> {
            exitTransmit();
        });
    }

    @Override
    protected void onContentReady() {
        placeholderView = findViewById(ResourceIds27.content_layout);
    }

    /**
     * Requests the missing storage permissions; if one may no longer be asked for,
     * offers to open the app settings instead.
     */
    protected void applyDisplaySideMode() {
        // Runtime permissions exist only from Marshmallow on, so earlier versions skip the whole
        // check.
        if (!VersionInfo.isMarshmallow()) {
            return;
        }
        List<String> requestList = StoragePermissionChecker.getInstance().getDeniedPermissions(this);
        // The per-permission check applies only after the first-start flag has been cleared by an
        // earlier pass.
        if (requestList.size() > 0
                && !UserPreferences.getInstance().getBoolean("is_app_first_start_request_storage", true)) {
            for (int i = 0; i < requestList.size(); i++) {
                // When no rationale is to be shown for a denied permission, it is requested alone,
                // and the settings dialog is queued for when the main queue goes idle. Returning
                // false removes the idle handler, so the dialog is shown once, and the method
                // stops at the first such permission.
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, requestList.get(i))) {
                    PermissionsUtil2.requestPermissionsWithDialog(this, new String[] { requestList.get(i) });
                    MessageQueue queue = new Handler().getLooper().getQueue();
                    queue.addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            showPermissionDialog(SnsResource.sns_go_to_album_settings_tittle);
                            return false;
                        }
                    });
                    return;
                }
            }
        }
        // Cleared here so that every later call takes the per-permission path above.
        UserPreferences.getInstance().putBoolean("is_app_first_start_request_storage", false);
        if (requestList.isEmpty()) {
            return;
        }
        PermissionsUtil2.requestPermissionsWithDialog(this,
                requestList.toArray(new String[requestList.size()]));
        // Request code 11 is the one onRequestPermissionsResult handles.
        requestPermissions(requestList.toArray(new String[requestList.size()]), 11);
    }

    @Override
    public void onStatusChanged(IMConnectionStatus.IMStatus status, IMStatusListener.LoginCode loginCode) {
        // Only Logged and Logout are forwarded; other statuses are dropped. Enum values travel as
        // strings so they fit in the message's Bundle.
        if (status == IMConnectionStatus.IMStatus.Logged || status == IMConnectionStatus.IMStatus.Logout) {
            Bundle bundle = new Bundle();
            bundle.putString("imStatus", status.toString());
            if (loginCode != null) {
                bundle.putString("loginCode", loginCode.toString());
            }
            Message message = handler.obtainMessage(MSG_HANDLE_IM_STATUS_CHANGED);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Passing a null class does nothing. FLAG_ACTIVITY_CLEAR_TOP reuses an existing chat instance
     * in the task. This screen finishes only after the start succeeds; when no activity is found,
     * it stays open.
     */
    public void jumpToPage(Class<?> targetCls, Bundle extras) {
        if (targetCls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, targetCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            IntentUtils.safeStartActivity(this, intent);
            finish();
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.warn(TAG, "jumpToPage ActivityNotFoundException");
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        updateSearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        updateSearch(newText);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; every other result is passed to super only.
        if (resultCode == -1 && requestCode == 1) {
            handleActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Result 0 is reported only when the list fragment shows no dialog of its own.
        if (!listFragment.isDialogShowing()) {
            listFragment.sendResultBroadcast(0);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Taps within 800 ms of the previous one are ignored, and so are all taps while no account
        // is logged in.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }

        if (view.getId() == ResourceIds27.create_new_chat_relative_layout) {
            listFragment.startSelector(1, 0);
            return;
        }

        if (view.getId() == ResourceIds27.choose_my_group_relative_layout) {
            listFragment.startSelector(2, 5);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Feature id 0 is the options panel, so its menu is rebuilt for the new configuration.
        getWindow().invalidatePanelMenu(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // The action bar is set up before setupFragments. Login is requested only after
        // listFragment exists, because a successful login calls startQuery on it.
        initActionBar();
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setupFragments();
        if (!AccountManager.getInstance().isLoggedIn()) {
            loginHwAccount();
        }
    }

    @Override
    public void onDestroy() {
        dismissOfflineDialog();
        dismissPermissionDialog();
        dismissProgressDialog();
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // The activity is reused for a new request, so search text, focus and any list dialog are
        // reset before the list fragment reads the new intent. Any throwable while parsing closes
        // the screen.
        searchView.setQuery("", false);
        searchView.clearFocus();
        listFragment.dismissDialog();
        try {
            listFragment.parseActivityIntent();
        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "TransmitActivity get intent data exception ");
            finish();
        }

        if (!AccountManager.getInstance().isLoggedIn()) {
            loginHwAccount();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            listFragment.sendResultBroadcast(0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so IM status is handled only while the screen
        // is in the foreground.
        IMManager.getInstance().removeEventListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Grant clears the checker's timing state; an empty result, as when the request is
        // interrupted, or any denial closes the screen.
        if (requestCode == 11) {
            PermissionsUtil2.cancelPendingRequests();
            if (grantResult != null && grantResult.length > 0 && PermissionsUtil2.allGranted(grantResult)) {
                StoragePermissionChecker.getInstance().resetCheckTime();
            } else {
                exitTransmit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached offline info shows the offline dialog on every resume; without it, any leftover
        // progress or offline dialog is cleared.
        IMManager.getInstance().addEventListener(this);
        CachePreferences cachePreferences = new CachePreferences();
        if (!cachePreferences.isOfflineInfoEmpty()) {
            showOfflineDialog();
        } else {
            dismissProgressDialog();
            dismissOfflineDialog();
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title bar is rebuilt so a changed title is applied.
        initActionBar();
    }

    @Override
    public boolean onClose() {
        // Closing the search view returns to the list by passing null as the query.
        updateSearch(null);
        return true;
    }
}
