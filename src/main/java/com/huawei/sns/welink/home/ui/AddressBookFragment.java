/*
 * Hosts the contacts tab: a friend list and a conversation search list share one container, and
 * search text decides which of the two is shown. A pop-up add menu hangs off the action bar, and a
 * red dot hints at it while the friend count is zero and the menu has never been clicked, a flag
 * kept in CachePreferences. friendNum is fed by the friend list's count listener and read by the
 * delayed red-dot check and by showPopMenu. A local broadcast receiver, registered in onCreateView
 * and unregistered in onDestroyView, marks group invitations as read and agreed. onResume can
 * reopen the menu through a Handler that retries on failure.
 */
package com.huawei.sns.welink.home.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.huawei.appgallery.quicknotekit.AddressBookMenuBuilder;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.base.BaseFragment;
import com.huawei.sns.ui.chat.MessageSecondLevelSearchActivity;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.conversation.ConversationItemCallback;
import com.huawei.sns.ui.conversation.ConversationSearchFragment;
import com.huawei.sns.ui.user.FriendListFragment;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.BasePopWindow;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 首页通讯录Fragment
 */
@ServiceRegistration(alias = AddressBookFragment.FRAGMENT_NAME)
public class AddressBookFragment extends BaseFragment implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener, OnColumnSelectListener, ConversationItemCallback {
    public static final String FRAGMENT_NAME = "AddressBookFragment";

    private static final String TAG = "AddressBookFragment";

    public static final String FRIEND_LIST_TAG = "friendListFragmentTag";
    public static final String SEARCH_TAG = "ConversationSearchFragmentTag";
    /**
     * Passed by onResume as the retry budget in arg1 of SHOW_MENU, so one showing gets the first
     * try plus up to six retries.
     */
    public static final int UNLOGIN_UNREAD_NUMBERS = 6;

    private static final String HAS_CLICK_MENU = "hasClickMenu";

    private static final int SHOW_MENU = 9;

    /**
     * Delay in milliseconds before the red dot decides whether to appear, which gives the friend
     * list time to report its count first.
     */
    private static final long REDTIP_DELAY_TIME = 2000L;

    private static final String KEY_SHOW_BACK = "is_show_back";

    /**
     * When non-null at initChildFragments time, it becomes the search fragment's adapter and the
     * search list is shown first.
     */
    private FunctionAdapter pendingSearch;

    private HwSearchView searchView = null;

    private RelativeLayout searchImageLayout;

    private RelativeLayout searchLayout = null;

    private LinearLayout loadingLayout = null;

    private LinearLayout backLayout;

    private Activity mActivity;

    private ConversationSearchFragment conversationSearchFragment = null;

    private FriendListFragment friendListFragment;

    /**
     * Either friendListFragment or conversationSearchFragment; the show methods compare against it
     * so a transaction runs only on a real switch.
     */
    protected Fragment currentFragment;

    private View rootView = null;

    /**
     * Only read by onResume, which clears the query when it is true.
     */
    private boolean isSearching = false;

    private boolean isShowBack = false;

    /**
     * Tracks whether the page is shown, so the shown and hidden report events go out in pairs
     * across onHiddenChanged, onResume and onPause.
     */
    private boolean isVisibleToUser = true;

    private View menu;

    private ImageView redTipView;

    private BasePopWindow popWindow;

    protected InputMethodManager inputMethodManager;

    /**
     * Created with the fragment, so SHOW_MENU messages may still be queued after onDestroy; the
     * handler copes through its weak reference.
     */
    private PopMenuHandler handler = new PopMenuHandler(this);

    /**
     * Last count from the friend list listener; it starts at 0, so until the first report the page
     * acts as if there are no friends.
     */
    private int friendNum;

    /**
     * Holds the fragment only weakly, so a queued message neither keeps a destroyed fragment alive
     * nor touches one whose activity is gone.
     */
    private static class PopMenuHandler extends Handler {

        private WeakReference<AddressBookFragment> fragmentRef;

