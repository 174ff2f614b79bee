/*
 * Hosts a list fragment and an empty-page fragment in one container, recording which one is
 * showing in currentFragment; initServices switches to the empty page and applyDisplaySideMode
 * switches back. The action bar's title, back icon and colour depend on the team-chat extra and
 * the EMUI version. A local broadcast receiver waits for a conversation-init result whose
 * timestamp and id match the values given to setConversationTimestamp and setGroupId. On success
 * it opens GroupChatActivity at once if the activity is resumed, or on the next onResume
 * otherwise. onFlagChanged controls whether the options menu is shown, and an intent flagged as
 * coming from a notification refreshes the list.
 */
package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.user.EmptyPageFragment;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class GroupListActivity extends SNSBaseActivity implements GroupFlagListener {
    private static final String LOG_TAG = "GroupListActivity";

    private static final String GROUP_CHAT_TYPE = "groupchat";

    private static final String GROUP_LIST_FRAGMENT = "GroupListFragment";

    private static final String EMPTY_PAGE_FRAGMENT = "EmptyPageFragment";

    /**
     * Read from the bundleKeyIsTeamChat extra; it selects the "my group" or family title and, when
     * true, keeps the options menu empty.
     */
    private boolean isTeamChat = false;

    /**
     * Set only through setMenuFlag and read in onPrepareOptionsMenu each time the menu is rebuilt.
     */
    private boolean menuVisible = false;

    /**
     * Changed only when an intent carries the notification extra, so an intent without it keeps
     * the earlier value.
     */
    private boolean openedFromNotification = false;

    /**
     * Compared by reference with emptyPageFragment to tell which fragment is showing; both may be
     * attached to the container at the same time.
     */
    private Fragment currentFragment;

    private GroupListFragment groupListFragment = null;

    private EmptyPageFragment emptyPageFragment;

    /**
     * A broadcast is accepted only when its non-zero ConversationTimeStampID equals this value, so
     * while it stays 0 every result is rejected.
     */
    private long conversationTimestamp = 0;

    /**
     * Must be non-zero and equal the broadcast's ConversationID; it is also the groupId extra
     * passed to GroupChatActivity.
     */
    private long groupId = 0;

    private boolean isResumed = false;

    /**
     * Set when a matching success result arrives while the activity is not resumed; onResume
     * clears it and opens the chat once.
     */
    private boolean openChatOnResume = false;

    private InitConversationReceiver initReceiver = null;

    /**
     * Registered with LocalBroadcastManager in onCreate for INIT_CONVERSATION_ACTION only, and
     * unregistered in onDestroy.
     */
    class InitConversationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String pkgName = intent.getPackage();
            // 接收启动会话广播
            if (!action.equals(EncryptChatHelper.INIT_CONVERSATION_ACTION)
                || !pkgName.equals("com.huawei.welinknow")) {
                // Broadcasts are dropped unless the action is the init-conversation action and the
                // target package is the expected one.
                HwsnsLogger.info(LOG_TAG, "Receive The BroadCast" + action);
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                HwsnsLogger.error(LOG_TAG, "Fail to get the init conversation result!");
                return;
            }
            // For example, after setConversationTimestamp(1234), a broadcast stamped 1234 passes,
            // while 1235 or 0 is logged and ignored.
            if ((bundle.getLong("ConversationTimeStampID") == 0) ||
                    (bundle.getLong("ConversationTimeStampID") != conversationTimestamp)) {
                // 未找到匹配的广播
                HwsnsLogger.info(LOG_TAG,
                    "Receive wrong the broad cast,conversation timestamp not match.");
                return;
            }
            // Only the "groupchat" chat type is accepted; a missing or empty type is also
            // rejected.
            if (TextUtils.isEmpty(bundle.getString("ChatType"))
                || !bundle.getString("ChatType").equals(GROUP_CHAT_TYPE)) {
                HwsnsLogger.error(LOG_TAG,
                    "Fail to get the chat type or chat type is not single chat.");
                return;
            }
            // The id must be non-zero and equal groupId, so for groupId 7 a broadcast with
            // ConversationID 7 passes and 0 or 8 does not.
            if (!((bundle.getLong("ConversationID") != 0) && (bundle.getLong(
                "ConversationID") == groupId))) {
                HwsnsLogger.error(LOG_TAG, "Receive wrong the broad cast info.");
                return;
            }
            // Both -1 and 1 count as success. Any other value shows a failure toast, including a
            // missing key, which Bundle.getInt reads as 0.
            if (bundle.getInt("INIT_CON_RESULT") == -1 || bundle.getInt("INIT_CON_RESULT") == 1) {
                // isResumed turns true in onResume and is cleared in onPause and onDestroy. A
                // paused or stopped activity opens the chat when it resumes.
                if (!isResumed) {
                    HwsnsLogger.error(LOG_TAG, "The activity is not display.");
                    openChatOnResume = true;
                    return;
                }
                openGroupChat();
            } else {
                ToastUtils2.showLongToastRes(getApplicationContext(),
                    SnsResource.sns_fail_to_enter_conversation);
                HwsnsLogger.error(LOG_TAG, "Init the conversation fail.");
            }
        }
    }

    /**
     * Looks up the fragment by tag first, so a fragment restored after recreation is reused rather
     * than added a second time.
     */
    private void showGroupListFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment groupListFragment = fragmentManager.findFragmentByTag(GROUP_LIST_FRAGMENT);
        setGroupListFragment(fragmentTransaction, groupListFragment);
    }

    /**
     * The is_from_group_list flag and the groupId extra are how the chat screen learns its origin
     * and which group to open.
     */
    private void openGroupChat() {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_group_list", true);
        intent.putExtras(bundle);
        intent.putExtra("groupId", groupId);
        IntentUtils.safeStartActivity(this, intent);
    }

    /**
     * Refreshes the title and the groups only when the last flagged intent came from a
     * notification and the list fragment exists.
     */
    private void refreshIfFromNotification() {
        if (this.openedFromNotification && this.groupListFragment != null) {
            updateActionBar();
            this.groupListFragment.refreshGroups();
        }
    }

    /**
     * Builds the bar in one of four ways: team chat or family, crossed with the full title bar or
     * a simple title.
     */
    private void updateActionBar() {
        ActionBar actionBar = getActionBar();
        // ActionBar可能为空，需判空
        if (actionBar == null) {
            return;
        }

        if (this.isTeamChat) {
            // An unknown EMUI version or EMUI 5.0 gets the full title bar with back icon and
            // background colour; other versions use setupActionBarTitle plus setActionBarColor.
            if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                String title = getString(SnsResource.sns_address_my_group);
                Drawable backIcon = getDrawable(DrawableResources7.back);
                FinishClickListener leftClickListener = new FinishClickListener();
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                    title,
                    null,
                    backIcon,
                    null,
                    leftClickListener, null,
                    getColor(ColorRes3.emui_color_subbg));
            } else {
                // On EMUI 11 or later the team-chat bar shows the add icon as its end icon, with
                // no click listener passed.
                if (EmuiHelper.isEmui11OrLater()) {
                    ActionBarUtils.setEndIcon(actionBar, false, getResources()
                        .getDrawable(DrawableResources7.sns_add_selector), null);
                }
                String title = getResources().getString(SnsResource.sns_address_my_group);
                FinishClickListener leftClickListener = new FinishClickListener();
                setupActionBarTitle(actionBar, title, leftClickListener);
                setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
            }
        } else {
            if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                String title = getString(SnsResource.sns_family_title);
                Drawable backIcon = getDrawable(DrawableResources7.back);
                FinishClickListener leftClickListener = new FinishClickListener();
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                    title,
                    null,
                    backIcon,
                    null,
                    leftClickListener, null,
                    getColor(ColorRes3.emui_color_subbg));
            } else {
                String title = getResources().getString(SnsResource.sns_family_title);
                FinishClickListener leftClickListener = new FinishClickListener();
                setupActionBarTitle(actionBar, title, leftClickListener);
                setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
            }
        }
    }

    /**
     * isTeamChat is rewritten only when extras exist; if the key is absent it falls back to false.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        readNotificationFlag(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.isTeamChat = bundle.getBoolean("bundleKeyIsTeamChat", false);
        }
    }

    private void setGroupListFragment(final FragmentTransaction fragmentTransaction,
        final Fragment groupListFragment) {
        // The instanceof test also rejects null, so any other fragment found under the tag is
        // replaced by a new GroupListFragment.
        if (groupListFragment != null && groupListFragment instanceof GroupListFragment) {
            this.groupListFragment = (GroupListFragment) groupListFragment;
        } else {
            this.groupListFragment = new GroupListFragment();
        }

        if (!this.groupListFragment.isAdded()) {
            fragmentTransaction.add(ResourceIds27.sns_layout_grouplist_container,
                this.groupListFragment, GROUP_LIST_FRAGMENT);
        }

        // Committing with state loss allowed avoids an exception when this runs after the state
        // has been saved, for example from onConfigurationChanged.
        fragmentTransaction.commitAllowingStateLoss();

        // Marks the list as current even if the empty page is still showing;
        // onConfigurationChanged puts the empty page back when needed.
        this.currentFragment = this.groupListFragment;
    }

    private void readNotificationFlag(final Intent intent) {
        if (intent.hasExtra("activity_open_from_notification_flag")) {
            this.openedFromNotification =
                intent.getBooleanExtra("activity_open_from_notification_flag",
                    false);
        }
    }

    /**
     * Invalidating the options panel makes onPrepareOptionsMenu run again, so the new flag takes
     * effect.
     */
    private void setMenuFlag(final boolean menuFlag) {
        menuVisible = menuFlag;
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    /**
     * Acts only while the empty page is current. It hides that page and marks the list current,
     * and the list itself is never hidden, so nothing has to be shown.
     */
    public void applyDisplaySideMode() {
        if (this.currentFragment == this.emptyPageFragment) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (emptyPageFragment.isAdded()) {
                fragmentTransaction.hide(this.emptyPageFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            this.currentFragment = this.groupListFragment;
        }
    }

    /**
     * Does nothing if the empty page is already current. Otherwise it reuses the page by tag or
     * creates one with newInstance(1), adds it to the same container as the list and shows it on
     * top.
     */
    public void initServices() {
        if (this.currentFragment != this.emptyPageFragment) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment emptyPageFragment = fragmentManager.findFragmentByTag(EMPTY_PAGE_FRAGMENT);
            if (emptyPageFragment != null && emptyPageFragment instanceof EmptyPageFragment) {
                this.emptyPageFragment = (EmptyPageFragment) emptyPageFragment;
            } else {
                this.emptyPageFragment = EmptyPageFragment.newInstance(1);
            }

            if (!this.emptyPageFragment.isAdded()) {
                fragmentTransaction.add(ResourceIds27.sns_layout_grouplist_container,
                    this.emptyPageFragment,
                    EMPTY_PAGE_FRAGMENT);
            }

            fragmentTransaction.show(this.emptyPageFragment);
            fragmentTransaction.commitAllowingStateLoss();

            this.currentFragment = this.emptyPageFragment;
        }
    }

    public void setConversationTimestamp(long timestamp) {
        this.conversationTimestamp = timestamp;

    }

    public void setGroupId(long id) {
        this.groupId = id;
    }

    /**
     * Keeps both fragment fields pointing at the instances the framework re-attaches after
     * recreation, so reference checks against currentFragment stay valid.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment != null) {
            if (fragment instanceof GroupListFragment) {
                groupListFragment = (GroupListFragment) fragment;
            } else if (fragment instanceof EmptyPageFragment) {
                emptyPageFragment = (EmptyPageFragment) fragment;
            }
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 刷新Menu
        getWindow().invalidatePanelMenu(
            Window.FEATURE_OPTIONS_PANEL);
        // The empty page stays current when it was showing, so applyDisplaySideMode can still
        // hide it.
        Fragment shownFragment = this.currentFragment;
        // Re-running the list setup resets currentFragment to the list, so the empty page is saved
        // beforehand and restored afterwards.
        showGroupListFragment();
        if (shownFragment != null && shownFragment == this.emptyPageFragment) {
            this.currentFragment = shownFragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(SnsLayoutRes.sns_group_list_activity);
        setContentInsetsListener();
        // handleIntent must run before updateActionBar, because the title choice depends on
        // isTeamChat.
        handleIntent(getIntent());

        updateActionBar();

        showGroupListFragment();
        setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
        // 注册接收拉起发起群聊会话的广播
        IntentFilter initFilter = new IntentFilter();
        initFilter.addAction(EncryptChatHelper.INIT_CONVERSATION_ACTION);
        initReceiver = new InitConversationReceiver();
        // Matching results can arrive from now until onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(initReceiver, initFilter);
    }

    @Override
    protected void onDestroy() {
        isResumed = false;
        // Clearing isResumed first means no success result is handled as if the activity were
        // visible.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clears group-list notifications whenever the activity is brought back with a new intent.
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);

        // 处理拉起群列表 Activity 的新意图
        handleIntent(intent);

        // 当通过通知点击回到群列表时，进入群列表要刷新
        refreshIfFromNotification();

        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every call, so the group-list menu appears only while menuVisible
        // is true, the screen is not team chat and EMUI is older than 11.
        menu.clear();
        if (menuVisible && !isTeamChat && !EmuiHelper.isEmui11OrLater()) {
            getMenuInflater().inflate(SnsMenuIds.sns_action_bar_grouplist_blue_menu, menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Opens the chat deferred by the receiver, once, as soon as the activity is visible again.
        if (openChatOnResume) {
            openChatOnResume = false;
            openGroupChat();
        }
    }

    @Override
    protected void onPause() {
        // From here on, success results are deferred until onResume.
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Any title change rebuilds the bar from isTeamChat, so the group or family title replaces
        // the new title.
        updateActionBar();
    }

    @Override
    public void onFlagChanged(boolean flag) {
        // On EMUI 11 or later the flag is ignored; the options menu stays empty there, and the
        // team-chat bar carries the add icon instead.
        if (!EmuiHelper.isEmui11OrLater()) {
            setMenuFlag(flag);
        }
    }

    /**
     * Used as the back action of the custom title bar, and it finishes this activity.
     */
    private class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
