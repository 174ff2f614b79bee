/*
 * Hosts the messaging home screen: a header with a search entry, an organization name and an
 * optional back button; a child container that switches between a conversation list and a
 * search-result fragment; and banners for network errors and offline-login notices. IM status
 * callbacks and registry messages arrive on a Handler tied to this fragment, which turns them into
 * UI updates and login retries. Network-monitor changes are posted with runOnUiThread. A failed
 * login while the fragment is resumed schedules a reconnect message, which checks the network and
 * then refreshes the banner, and a successful login cancels any pending retry. Lifecycle methods
 * start and stop the network monitor, listeners and visibility reports in matching pairs.
 */
package com.huawei.sns.welink.home.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AddressbookRedPointCallback;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CheckListener;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ConversationMenuBuilder;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.FirstLoginManager;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.HeadImageLoader;
import com.huawei.appgallery.quicknotekit.ImStatusCallback;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.NetWorkMonitorManager;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.FeatureGuideListener;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hms.im.api.internal.IMConnectionStatus.IMStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener.LoginCode;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.logic.notification.ChatNotificationHelper;
import com.huawei.sns.ui.base.BaseFragment;
import com.huawei.sns.ui.chat.MessageSecondLevelSearchActivity;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.conversation.ConversationFragment;
import com.huawei.sns.ui.conversation.ConversationItemCallback;
import com.huawei.sns.ui.conversation.ConversationSearchFragment;
import com.huawei.sns.ui.conversation.OnSearchItemListener;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.BasePopWindow;
import com.huawei.sns.ui.widget.TextLinkHelper;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.SettingsUtil;
import com.huawei.sns.util.TipFragmentUtil;
import com.huawei.sns.util.broadcast.HeadPicChangeManager;
import com.huawei.sns.welink.organization.api.IOrganizationProtocol;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Welink MainFragment 适配类
 */