        public PopMenuHandler(AddressBookFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressBookFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // mActivity is set in onCreate; a null or finishing activity means no window can take
            // the pop-up.
            if (fragment.mActivity == null || fragment.mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SHOW_MENU:
                    try {
                        fragment.showPopMenu(fragment.menu);
                    } catch (RuntimeException e) {
                        // 显示失败时按剩余次数延时重试
                        int remainCount = msg.arg1;
                        // arg1 is the remaining retry count and arg2 is carried along unchanged.
                        // Starting at 6, failures send 5, 4 and so on, 300 ms apart; when a
                        // failure arrives with 0 left, no message is posted.
                        if (remainCount > 0) {
                            remainCount--;
                            sendMessageDelayed(
                                    obtainMessage(SHOW_MENU, remainCount, msg.arg2),
                                    300L);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reopens the menu only when the first report after a zero count finds the menu already open.
     * From 0 to 3 friends while the pop-up shows and the menu was never clicked, the menu is
     * rebuilt so its items match the new count; any other change only updates friendNum.
     */
    private FriendListFragment.FriendCountListener friendNumListener = new FriendListFragment.FriendCountListener() {
        @Override
        public void onCountChanged(int friendNum) {
            boolean showRedTip = false;
            if (AddressBookFragment.this.friendNum == 0 && friendNum != AddressBookFragment.this.friendNum
                    && popWindow != null && popWindow.isShowing()) {
                showRedTip = true;
            }
            if (showRedTip) {
                CachePreferences cachePreferences = new CachePreferences();
                boolean hasClickMenu = cachePreferences.hasClickAddMenu();
                // Only reached with showRedTip already true, so the result depends only on whether
                // the menu was clicked.
                if (showRedTip && !hasClickMenu) {
                    showRedTip = true;
                } else {
                    showRedTip = false;
                }
            }

            // Stored after the check, because the check must compare against the previous count.
            AddressBookFragment.this.friendNum = friendNum;
            HwsnsLogger.info(TAG, "mFriendNum=" + AddressBookFragment.this.friendNum + " , needRefreshPopMenu=" + showRedTip);
            if (showRedTip) {
                showPopMenu(menu);
            }
        }
    };

    private BroadcastReceiver agreedGroupReceiver = new AgreedGroupInvitationReceiver();

    /**
     * Static, so it holds no reference to the fragment; all work goes through the shared manager
     * singletons.
     */
    private static class AgreedGroupInvitationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            HwsnsLogger.info(FRAGMENT_NAME, "AgreedGroupInvitationReceiver [Copy that]");
            if ("com.huawei.sns.local_action_agreed_group_invitation".equals(action)) {
                // Both ids default to 0, which fails the positive check below, so a missing extra
                // ends in the invalid branch.
                long groupId = intent.getLongExtra("readNotifyGroupId", 0);
                long userId = intent.getLongExtra("readNotifyUserId", 0);
                String userIdStr = intent.getStringExtra("readNotifyUserId");
                // The user id may come as a String extra; it is parsed only when the long lookup
                // gave no positive value. A bad number is logged and userId stays invalid.
                if (userId <= 0 && !TextUtils.isEmpty(userIdStr)) {
                    try {
                        userId = Long.parseLong(userIdStr);
                    } catch (NumberFormatException e) {
                        HwsnsLogger.info(FRAGMENT_NAME, "AgreedGroupInvitationReceiver [userId NumberFormatException]");
                    }
                }

                if (groupId > 0 && userId > 0) {
                    // Works only on a notify already stored on the device; otherwise it is just
                    // logged.
                    GroupNotify groupNotify = GroupNotifyManager.getInstance().queryNotify(groupId, userId);
                    if (groupNotify != null) {
                        HwsnsLogger.info(FRAGMENT_NAME, "AgreedGroupInvitationReceiver [success]");
                        // Cancels the group-list system notification, saves the notify as read
                        // with status 2, then pushes the new total unread count to this tab's
                        // badge.
                        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);
                        groupNotify.setReadFlag(true);
                        groupNotify.setStatus(2);
                        GroupNotifyManager.getInstance().saveNotify(groupNotify);
                        int unRead = UserNotifyHelper.getUnreadCount();
                        BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", unRead);

                        // Group info for the joined group is synced after the local notify is
                        // saved.
                        GroupManager.getInstance().syncGroupInfo(null, 0, groupId);
                    } else {
                        HwsnsLogger.info(FRAGMENT_NAME, "AgreedGroupInvitationReceiver [local no GroupNotify]");
                    }
                } else {
                    HwsnsLogger.info(FRAGMENT_NAME, "AgreedGroupInvitationReceiver [groupId or userId invalid]");
                }
            } else {
                HwsnsLogger.info(FRAGMENT_NAME, "AgreedGroupInvitationReceiver [action invalid]");
            }
        }
    }

    /**
     * 清掉查询信息
     */
    private void clearSearchQuery() {
        if (searchView != null) {
            // Clears the text without submitting it, then collapses the view to its icon.
            searchView.setQuery("", false);
            searchView.setIconified(true);
            isSearching = false;
        }
    }

    /**
     * register localBroadcast
     */
    private void registerGroupReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.sns.local_action_agreed_group_invitation");
        // Registered on the local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager in this process reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(agreedGroupReceiver, filter);
    }

    /**
     * 显示FriendListFragment
     */
    private void showFriendList() {
        // Runs only on a switch; the search is then reset with an empty query so stale results are
        // not shown next time.
        if (currentFragment != friendListFragment) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.show(friendListFragment);
            fragmentTransaction.hide(conversationSearchFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = friendListFragment;
            if (conversationSearchFragment != null) {
                conversationSearchFragment.doSearch("");
            }
        }
    }

    /**
     * 显示SearchFragment
     */
    private void showSearchFragment(String filter) {
        // The switch happens at most once, but each non-empty filter starts a search. A null or
        // empty filter, as from initChildFragments, only switches views.
        if (currentFragment != conversationSearchFragment) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.show(conversationSearchFragment);
            fragmentTransaction.hide(friendListFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = conversationSearchFragment;
        }
        if (!TextUtils.isEmpty(filter) && conversationSearchFragment != null) {
            conversationSearchFragment.doSearch(filter);
        }
    }

    private void initBackButton() {
        // With no arguments the back layout keeps its layout default and is never wired.
        if (getArguments() == null) {
            return;
        }
        isShowBack = getArguments().getBoolean(KEY_SHOW_BACK);
        backLayout = (LinearLayout) rootView.findViewById(ResourceIds27.sns_action_bar_back_layout);
        if (isShowBack) {
            backLayout.setVisibility(View.VISIBLE);
            // Delegates to the host activity's back handling rather than popping this fragment
            // itself.
            backLayout.setOnClickListener(v -> {
                getActivity().onBackPressed();
            });
        }
    }

    private void unregisterGroupReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(agreedGroupReceiver);
    }

    @Override
    public boolean onClose() {
        // Closing the search field is treated like an empty query, which brings back the friend
        // list.
        this.handleSearchText(null);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.handleSearchText(newText);
        return true;
    }