@ServiceRegistration(alias = "ConversationMainFragment", protocol = IOrganizationProtocol.class)
public class ConversationMainFragment extends BaseFragment
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, View.OnClickListener,
                ConversationItemCallback, OnSearchItemListener, OnColumnSelectListener, ImStatusCallback,
                CheckListener {
    private static final String TAG = "ConversationMainFragment";

    /**
     * Message code posted by onStatusChanged. Its Bundle carries the IM status and login code as
     * strings, which handleLoginStatus parses back.
     */
    private static final int IM_STATUS_CHANGED = 8;

    /**
     * Delayed retry message. It is scheduled by retryConnect after 3000 ms and by
     * handleLoginResult after 2000 ms, and removed on success so that a late retry does not follow
     * a good login.
     */
    private static final int IM_RECONNECT = 3;

    /**
     * Sent by handleLoginResult on success. The handler then clears pending retries and runs
     * stopImServices and onLoggedIn.
     */
    private static final int IM_SUCCESS = 2;

    /**
     * 消息删除广播
     */
    private static final int MESSAGE_DELETE = 5;

    /**
     * Created at field initialisation with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that builds the fragment. Every queued status, retry and popup
     * message is handled there.
     */
    protected Handler handler = new FragmentHandler(this);

    protected InputMethodManager inputMethodManager;

    /**
     * Child fragment that shares the list container with searchFragment. It is reused by tag in
     * initChildFragments so that a recreated fragment does not add a second copy.
     */
    public ConversationFragment conversationFragment = null;

    private ConversationSearchFragment searchFragment = null;

    private HwSearchView searchView = null;

    private LinearLayout actionbarLoading = null;

    private TextView titleText = null;

    private TextView orgNameText = null;

    private RelativeLayout searchLayout = null;

    private FrameLayout tipFragmentContainer = null;

    /**
     * Whichever of the two child fragments is currently shown. The switch methods compare against
     * it so they only commit a transaction when the visible child really changes.
     */
    private Fragment currentFragment;

    private String searchText = "";

    /**
     * onResume resets the search view when this flag is true. The flag is cleared in resetSearch.
     */
    private boolean searchExpanded = false;

    private LinearLayout backLayout;

    private boolean isShowBack = false;

    private Activity activity;

    private View rootView = null;

    /**
     * Applied in initChildFragments. When it is set, the search fragment gets this adapter and
     * becomes visible straight away instead of the conversation list.
     */
    private FunctionAdapter pendingSearchConfig;

    /**
     * Restored into the search view by initSearchView when it is non-null.
     */
    private CharSequence pendingQuery;

    private View checkNetworkLayout;

    private Button reconnectButton;

    private RelativeLayout searchImageLayout;

    private View layoutImage;

    private ImageView noIntentIcon;

    private TextView setIntentText;

    private ImageView setNetIcon;

    private TextView reconnectText;

    private BasePopWindow popWindow;

    private LoadingDialog loadingDialog;

    /**
     * Set in onViewCreated after it has already refreshed the offline info, so the onResume that
     * directly follows skips a duplicate refresh. Later resumes refresh as usual.
     */
    private boolean skipNextRefresh = false;

    /**
     * Mirrors onResume/onPause. A failed login schedules a retry only while this is true, and
     * notifications are refreshed on success only while it is true.
     */
    private boolean isResumed = false;

    /**
     * True between a successful manual loginIM(true) call in onOnlineClick and the next status
     * message. While it is set, a Logout status can show the online-failed toast.
     */
    private boolean onlineRequested = false;

    /**
     * Tracks whether the visible-state report was the last one sent. onPause and onHiddenChanged
     * use it so that hidden reports are not sent twice in a row.
     */
    private boolean isVisibleToUser = true;

    /**
     * MessageHandler
     */
    private static class FragmentHandler extends Handler {
        /**
         * A weak reference lets delayed messages, such as the 2000 ms and 3000 ms retries, outlive
         * the fragment without keeping it in memory. Such messages are dropped once the fragment
         * is collected.
         */
        private WeakReference<ConversationMainFragment> fragmentRef;

        public FragmentHandler(ConversationMainFragment fragment) {
            super();
            fragmentRef = new WeakReference<ConversationMainFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ConversationMainFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            // Messages that arrive after the host activity has started finishing are ignored, so
            // no view or dialog is touched during teardown.
            if (null == fragment.activity || fragment.activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Removing IM_RECONNECT first stops an already scheduled retry from redrawing the
                // error banner after a good login.
                case IM_SUCCESS:
                    removeMessages(IM_RECONNECT);
                    fragment.stopImServices();
                    fragment.onLoggedIn();
                    break;
                case IM_RECONNECT:
                    fragment.handleLoginRetry(msg);
                    OperationBiReporter.getInstance().reportEvent("671400002", "ConversationMainFragment_3", "net connect failed");
                    break;
                case MESSAGE_DELETE:
                    fragment.handleConversationDelete(msg);
                    fragment.conversationFragment.dismissWaitingDialog();
                    break;
                // These codes and 104 come from elsewhere through the shared handler. Each one
                // only closes the list's waiting dialog after reporting, with 104 also deleting a
                // conversation.
                case 6:
                case 7:
                case 106:
                case 108:
                case 112:
                    OperationBiReporter.getInstance().reportEvent("671400003", "ConversationMainFragment_108", "no_network_error");
                    fragment.conversationFragment.dismissWaitingDialog();
                    break;
                case 104:
                    fragment.handleConversationDelete(msg);
                    fragment.conversationFragment.dismissWaitingDialog();
                    break;
                case IM_STATUS_CHANGED:
                    fragment.handleLoginStatus(msg.getData());
                    break;
                case 9:
                    // Shows the pending popup menu. If showing throws, for example because the
                    // anchor is not attached yet, it retries after 300 ms with arg1 one lower.
                    // With the arg1 of 6 set in onResume, that allows up to 7 attempts spread over
                    // about 1.8 s before it gives up.
                    try {
                        fragment.showPopWindow(fragment.layoutImage);
                    } catch (RuntimeException runtimeException) {
                        if (msg.arg1 > 0) {
                            sendMessageDelayed(obtainMessage(9, msg.arg1 - 1, msg.arg2), 300L);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Expects msg.obj to be a Bundle with a long "userId" and a boolean "isDeleteConversation".
     * Any other obj, or a false flag, leaves the list untouched.
     */
    private void handleConversationDelete(Message msg) {
        boolean isDeleteConversation = false;
        long userId = 0;
        if (msg.obj instanceof Bundle) {
            Bundle msgBundle = (Bundle) msg.obj;
            if (null == msgBundle) {
                return;
            }
            userId = msgBundle.getLong("userId");
            isDeleteConversation = msgBundle.getBoolean("isDeleteConversation");
        }
        if (isDeleteConversation) {
            conversationFragment.deleteConversation(userId);
        }
    }

    /**
     * The loading dialog is dismissed first because this is the answer to the online request shown
     * by onOnlineClick. It runs on every Logged or Logout report, including the ones that were not
     * requested.
     */
    private void handleLoginStatus(Bundle msgBundle) {
        dismissLoadingDialog();
        if (null == msgBundle) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(msgBundle);
        LoginCode loginCode = null;
        String loginCodeString = safeBundle.getString("loginCode", null);
        if (!TextUtils.isEmpty(loginCodeString)) {
            // valueOf throws IllegalArgumentException for a name that is not an enum constant.
            // onStatusChanged only stores toString() of real constants, so the round trip holds
            // for messages built there.
            loginCode = LoginCode.valueOf(loginCodeString);
        }
        boolean isConnected = false;
        IMStatus imStatus = null;
        String imStatusString = safeBundle.getString("imStatus", null);
        if (!TextUtils.isEmpty(imStatusString)) {
            imStatus = IMStatus.valueOf(imStatusString);
            isConnected = (IMStatus.Logged == imStatus);
        }
        if (isConnected) {
            onLoggedIn();
        }
        // Runs for both Logged and Logout, so the offline notice is redrawn from the cached info
        // whatever the outcome.
        refreshOfflineInfo();
        if (imStatus == IMStatus.Logged) {
            handleLoginResult(true, loginCode);
        } else if (imStatus == IMStatus.Logout) {
            // The toast is shown only when the user pressed the online button, the failure is not
            // AUTH_FAILED_ST, and cached offline info exists. For example, a Logout with
            // CONNECT_CONFLICT after a button press with offline info stored shows the toast,
            // while the same Logout without a prior press does not.
            if (onlineRequested && (loginCode != LoginCode.AUTH_FAILED_ST)) {
                if (!(new CachePreferences().isOfflineInfoEmpty())) {
                    ToastUtil.showToast(getContext(), SnsResource.sns_im_online_failed);
                }
            }
            handleLoginResult(false, loginCode);
        }
        // Cleared on every handled status, so a later, unrelated Logout never shows the
        // manual-login toast.
        onlineRequested = false;
    }

    /**
     * Runs when IM_RECONNECT fires. With a network it dispatches refreshConnectionState as a task;
     * without one it shows the error banner at once. A CONNECT_CONFLICT code carried in msg.obj
     * stops the retry entirely.
     */
    private void handleLoginRetry(Message msg) {
        if (NetworkUtils2.isConnectNet2(activity)) {
            if (msg.obj != null && msg.obj instanceof LoginCode) {
                if ((LoginCode) msg.obj == LoginCode.CONNECT_CONFLICT) {
                    return;
                }
            }
            TaskDispatcher.getInstance().execute(createLoginCallback());
        } else {
            showNetworkError();
        }
    }

    /**
     * Only when resumed, so notifications are refreshed and cleared only while this screen is in
     * front.
     */
    private void stopImServices() {
        if (isResumed) {
            UserNotifyHelper.refreshNotifyList();
            ChatNotificationHelper.cancelChatNotifications();
        }
    }

    /**
     * Switches to the search child only if it is not already showing. commitAllowingStateLoss lets
     * this run from query callbacks even after state has been saved. An empty or null query only
     * switches and does not search, which is how initChildFragments uses it.
     */
    private void showSearchResults(String query) {
        if (currentFragment != searchFragment) {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(this.searchFragment);
            transaction.hide(conversationFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = searchFragment;
        }
        if (!TextUtils.isEmpty(query)) {
            if (null != searchFragment) {
                searchFragment.doSearch(query);
            }
        }
    }

    /**
     * setQuery with submit false clears the text without firing a search, and setIconified(true)
     * collapses the view.
     */
    private void resetSearch() {
        searchView.setQuery("", false);
        searchView.setIconified(true);
        searchExpanded = false;
    }

    /**
     * The dialog reference is dropped after hiding, so the next showLoading builds a fresh one.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

    /**
     * Used with a 500 ms delay so the loading dialog is briefly visible before the failure toast
     * replaces it.
     */
    private Runnable createOnlineFailedTask() {
        return new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                ToastUtil.showToast(getContext(), SnsResource.sns_im_online_failed);
            }
        };
    }

    /**
     * A null or blank query, including the one from onClose(), returns to the conversation list.
     */
    private void onSearchQuery(String query) {
        if (query == null || TextUtils.isEmpty(query)) {
            showConversationList();
        } else {
            showSearchResults(query);
        }
    }

    /**
     * The task body may run off the main thread. refreshConnectionState reads the network state
     * there and then posts the UI changes with runOnUiThread.
     */
    private Transformer<Void> createLoginCallback() {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellableObject) {
                refreshConnectionState();
                return null;
            }
        };
    }

    /**
     * Shows the loading dialog, then either schedules the failure task (no network, or
     * loginIM(true) refused) or records that a manual login is pending. In the pending case the
     * dialog is closed later by handleLoginStatus.
     */
    private void onOnlineClick() {
        showLoading();
        if (!NetworkUtils2.isConnectNet2(activity)) {
            HwsnsLogger.debug(TAG, "Home onlineClick() no network.");
            new Handler().postDelayed(createOnlineFailedTask(), 500L);
        } else {
            if (ImManager.getInstance().loginIM(true)) {
                onlineRequested = true;
            } else {
                new Handler().postDelayed(createOnlineFailedTask(), 500L);
                HwsnsLogger.warn(TAG, "Home onlineClick() reLoginIM Failed.");
            }
        }
    }

    /**
     * Looks up the ModuleSNS service and asks its AddressbookRedPointCallback to refresh the
     * badge. This is called once per view from onViewCreated.
     */
    private void refreshAddressbookBadge() {
        ServiceManager.getManager().lookup("ModuleSNS")
                .create(AddressbookRedPointCallback.class)
                .refreshAddressbookRedPoint();
    }

    /**
     * Only organization accounts show a name. The back-button mode decides whether the name comes
     * from the "orgName" argument or from the protocol object, so initBackButton must run first to
     * set isShowBack.
     */
    private void updateOrgName() {
        if (UserSession.getInstance().isAccountOrg()) {
            if (isShowBack) {
                setOrgNameInEduMode();
            } else {
                setOrgNameInStandardMode();
            }
        }
    }

    /**
     * The inline search view is expanded but gets input type 0, is made unfocusable and has its
     * focus cleared, so it never opens a keyboard here. Taps on the surrounding views open
     * MessageSecondLevelSearchActivity instead.
     */
    private void initSearchView(View view) {
        searchView = view.findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(SnsResource.sns_search_hint));
        searchView.setInputType(0);
        searchView.setFocusable(false);
        searchView.clearFocus();
        if (pendingQuery != null) {
            searchView.setQuery(pendingQuery, false);
        }
    }

    private void setOrgNameInEduMode() {
        if (getArguments() == null) {
            return;
        }
        String welinkOrgName = getArguments().getString("orgName");
        HwsnsLogger.debug(TAG, "setOrgNameInEduMode,orgName is:" + welinkOrgName);
        orgNameText.setText(welinkOrgName);
        orgNameText.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here. initSearchView must run before setUnreadCount, which returns early while
     * searchView is null, and initBackButton must run before updateOrgName, which reads
     * isShowBack. rootView must already be assigned because initBackButton reads it.
     */
    private void initViews(View view) {
        checkNetworkLayout = view.findViewById(ResourceIds27.sns_check_network_layout);
        searchImageLayout = view.findViewById(ResourceIds27.sns_search_layout_image);
        noIntentIcon = view.findViewById(ResourceIds27.sns_icon_no_intent);
        noIntentIcon.setOnClickListener(this);
        reconnectText = view.findViewById(ResourceIds27.sns_text_reconnect);
        reconnectText.setOnClickListener(this);
        actionbarLoading = view.findViewById(ResourceIds27.actionbar_loading);
        titleText = view.findViewById(ResourceIds27.sns_action_title);
        orgNameText = view.findViewById(ResourceIds27.orgName);
        reconnectButton = view.findViewById(ResourceIds27.btn_reconnect);
        reconnectButton.setOnClickListener(this);
        setIntentText = view.findViewById(ResourceIds27.sns_text_set_intent);
        setIntentText.setOnClickListener(this);
        setNetIcon = view.findViewById(ResourceIds27.sns_icon_set_net);
        setNetIcon.setOnClickListener(this);
        searchLayout = view.findViewById(ResourceIds27.search_layout);
        tipFragmentContainer = view.findViewById(ResourceIds27.tip_fragment1);
        initSearchView(view);
        ScreenUiHelper.applyPaddingInsets(view.findViewById(ResourceIds27.common_fragment_layout_id));
        // Width 0 hides the image search entry: setEllipsizeWidth treats 0 as GONE.
        setEllipsizeWidth(0);
        searchImageLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, MessageSecondLevelSearchActivity.class);
                IntentUtils.safeStartActivity(getContext(), intent);
            }
        });
        View viewSearch = view.findViewById(ResourceIds27.sns_search_view);
        viewSearch.setVisibility(View.VISIBLE);
        EditText editText = searchView.findViewById(ResourceIds27.search_src_text);
        editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        viewSearch.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Second guard against double taps. A click within 800 ms of the previous
                // throttled call opens nothing.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                Intent intent = new Intent(activity, MessageSecondLevelSearchActivity.class);
                IntentUtils.safeStartActivity(getContext(), intent);
            }
        });
        // Hides any keyboard left open from a previous screen, since the inline search view is not
        // meant to take input.
        inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        View scrollView = view.findViewById(ResourceIds27.scroll_view);
        if (scrollView != null) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        initChildFragments();
        TipFragmentUtil.showTipIfAllowed(ResourceIds27.tip_fragment1, getActivity(), "ui://ModuleUiSupport/learnaboutlinknow", this.getContext());
        initLayoutImage(view);
        initBackButton();
        // 0x08 is View.GONE, so the search row starts hidden until setUnreadCount is called again
        // with another visibility.
        setUnreadCount(0x08);
        updateOrgName();
    }

    private void setOrgNameInStandardMode() {
        // The protocol object is resolved from the fragment arguments. Any exception while reading
        // the name is logged, and the label then keeps its previous text and visibility.
        IOrganizationProtocol orgProtocol = (IOrganizationProtocol) FragmentWrapper.wrap(this).resolveArguments();
        if (null != orgProtocol) {
            try {
                HwsnsLogger.debug(TAG, "setOrgNameInStandardMode,orgName is:" + orgProtocol.getOrgName());
                orgNameText.setText(orgProtocol.getOrgName());
                orgNameText.setVisibility(View.VISIBLE);
            } catch (Exception exception) {
                HwsnsLogger.error(TAG, "get orgName occur exception:" + exception.getMessage());
            }
        }
    }

    private void initLayoutImage(View view) {
        layoutImage = view.findViewById(ResourceIds27.sns_layout_image);
        // The tag ties this anchor to the popup tag that onResume checks with
        // BasePopWindow.isTagActive.
        layoutImage.setTag(TAG);
        layoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(layoutImage);
            }
        });
        // Posting delays the feature guide until the view has been laid out. The guide is started
        // only when the host activity implements FeatureGuideListener.
        layoutImage.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof FeatureGuideListener) {
                    ((FeatureGuideListener) getActivity()).startGuide();
                }
            }
        });
    }

    /**
     * Shows the banner with the retry icon enabled but hides both network-settings entries, unlike
     * showNetworkError, which shows them.
     */
    private void showOfflineState() {
        if (null != noIntentIcon) {
            noIntentIcon.setClickable(true);
        }
        if (null != setIntentText) {
            setIntentText.setVisibility(View.GONE);
        }
        if (null != setNetIcon) {
            setNetIcon.setVisibility(View.GONE);
        }
        if (null != checkNetworkLayout) {
            checkNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The menu items are rebuilt on every call, but the listener captured when the window is first
     * created keeps the item list of that first call.
     */
    private void showPopWindow(View view) {
        ConversationMenuBuilder menuBuilder = new ConversationMenuBuilder(TAG);

        final ArrayList<PopupMenuItem> items = menuBuilder.buildMenuItems(getContext());
        if (popWindow == null) {
            popWindow = new BasePopWindow(getContext(), new HwPopWindow.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position) {
                    menuBuilder.onMenuItemClick(items.get(position), activity);
                }
            })
                    .setItems(items)
                    .show();
        }
        popWindow.showAt(view, false);
    }

    /**
     * Rechecks the network itself. If it is now down, the banner shows the server-connect failure
     * text; otherwise the banner is hidden.
     */
    private void updateConnectedState() {
        if (!NetworkUtils2.isConnectNet2(activity)) {
            if (null != reconnectText) {
                reconnectText.setText(
                        activity.getResources().getString(SnsResource.sns_connect_im_server_failed));
                reconnectText.setClickable(true);
            }
            showOfflineState();
        } else {
            if (null != checkNetworkLayout) {
                checkNetworkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The retry icon is disabled until a banner is shown again. If there is no network, or
     * loginIM(false) refuses, IM_RECONNECT follows in 3000 ms; a successful call waits for
     * onStatusChanged.
     */
    private void retryConnect() {
        boolean isNetConnected = NetworkUtils2.isConnectNet2(activity);
        noIntentIcon.setClickable(false);
        setIntentText.setVisibility(View.GONE);
        setNetIcon.setVisibility(View.GONE);
        if (!isNetConnected || !ImManager.getInstance().loginIM(false)) {
            handler.sendEmptyMessageDelayed(IM_RECONNECT, 3000L);
        }
    }

    /**
     * Passing an empty string to the search fragment clears the old results when the user leaves
     * search.
     */
    private void showConversationList() {
        if (currentFragment != conversationFragment) {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(conversationFragment);
            transaction.hide(searchFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = conversationFragment;
            searchFragment.doSearch("");
        }
    }

    /**
     * Reads "is_show_back" from the arguments. Without arguments the back layout keeps its
     * layout-defined visibility and isShowBack stays false.
     */
    private void initBackButton() {
        if (getArguments() == null) {
            return;
        }
        isShowBack = getArguments().getBoolean("is_show_back");
        backLayout = rootView.findViewById(ResourceIds27.sns_action_bar_back_layout);
        if (isShowBack) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(
                    view -> getActivity().onBackPressed()
            );
        }
    }

    private void showNetworkError() {
        // Falls back to the application context when the fragment is detached.
        Context context = getContext() == null ? AppContext2.getAppContext() : getContext();
        // No banner is drawn while the screen is off (isInteractive is false), so a retry that
        // fires in the background leaves the UI unchanged.
        if (context != null && !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive()) {
            return;
        }
        if (null != reconnectText) {
            reconnectText.setText(
                    activity.getResources().getString(SnsResource.sns_network_error_retry));
            reconnectText.setClickable(true);
        }
        if (null != noIntentIcon) {
            noIntentIcon.setClickable(true);
        }
        if (null != setIntentText) {
            setIntentText.setVisibility(View.VISIBLE);
        }
        if (null != setNetIcon) {
            setNetIcon.setVisibility(View.VISIBLE);
        }
        if (null != checkNetworkLayout) {
            checkNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(SnsResource.sns_loading), false);
        }
        loadingDialog.show();
    }

    /**
     * Reads the network state with the application context so it works even off the main thread,
     * then applies the result on the UI thread.
     */
    private void refreshConnectionState() {
        final boolean connected = NetworkUtils2.isConnectNet2(AppContext2.getAppContext());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    updateConnectedState();
                } else {
                    showNetworkError();
                }
            }
        });
    }

    /**
     * Both children are added to the same container in one transaction, with the conversation list
     * shown and search hidden. Looking them up by tag first means a fragment restored by the
     * FragmentManager is reused instead of being duplicated.
     */
    protected void initChildFragments() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment tagFragmentConversion = fragmentManager.findFragmentByTag("conversationListFragmentTag");
        if (tagFragmentConversion instanceof ConversationFragment) {
            conversationFragment = (ConversationFragment) tagFragmentConversion;
        } else {
            conversationFragment = new ConversationFragment();
        }
        conversationFragment.setHeaderListener(this);
        if (!conversationFragment.isAdded()) {
            transaction.add(ResourceIds27.conversation_list_container, conversationFragment, "conversationListFragmentTag");
        }
        Fragment tagFragment = fragmentManager.findFragmentByTag("conversationSearchFragmentTag");
        if (tagFragment instanceof ConversationSearchFragment) {
            searchFragment = (ConversationSearchFragment) tagFragment;
        } else {
            searchFragment = new ConversationSearchFragment();
        }
        if (!searchFragment.isAdded()) {
            transaction.add(ResourceIds27.conversation_list_container, searchFragment, "conversationSearchFragmentTag");
        }
        transaction.show(conversationFragment);
        transaction.hide(searchFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = conversationFragment;
        if (pendingSearchConfig != null) {
            searchFragment.setDataAdapter(pendingSearchConfig);
            showSearchResults(null);
        }
    }

    /**
     * Returns when the view is gone. With no cached offline info, the offline scroll view is
     * hidden and the main layout shown. Otherwise the layout is swapped and the cached time and
     * device are shown.
     */
    public void refreshOfflineInfo() {
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        CachePreferences preferences = new CachePreferences();
        if (preferences.isOfflineInfoEmpty()) {
            HwsnsLogger.debug(TAG, "offline info not exist.");
            rootView.findViewById(ResourceIds27.scroll_view).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds27.common_fragment_layout_id).setVisibility(View.VISIBLE);
        } else {
            // Index 0 is taken as the time and index 1 as the device name, so the stored array
            // must have at least two entries.
            String[] offlineInfo = preferences.getOfflineInfo();
            rootView.findViewById(ResourceIds27.scroll_view).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds27.common_fragment_layout_id).setVisibility(View.GONE);
            TextView offlineTextView = rootView.findViewById(ResourceIds27.offline_time_textView);
            offlineTextView.setText(TimeFormatUtils.formatOfflineTime(offlineInfo[0]));
            // Locale.ENGLISH keeps the upper-casing independent of the device language; some
            // locales map letters such as i differently. The two model strings below are then
            // reduced to their form without the trailing suffix.
            String offlineDevice = offlineInfo[1].toUpperCase(Locale.ENGLISH);

            if ("LON-AL00-PD".equals(offlineDevice)) {
                offlineDevice = "LON-AL00";
            } else if ("LON-L29-PD".equals(offlineDevice)) {
                offlineDevice = "LON-L29";
            }

            TextView offlineMessage = rootView.findViewById(ResourceIds27.text_offline_layout);
            // The link markup is passed as format arguments around the password text. linkify then
            // makes it clickable with this fragment as the callback, which lands in onItemAction.
            offlineMessage.setText(getString(SnsResource.sns_offline_message_content,
                    LocaleTextUtil.translateString(offlineDevice), "<a href=\"hwid://com.huawei.hwid/ModifyPassword\">",
                    "</a>"));
            TextLinkHelper.linkify(offlineMessage, this);
        }
    }

    /**
     * The value is used as alpha, and exactly 0 also sets the view to GONE. For example, 0.5 gives
     * a half-transparent but visible entry.
     */
    @Override
    public void setEllipsizeWidth(float width) {
        if (searchImageLayout != null) {
            searchImageLayout.setAlpha(width);
            searchImageLayout.setVisibility(width == 0.0f ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only URLs whose host matches the account host below are opened, as a browsable VIEW intent.
     * Any other link, a null view or an empty URL is ignored.
     */
    @Override
    public void onItemAction(View view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("com.huawei.hwid".equals(host)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                IntentUtils.safeStartActivity(getContext(), intent);
            } catch (ActivityNotFoundException exception) {
                HwsnsLogger.error(TAG, "ActivityNotFoundException, call modify password.");
                OperationBiReporter.getInstance().reportEvent("671400001", "ConversationMainFragment_onClick" , "ActivityNotFoundException, call modify password");
            }
        }
    }

    /**
     * Only Logged and Logout are forwarded. The enums are sent as strings in a Bundle so that the
     * work moves onto the handler's thread whatever thread this callback runs on.
     */
    @Override
    public void onStatusChanged(IMStatus imStatus, LoginCode loginCode) {
        if ((IMStatus.Logged == imStatus) || (IMStatus.Logout == imStatus)) {
            Bundle bundle = new Bundle();
            bundle.putString("imStatus", imStatus.toString());
            if (null != loginCode) {
                bundle.putString("loginCode", loginCode.toString());
            }
            Message msg = handler.obtainMessage(IM_STATUS_CHANGED);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Success cancels queued retries and posts IM_SUCCESS. Failure schedules IM_RECONNECT in 2000
     * ms only while resumed, carrying the login code so handleLoginRetry can stop on
     * CONNECT_CONFLICT.
     */
    public void handleLoginResult(boolean isSucceed, LoginCode loginCode) {
        if (isSucceed) {
            handler.removeMessages(IM_RECONNECT);
            handler.sendEmptyMessage(IM_SUCCESS);
        } else if (isResumed) {
            handler.sendMessageDelayed(handler.obtainMessage(IM_RECONNECT, loginCode), 2000L);
        } else {
            HwsnsLogger.debug(TAG, "do nothing.");
        }
    }

    /**
     * Called both directly and through IM_SUCCESS, so its steps must tolerate repeats: the welcome
     * task, a forced loginIM(true) and hiding the banner.
     */
    public void onLoggedIn() {
        FirstLoginManager.continueWelcomeTask(false);
        ImManager.getInstance().loginIM(true);
        if (null != checkNetworkLayout) {
            checkNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitted text is trimmed before it is used, while onQueryTextChange passes the raw text
        // on.
        searchText = query;
        searchText = searchText.trim();
        onSearchQuery(searchText);
        return true;
    }

    /**
     * The argument is used directly as a View visibility constant for both the search layout and
     * the search view. It is ignored while searchView is null or the activity is finishing.
     */
    @Override
    public void setUnreadCount(int type) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (null == searchView) {
            return;
        }
        searchLayout.setVisibility(type);
        searchView.setVisibility(type);
    }

    @Override
    public boolean onQueryTextChange(String params) {
        onSearchQuery(params);
        return true;
    }

    /**
     * The argument is applied as the visibility of the tip fragment container.
     */
    @Override
    public void setMessageType(int type) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (null == tipFragmentContainer) {
            return;
        }
        tipFragmentContainer.setVisibility(type);
    }

    /**
     * Called by the network monitor. A connected state is treated as logged in. Otherwise a forced
     * login is tried, and the error banner appears only if loginIM refuses at once.
     */
    @Override
    public void onCheckedChanged(boolean checked) {
        final boolean isConnected = checked;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isConnected) {
                    onLoggedIn();
                } else {
                    HwsnsLogger.info(TAG, "onChangeStatus netWorkError ");
                    if (!ImManager.getInstance().loginIM(true)) {
                        HwsnsLogger.info(TAG, "try to login im failed. ");
                        showNetworkError();
                    }
                }
            }
        });
    }

    /**
     * The argument sets the action-bar loading visibility, and the title is shown only when that
     * loading view is GONE (0x08), so the title and the spinner replace each other.
     */
    @Override
    public void setStatus(int type) {
        if (null != activity && !activity.isFinishing() && null != tipFragmentContainer) {
            actionbarLoading.setVisibility(type);
        }
        titleText.setVisibility(type == 0x08 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both retry controls reconnect, both settings controls open network settings, and the
        // reconnect button starts a manual login with a loading dialog.
        if (id == ResourceIds27.sns_text_reconnect || id == ResourceIds27.sns_icon_no_intent) {
            retryConnect();
        } else if (id == ResourceIds27.sns_text_set_intent || id == ResourceIds27.sns_icon_set_net) {
            SettingsUtil.jumpToNetSettings(activity);
        } else if (id == ResourceIds27.btn_reconnect) {
            onOnlineClick();
        }
    }

    @Override
    public void onColumnSelected(int position) {
    }

    @Override
    public void onColumnUnselected() {
    }

    /**
     * A second tap on the column scrolls whichever child is showing back to the top, but only if
     * it has scrolled far enough. scrollToTop on the conversation list then runs in every case.
     */
    @Override
    public void onColumnReselected() {
        if (null == conversationFragment) {
            return;
        }
        if (currentFragment == conversationFragment && conversationFragment.isListScrolledPastHalf()) {
            conversationFragment.setListSelection(0);
        } else if (currentFragment == searchFragment && searchFragment.hasScrolledBeyondScreen()) {
            searchFragment.scrollToPosition(0);
        } else {
            HwsnsLogger.debug(TAG, "do nothing.");
        }
        conversationFragment.scrollToTop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup is anchored to views that may move on rotation, so it is closed rather than
        // left misplaced.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because handler checks, runOnUiThread calls and intents all read this field.
        // It stays null if the fragment has no host yet.
        activity = getActivity();
        HeadImageLoader.preloadHeadImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(SnsLayoutRes.sns_conversation_main_fragment, container, false);
        initViews(rootView);
        // Registered here and unregistered in onDestroy. Between these points MESSAGE_DELETE
        // broadcasts are delivered to this handler.
        HandlerRegistry.register(MESSAGE_DELETE, handler);
        NetWorkMonitorManager.getInstance().start(activity.getApplication());
        // The monitor reports changes through onCheckedChanged. It is stopped again in onDestroy.
        NetWorkMonitorManager.getInstance().setListener(this);
        HeadPicChangeManager.getInstance().init(activity.getApplication());
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (popWindow != null && popWindow.isShowing()) {
            // dismissKeepTag keeps the popup's tag marked active, so onResume can reopen the menu
            // through message 9.
            popWindow.dismissKeepTag(true);
        }
        NetWorkMonitorManager.getInstance().stop();
        HeadPicChangeManager.getInstance().unregisterReceiver();
        HandlerRegistry.unregister(MESSAGE_DELETE, handler);
        if (null != loadingDialog) {
            loadingDialog.hide();
        }
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with addEventListener in onViewCreated, so IM events stop once the view they
        // update is gone.
        IMManager.getInstance().removeEventListener(this);
    }

    /**
     * Sends the hidden or visible report on each change, and retries the connection whenever the
     * fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVisibleToUser = false;
            BiLogSender.getInstance().report(getContext(), "661400002", null);
        } else {
            isVisibleToUser = true;
            BiLogSender.getInstance().report(getContext(), "661400001", null);
            retryConnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // The hidden report is sent only if the last report was a visible one, which stops a
        // second hidden report after onHiddenChanged(true).
        if (isVisibleToUser) {
            isVisibleToUser = false;
            BiLogSender.getInstance().report(getContext(), "661400002", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Any query focus is dropped, and an expanded search is collapsed before the rest of the
        // refresh.
        searchView.clearFocus();
        if (searchExpanded) {
            resetSearch();
        }
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            refreshOfflineInfo();
        }
        if (isVisibleToUser) {
            BiLogSender.getInstance().report(getContext(), "661400001", null);
        }
        // Each resume starts a connection check. It either ends in a login attempt or schedules
        // IM_RECONNECT.
        retryConnect();
        if (BasePopWindow.isTagActive(TAG)) {
            // arg1 is the retry budget for showing the popup: 0b110 is 6 retries, 300 ms apart.
            handler.sendMessage(handler.obtainMessage(9, 0b110, 0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first refresh happens here, and skipNextRefresh stops the following onResume from
        // repeating it.
        refreshOfflineInfo();
        skipNextRefresh = true;
        IMManager.getInstance().addEventListener(this);
        refreshAddressbookBadge();
    }

    /**
     * Closing the search view sends a null query, which returns to the conversation list.
     */
    @Override
    public boolean onClose() {
        onSearchQuery(null);
        return true;
    }
}