    private void handleSearchText(String text) {
        // Null and "" both lead to the friend list; any other text, even blanks, goes to the
        // search list.
        if (text == null || TextUtils.isEmpty(text)) {
            this.showFriendList();
        } else {
            this.showSearchFragment(text);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.handleSearchText(query);
        return true;
    }

    /**
     * The value is used as the search icon's alpha: 0 hides the icon, any other value shows it
     * with that opacity. Minor accounts ignore it so the icon stays gone.
     */
    @Override
    public void setEllipsizeWidth(float ellipsizeWidth) {
        if (SettingManager.getInstance().isMinor()) {
            return;
        }
        if (searchImageLayout != null) {
            searchImageLayout.setAlpha(ellipsizeWidth);
            searchImageLayout.setVisibility((ellipsizeWidth == 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setMessageType(int viewFlag) {
    }

    /**
     * value is passed straight to setVisibility, so callers give View.VISIBLE, INVISIBLE or GONE.
     */
    @Override
    public void setStatus(int value) {
        if (this.mActivity == null || this.mActivity.isFinishing()) {
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(value);
        }
    }

    /**
     * 设置搜索栏的可见性
     */
    @Override
    public void setUnreadCount(int value) {
        if (this.mActivity == null || this.mActivity.isFinishing()) {
            return;
        }
        if (searchView != null) {
            searchLayout.setVisibility(value);
            searchView.setVisibility(value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the handler and the visibility setters check it before touching
        // views.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "onCreateView");
        rootView = inflater.inflate(SnsLayoutRes.sns_user_fragment, container, false);
        initViews(rootView);
        // Paired with unregisterGroupReceiver in onDestroyView, so the receiver is live once per
        // view lifetime.
        registerGroupReceiver();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化界面
     *
     * @param rootView view
     */
    protected void initViews(View rootView) {
        searchView = rootView.findViewById(ResourceIds27.search_view);
        searchImageLayout = rootView.findViewById(ResourceIds27.sns_search_layout_image);
        searchLayout = rootView.findViewById(ResourceIds27.search_layout);
        // Tapping the search icon opens the second-level message search screen instead of the
        // inline search view.
        searchImageLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), MessageSecondLevelSearchActivity.class);
                IntentUtils.safeStartActivity(getActivity(), intent);
            }
        });
        inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The view is not attached yet at this point, so this only takes effect if a window token
        // already exists.
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        // Child fragments are set up before the other views because friendListFragment and
        // conversationSearchFragment must exist before any search callback.
        initChildFragments();
        View tab = rootView.findViewById(ResourceIds27.common_fragment_layout_id);
        ScreenUiHelper.applyPaddingInsets(tab);
        loadingLayout = (LinearLayout) rootView.findViewById(ResourceIds27.actionbar_loading);
        loadingLayout.setVisibility(View.GONE);

        TextView tv = (TextView) rootView.findViewById(ResourceIds27.sns_action_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(SnsResource.sns_search_sub_tips_text_contact);

        if (UserSession.getInstance().isAccountOrg()) {
            rootView.findViewById(ResourceIds27.orgName).setVisibility(View.INVISIBLE);
        }
        menu = rootView.findViewById(ResourceIds27.sns_layout_image);
        // The tag is the same name that onResume checks with BasePopWindow.isTagActive.
        menu.setTag(FRAGMENT_NAME);
        redTipView = (ImageView) rootView.findViewById(ResourceIds27.sns_contact_redtip);
        // After two seconds the dot shows only if friendNum is still 0 and the menu was never
        // clicked; with 2 friends, or after one click, it stays invisible.
        redTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CachePreferences cachePreferences = new CachePreferences();
                boolean isHasClickMenu = cachePreferences.hasClickAddMenu();
                HwsnsLogger.info(TAG, HAS_CLICK_MENU + ":" + isHasClickMenu);
                if (redTipView != null) {
                    redTipView.setVisibility(
                            friendNum == 0 && !isHasClickMenu ? View.VISIBLE : View.INVISIBLE);
                }
                HwsnsLogger.info(TAG, "mFriendNum:" + friendNum);
            }
        }, REDTIP_DELAY_TIME);
        // A click hides the dot and stores the clicked flag before the menu is built, so
        // showPopMenu already sees the flag set and builds items without the hint.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redTipView.setVisibility(View.INVISIBLE);
                CachePreferences cachePreferences = new CachePreferences();
                cachePreferences.setHasClickAddMenu();
                showPopMenu(v);
            }
        });

        // Minor accounts get no add menu; it is hidden and disabled so it cannot be clicked.
        if (SettingManager.getInstance().isMinor()) {
            HwsnsLogger.info(TAG, "current account is minor child");
            menu.setVisibility(View.INVISIBLE);
            menu.setEnabled(false);
        } else {
            HwsnsLogger.info(TAG, "current account is adult");
            menu.setVisibility(View.VISIBLE);
            menu.setEnabled(true);
        }

        // Starts with both the search icon and the inline search bar hidden; setUnreadCount gets
        // past its activity check because onCreate has already run.
        searchImageLayout.setVisibility(View.GONE);
        setUnreadCount(View.GONE);
        initBackButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVisibleToUser = false;
            // Reports the hidden event and clears the flag, so onPause does not report a second
            // hidden event.
            BiLogSender.getInstance().report(getContext(), "661600002", null);
        } else {
            isVisibleToUser = true;
            BiLogSender.getInstance().report(getContext(),
                    "661600001",
                    null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HwsnsLogger.info(TAG, "onResume");

        // Drops focus so the keyboard does not come back with the page, and any search in progress
        // is cleared.
        if (searchView != null) {
            searchView.clearFocus();
        }

        if (isSearching) {
            clearSearchQuery();
        }

        // onPause clears this flag, so a resume after a pause reports only if
        // onHiddenChanged(false) set it again in between.
        if (isVisibleToUser) {
            BiLogSender.getInstance().report(getContext(), "661600001",
                    null);
        }

        // When the pop-up tag for this fragment is still active, as after onDestroy dismissed with
        // dismissKeepTag(true), the menu is reopened through the handler with six retries.
        if (BasePopWindow.isTagActive(FRAGMENT_NAME)) {
            Message message = handler.obtainMessage(SHOW_MENU, UNLOGIN_UNREAD_NUMBERS, 0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
            isVisibleToUser = false;
            BiLogSender.getInstance().report(
                    getContext(),
                    "661600002",
                    null);
        }
    }

    @Override
    public void onDestroyView() {
        unregisterGroupReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (popWindow != null && popWindow.isShowing()) {
            // Dismissed with dismissKeepTag(true) rather than dismiss, which plain showPopMenu
            // uses before building a new window.
            popWindow.dismissKeepTag(true);
        }

        if (searchView != null) {
            searchView.clearFocus();
        }

        super.onDestroy();
    }

    /**
     * 初始化好友列表和搜索子Fragment
     */
    protected void initChildFragments() {
        // After re-creation, the child fragments are found by tag and reused, and new ones are
        // added only when absent. Both share one container, and visibility is switched by show and
        // hide.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(FRIEND_LIST_TAG);
        friendListFragment = fragment != null && fragment instanceof FriendListFragment
                ? (FriendListFragment) fragment : new FriendListFragment();
        if (!friendListFragment.isAdded()) {
            ft.add(ResourceIds27.friend_list_container, friendListFragment, FRIEND_LIST_TAG);
        }
        friendListFragment.setItemCallback(this);
        fragment = fragmentManager.findFragmentByTag(SEARCH_TAG);
        conversationSearchFragment =
                fragment != null && fragment instanceof ConversationSearchFragment
                        ? (ConversationSearchFragment) fragment
                        : new ConversationSearchFragment();
        if (!conversationSearchFragment.isAdded()) {
            ft.add(ResourceIds27.friend_list_container, conversationSearchFragment, SEARCH_TAG);
        }
        ft.show(friendListFragment);
        ft.hide(conversationSearchFragment);
        // Allows state loss, since this can run while state is being saved; currentFragment is set
        // right after to match the committed visibility.
        ft.commitAllowingStateLoss();
        currentFragment = friendListFragment;
        // Always true here, so the count listener is always attached to the friend list.
        if (currentFragment instanceof FriendListFragment) {
            ((FriendListFragment) currentFragment).setCountListener(friendNumListener);
        }

        if (pendingSearch != null) {
            conversationSearchFragment.setDataAdapter(pendingSearch);
            // Passing null switches to the search list without starting a search.
            showSearchFragment(null);
        }
    }

    @Override
    public void onColumnSelected(int column) {
    }

    @Override
    public void onColumnUnselected() {
    }

    @Override
    public void onColumnReselected() {
        // A reselected tab scrolls or resets the friend list only while it is the visible child;
        // the search list is left as is.
        if (friendListFragment == null) {
            return;
        }
        if (currentFragment == friendListFragment && friendListFragment != null) {
            friendListFragment.clearListState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The menu is rebuilt on each call so its items match the current friend count and clicked
     * flag. Any open window is dismissed first so only one pop-up exists.
     */
    private void showPopMenu(View anchor) {
        CachePreferences cachePreferences = new CachePreferences();
        boolean hasClickMenu = cachePreferences.hasClickAddMenu();
        HwsnsLogger.info(TAG, HAS_CLICK_MENU + ":" + hasClickMenu);
        // Same condition as the delayed red dot: no friends and the menu never clicked.
        boolean needShowRedTip = friendNum == 0 && !hasClickMenu;
        AddressBookMenuBuilder builder = new AddressBookMenuBuilder(AddressBookFragment.FRAGMENT_NAME);
        ArrayList<PopupMenuItem> menuItems = builder.buildMenuList(getContext(), needShowRedTip);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        popWindow = new BasePopWindow(getContext(), new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // 防止重复点击
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                PopupMenuItem menuItem = menuItems.get(position);
                // 处理单击事件
                builder.handleMenuClick(menuItem, getActivity());
            }
        }).setItems(menuItems)
                .show();
        // Shown at the anchor with the same red-tip flag that built the items, so the pop-up and
        // its entries agree.
        popWindow.showAt(anchor, needShowRedTip);
    }
}
