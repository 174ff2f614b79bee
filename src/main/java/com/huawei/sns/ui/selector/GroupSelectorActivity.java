/*
 * Lets the user pick one of their groups from a list, then either returns the group or its cached
 * members to the caller, or opens a dialog that sends a vCard, link, share, photo or forwarded
 * messages to it. onCreate reads the intent, builds the views and starts a local load. Local load
 * results, server answers, observer changes and the conversation callback all arrive as messages
 * on one MessageHandler, which drives updateGroupList, handleResult and the dialogs. The first
 * local result (114) registers the content observers and starts the server query, and the server
 * answer (209) sets reloadPending and may trigger a refresh (113). currentDialog holds the open
 * send dialog, and sending through it dismisses it and finishes the activity unless onCustomEvent
 * takes over a share.
 */
package com.huawei.sns.ui.selector;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.GroupListNotifier;
import com.huawei.sns.logic.group.GroupListTask;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupListData;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.ui.chat.view.MessageTransmitHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupNoticeObserver;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.selector.dialog.DialogCallback;
import com.huawei.sns.ui.selector.dialog.TransmitDialog;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GroupSelectorActivity extends BaseSelectorActivity implements NoNetworkLayout.Callback2 {
    private ListView listView;

    /**
     * 0 returns the tapped group or opens a send flow for it, 1 returns the tapped group's cached
     * members, and any other value makes a tap do nothing.
     */
    private int selectType;

    private GroupSelectorAdapter groupAdapter;

    private GroupListNotifier groupListLoader;

    private GroupListTask groupLoader;

    /**
     * Chooses the loader call in loadGroups. When it is 5, it also selects the no-team empty
     * layout and the "my group" title. It defaults to 3 and parseIntent may overwrite it.
     */
    private int groupType;

    private GroupSettingObserver conversationObserver;

    private GroupNoticeObserver groupObserver;

    protected FrameLayout noResultLayout;

    private View emptyLayout;

    protected NoNetworkLayout networkErrorLayout;

    /**
     * Set when the server's group-list answer (209) arrives. It lets observer-driven reloads run
     * and keeps showProgressDialog from showing; onRetry clears it again.
     */
    private boolean reloadPending = false;

    /**
     * Created lazily by showProgressDialog and hidden by initServices.
     */
    private LoadingDialog progressDialog;

    /**
     * The vCard, transmit or share-link dialog on screen. isDialogShowing reads it, and
     * applyDisplaySideMode dismisses and clears it.
     */
    private AlertDialog currentDialog;

    /**
     * Built in the constructor, so it is bound to the thread that creates the activity. The
     * loaders, the observers and the conversation callback all report through it.
     */
    private Handler handler;

    public GroupSelectorActivity() {
        this.listView = null;
        this.selectType = 0;
        this.groupAdapter = null;
        this.groupListLoader = null;
        this.groupLoader = null;
        this.groupType = 3;
        this.currentDialog = null;
        this.progressDialog = null;
        this.handler = new MessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        setStatusBarColor(this, ColorRes3.sns_bg_color);
        setNavigationBarColorFor(this, ColorRes3.sns_bg_color);
        setContentView(SnsLayoutRes.sns_activity_group_list);
        setContentInsetsListener();
        // parseIntent must run before initViews and initActionBar, because groupType picks the
        // empty layout and the title. If it throws, the warning is logged and any fields it had
        // already set are kept.
        try {
            parseIntent();
        } catch (Exception e) {
            HwsnsLogger.warn("BackToSDKCallerEvent", "GroupSelectorActivity get intent data exception ");
        }
        initViews();
        setItemClickListener();
        // Starts the local load with hint 114; the reply reaches updateGroupList through the
        // handler.
        loadGroups(true);
        initActionBar();
    }

    @Override
    protected void onContentReady() {
        this.placeholderView = (RelativeLayout) findViewById(ResourceIds27.content_layout);
    }

    /**
     * Called on every send, on cancel and from onDestroy. Dismissing only a showing dialog and
     * then nulling the field makes isDialogShowing report false afterwards.
     */
    public void applyDisplaySideMode() {
        if (this.currentDialog != null && this.currentDialog.isShowing()) {
            this.currentDialog.dismiss();
        }
        this.currentDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Observers, the open dialog and the progress dialog are released before super.onDestroy.
        // unregisterObservers skips null observers, so this also works when no 114 result ever
        // arrived.
        unregisterObservers();
        applyDisplaySideMode();
        initServices();
        super.onDestroy();
    }

    private void initServices() {
        if (this.progressDialog != null) {
            this.progressDialog.hide();
        }
    }

    private void initViews() {
        this.listView = (ListView) findViewById(ResourceIds27.list_group);
        this.noResultLayout = findViewById(ResourceIds27.no_result_layout);
        this.noResultLayout.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // groupType 5 inflates the no-team layout and any other value the no-result layout. The
        // result is attached under noResultLayout, which starts hidden.
        LinearLayout noResultView = (LinearLayout) inflater.inflate(this.groupType == 5 ? SnsLayoutRes.sns_group_no_team : SnsLayoutRes.sns_group_no_result, (RelativeLayout) this.placeholderView, false);
        this.emptyLayout = noResultView.findViewById(ResourceIds27.no_data_layout);
        UiUtil.setTopMarginOffset(this.emptyLayout, this);
        this.noResultLayout.addView(noResultView);
        this.networkErrorLayout = findViewById(ResourceIds27.network_error_layout);
        this.groupAdapter = new GroupSelectorAdapter(this);
        this.listView.setAdapter(this.groupAdapter);
    }

    private void setItemClickListener() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for an out-of-range position, so such taps are ignored. A
                // RuntimeException from the choose or load path is logged instead of reaching the
                // list.
                try {
                    Group group = GroupSelectorActivity.this.groupAdapter.getItem(position);
                    if (group != null) {
                        if (GroupSelectorActivity.this.selectType == 0) {
                            GroupSelectorActivity.this.onGroupChosen(group);
                        } else if (GroupSelectorActivity.this.selectType == 1) {
                            GroupSelectorActivity.this.loadGroupMembers(group.getGroupId());
                        }
                    }
                } catch (RuntimeException e) {
                    HwsnsLogger.error("BackToSDKCallerEvent", "onItemClick CRASH");
                }
            }
        });
    }

    /**
     * Groups of type 5 get the "my group" title and all other types get the "select group" title.
     * An unknown EMUI version or EMUI 5.0 uses the custom title bar with a back icon, and other
     * versions use the plain title. In all four branches the close control finishes the activity.
     * The type-5 custom-bar branch returns before setActionBarColor, while the other three
     * branches reach it.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (this.groupType == 5) {
                if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                    ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_choose_address_select_my_group), null, getDrawable(DrawableResources7.back), null, new CloseClickListener(), null, getColor(ColorRes3.sns_bg_color));
                    return;
                } else {
                    setupActionBarTitle(actionBar, getString(SnsResource.sns_choose_address_select_my_group), new CloseClickListener());
                }
            } else if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_select_group), null, getDrawable(DrawableResources7.back), null, new CloseClickListener(), null, getColor(ColorRes3.sns_bg_color));
            } else {
                setupActionBarTitle(actionBar, getString(SnsResource.sns_select_group), new CloseClickListener());
            }
            setActionBarColor(actionBar, ColorRes3.sns_bg_color);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the top-margin offset that initViews set on the empty view, this time under
        // the new configuration.
        UiUtil.setTopMarginOffset(this.emptyLayout, this);
    }

    /**
     * Watches the group and group-member URIs, including descendant URIs, and both observers post
     * to the handler. Called from updateGroupList each time a 114 result arrives.
     */
    private void registerObservers() {
        this.conversationObserver = new GroupSettingObserver(this.handler);
        this.groupObserver = new GroupNoticeObserver(this.handler);
        getContentResolver().registerContentObserver(GroupColumns.groupUri, true, this.conversationObserver);
        getContentResolver().registerContentObserver(GroupMemberColumns.groupMemberUri, true, this.groupObserver);
    }

    private void unregisterObservers() {
        if (this.conversationObserver != null) {
            getContentResolver().unregisterContentObserver(this.conversationObserver);
        }
        if (this.groupObserver != null) {
            getContentResolver().unregisterContentObserver(this.groupObserver);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Re-runs initActionBar so the bar keeps the selector's title and close control after any
        // title change.
        initActionBar();
    }

    /**
     * When msgType is set, the group's conversation is initialised first and the matching send
     * dialog opens later through handler message 115. When it is not set, the group goes back with
     * RESULT_OK (-1) and the activity finishes.
     */
    private void onGroupChosen(final Group group) {
        if (this.msgType != null) {
            HwsnsLogger.info("BackToSDKCallerEvent", "init conversation before transmit");
            EncryptChatHelper.setCurrentPid(Long.valueOf(group.getGroupId()));
            // onError and onAlreadyInitialized both post message 115 and so open a dialog;
            // onSuccess shows a toast and opens none.
            EncryptChatHelper.InitCallback transactionCallback = new EncryptChatHelper.InitCallback() {
                // Hands the chosen group back to the handler, which opens the matching send dialog
                private void startShare() {
                    GroupSelectorActivity.this.handler.sendMessage(GroupSelectorActivity.this.handler.obtainMessage(115, group));
                }

                @Override
                public void onSuccess() {
                    HwsnsLogger.info("BackToSDKCallerEvent", "init conversation fail");
                    ToastUtils2.showToastRes(GroupSelectorActivity.this.getApplicationContext(), SnsResource.sns_fail_to_enter_conversation);
                }

                @Override
                public void onError() {
                    HwsnsLogger.info("BackToSDKCallerEvent", "init conversation complete, need risk control, start share");
                    startShare();
                }

                @Override
                public void onAlreadyInitialized() {
                    HwsnsLogger.info("BackToSDKCallerEvent", "init conversation complete, start share");
                    startShare();
                }
            };
            EncryptChatHelper.initConversationWithCallback("groupchat", group.getGroupId(), transactionCallback, true);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("group", group);
        setResult(-1, intent);
        finish();
    }

    /**
     * Finishes without setting a result, so the caller gets the default RESULT_CANCELED.
     */
    private class CloseClickListener implements View.OnClickListener {
        private CloseClickListener() {
        }

        @Override
        public void onClick(View v) {
            GroupSelectorActivity.this.finish();
        }
    }

    /**
     * Passes 5 to the query whatever groupType is. The answer comes back to the handler as message
     * 209, carrying a response code, a result code and a group count.
     */
    private void requestGroupList() {
        getGroupLoader().queryGroupList(5, this.handler);
    }

    private void setReloadPending() {
        this.reloadPending = true;
    }

    private boolean isReloadPending() {
        return this.reloadPending;
    }

    /**
     * Clears reloadPending first, because showProgressDialog would otherwise refuse to show. It
     * then re-sends the server query, and the next 209 sets the flag again.
     */
    @Override
    public void onRetry() {
        this.networkErrorLayout.setVisibility(View.GONE);
        this.reloadPending = false;
        showProgressDialog();
        requestGroupList();
    }

    /**
     * Reads select_type and group_type with defaults 0 and 3, and lets the base class parse the
     * message extras when msgType is present. When readPackageName accepts the data, it maps the
     * SDK group type onto groupType and forces member selection. For example,
     * sns_sdk_key_group_type 0 gives groupType 1, 1 gives groupType 0, and 7 gives groupType 3,
     * each with selectType 1.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or missing extras leaves the constructor defaults in place.
            Bundle data = new SafeIntent(intent).getExtras();
            if (data != null) {
                SafeBundle extras = new SafeBundle(data);
                if (extras.containsKey("select_type")) {
                    this.selectType = extras.getInt("select_type", 0);
                }
                if (extras.containsKey("group_type")) {
                    this.groupType = extras.getInt("group_type", 3);
                }
                if (extras.containsKey("msgType")) {
                    parseIntentExtras(data);
                }
                if (readPackageName(data)) {
                    if (extras.containsKey("sns_sdk_key_group_type")) {
                        int sdkGroupType = extras.getInt("sns_sdk_key_group_type");
                        if (sdkGroupType == 0) {
                            this.groupType = 1;
                        } else if (sdkGroupType == 1) {
                            this.groupType = 0;
                        } else {
                            this.groupType = 3;
                        }
                        this.selectType = 1;
                    }
                }
            }
        }
    }

    /**
     * After any of showList, showNoResult and showNetworkError, exactly one of the list, the empty
     * view and the network-error view is visible. Each of them null-checks its views.
     */
    private void showList() {
        if (this.noResultLayout != null) {
            this.noResultLayout.setVisibility(View.GONE);
        }
        if (this.networkErrorLayout != null) {
            this.networkErrorLayout.setVisibility(View.GONE);
        }
        if (this.listView != null) {
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    private void showNoResult() {
        if (this.noResultLayout != null) {
            this.noResultLayout.setVisibility(View.VISIBLE);
        }
        if (this.networkErrorLayout != null) {
            this.networkErrorLayout.setVisibility(View.GONE);
        }
        if (this.listView != null) {
            this.listView.setVisibility(View.GONE);
        }
    }

    private void loadGroupMembers(final long groupId) {
        // The member lookup runs on TaskExecutor2, not on the calling thread.
        TaskExecutor2.getInstance().execute(createMemberCallback(this, groupId));
    }

    /**
     * A group with cached members is returned as groupMemberList with RESULT_OK. An empty cache
     * sets no result, so the caller receives RESULT_CANCELED. The activity finishes in both cases,
     * and the task always returns true.
     */
    private static Transformer<Boolean> createMemberCallback(final GroupSelectorActivity groupSelectorActivity, final long groupId) {
        return cancellable -> {
            ArrayList<GroupMember> selected = GroupMemberManager.getInstance().getCachedMembers(groupId);
            if (selected.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("groupMemberList", selected);
                groupSelectorActivity.setResult(-1, intent);
            }
            groupSelectorActivity.finish();
            return true;
        };
    }

    /**
     * Created on first use and reused afterwards, so every local load posts to the same handler.
     */
    private GroupListNotifier getGroupListLoader() {
        if (this.groupListLoader == null) {
            this.groupListLoader = new GroupListNotifier(this.handler);
        }
        return this.groupListLoader;
    }

    /**
     * Same lazy creation, for the loader that runs the server query in requestGroupList.
     */
    private GroupListTask getGroupLoader() {
        if (this.groupLoader == null) {
            this.groupLoader = new GroupListTask(this.handler);
        }
        return this.groupLoader;
    }

    private void loadGroups(boolean isFirstTime) {
        // 114 marks the first load, 113 a refresh
        int operationHint;
        if (isFirstTime) {
            operationHint = 114;
        } else {
            operationHint = 113;
        }
        // groupType 1 and 5 load sorted groups of that type, and 0 loads all groups. Any other
        // value, including the default 3, starts no load here.
        if (1 == this.groupType) {
            getGroupListLoader().loadSortedGroups(operationHint, 1);
        } else if (this.groupType == 0) {
            getGroupListLoader().loadAllGroups(operationHint);
        } else if (5 == this.groupType) {
            getGroupListLoader().loadSortedGroups(operationHint, 5);
        }
    }

    /**
     * Chooses the visible view from the server answer. Codes 0 and 0 show the list or the empty
     * view depending on the count, and result code 1016 shows the list. Other failures show the
     * empty view with no toast when there are no groups, or toast the mapped error and keep the
     * list otherwise. For example, response 0, result 0, count 0 gives the empty view, while
     * response 1, result 2, count 4 gives a toast and the list.
     */
    private void handleResult(int responseCode, int resultCode, int groupCount) {
        if (responseCode == 0 && resultCode == 0) {
            showListOrEmpty(groupCount);
        } else if (resultCode == 1016) {
            showList();
        } else if (groupCount == 0) {
            showNoResult();
        } else {
            ToastUtils2.showActivityToastRes(this, SNSHttpCode.getErrResId(responseCode, resultCode));
            showList();
        }
    }

    /**
     * A 114 (first load) leaves the current view alone, shows the progress dialog when no groups
     * are cached yet, registers the observers and starts the server query. A 113 (refresh)
     * switches to the list or the empty view depending on the count. In both cases the adapter
     * receives the list, which it keeps by reference. A null GroupListData is ignored.
     */
    private void updateGroupList(GroupListData groupData, int requestId) {
        if (groupData != null) {
            ArrayList<Group> groups = groupData.getGroups();
            // A minor sharing content gets an empty list, so a refresh shows the empty view.
            if (SettingManager.getInstance().isMinor() && this.msgType == TransmitListFragment.MsgType.ShareMsg) {
                groups.clear();
            }
            if (requestId == 114) {
                if (groups.size() == 0) {
                    showProgressDialog();
                }
                // Runs for every 114 message; loadGroups(true) is called only from onCreate.
                registerObservers();
                requestGroupList();
            } else {
                showListOrEmpty(groups.size());
            }
            this.groupAdapter.setGroupList(groups);
        }
    }

    private void showListOrEmpty(int groupCount) {
        if (groupCount == 0) {
            showNoResult();
        } else {
            showList();
        }
    }

    private void showNetworkError() {
        if (this.noResultLayout != null) {
            this.noResultLayout.setVisibility(View.GONE);
        }
        if (this.networkErrorLayout != null) {
            this.networkErrorLayout.setVisibility(View.VISIBLE);
            // Registers this activity as the layout's retry callback, so its retry control leads
            // to onRetry.
            this.networkErrorLayout.setCallBack(this);
        }
        if (this.listView != null) {
            this.listView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while another dialog is showing or when vCardUser is unset. The displayed name
     * is formatted from nickname and remark and falls back to the no-nickname string when empty.
     * Confirm sends the vCard, returns groupId with RESULT_OK and finishes; cancel only dismisses
     * the dialog.
     */
    private void showSendVCardDialog(final Group group) {
        if (isDialogShowing()) {
            return;
        }
        if (this.vCardUser == null) {
            HwsnsLogger.info("BackToSDKCallerEvent", "vCardUser is null");
            return;
        }
        String nickName = UserManager2.getInstance().formatName(this.vCardUser.getNickName(), this.vCardUser.getRemark());
        if (TextUtils.isEmpty(nickName)) {
            nickName = getString(SnsResource.sns_no_nickname);
        }
        DialogHelper.ConfirmCancelListener listener = new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                GroupSelectorActivity.this.applyDisplaySideMode();
                // 2 is the session type this class passes for every group send and every
                // ConversationItem.
                MessageSendManager.getInstance().sendVCard(group.getGroupId(), group.getGroupName(), 2, GroupSelectorActivity.this.vCardUser);
                Intent intent = new Intent();
                intent.putExtra("groupId", group.getGroupId());
                GroupSelectorActivity.this.setResult(-1, intent);
                GroupSelectorActivity.this.finish();
            }

            @Override
            public void performCancel() {
                GroupSelectorActivity.this.applyDisplaySideMode();
            }
        };
        this.currentDialog = DialogHelper.showConfirmCancelDialog(this, null, getString(SnsResource.sns_send_vcard, LocaleTextUtil.translateText(nickName)), SnsResource.sns_cancel, SnsResource.sns_button_send, listener);
    }

    /**
     * Creates the dialog once and reuses it. Nothing is shown once reloadPending is set or while
     * finishing, so a first-load result that arrives after the server answer shows no spinner.
     */
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this, getString(SnsResource.sns_loading), true);
        }
        if (!isReloadPending() && !isFinishing()) {
            this.progressDialog.show();
        }
    }

    private void showTransmitDialog(final Group group) {
        if (!isDialogShowing()) {
            // Share sends preview items built from shareParams and photo sends preview photoLink;
            // every other type keeps the forwarded transmitItems. The send button passes the typed
            // words to sendMessageToGroup.
            ArrayList<TransmitItem> transmitItems = this.transmitItems;
            if (this.msgType == TransmitListFragment.MsgType.ShareMsg) {
                transmitItems = new TransmitItemBuilder().buildFromShareParams(this.shareParams);
            } else if (this.msgType == TransmitListFragment.MsgType.SendPhotoMsg) {
                transmitItems = new TransmitItemBuilder().buildFromText(this.photoLink);
            }
            ConversationItem chatInfo = new ConversationItem(group.getGroupId(), 2, group.getGroupName());
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onResult(String words) {
                    GroupSelectorActivity.this.sendMessageToGroup(group.getGroupId(), words);
                }

                @Override
                public void performCancel() {
                    GroupSelectorActivity.this.applyDisplaySideMode();
                }
            };
            this.currentDialog = new TransmitDialog(this).setChatInfo(chatInfo).setItems(transmitItems).setNameText(this.combinedTitle).setButtonListener(callback);
            DialogHelper.setCutoutMode(this.currentDialog);
            // The dialog is stored in currentDialog even when it isn't shown because the activity
            // is finishing.
            if (!isFinishing()) {
                this.currentDialog.show();
            }
        }
    }

    private void showShareLinkDialog(final Group group) {
        // Only acts when linkMessage is set. It previews the link and passes the typed words to
        // shareToGroup.
        if (this.linkMessage != null) {
            ConversationItem chatInfo = new ConversationItem(group.getGroupId(), 2, group.getGroupName());
            ArrayList<TransmitItem> transmitItems = new TransmitItemBuilder().buildFromLinkMessage(this.linkMessage);
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onResult(String words) {
                    GroupSelectorActivity.this.shareToGroup(group.getGroupId(), words);
                }

                @Override
                public void performCancel() {
                    GroupSelectorActivity.this.applyDisplaySideMode();
                }
            };
            this.currentDialog = new TransmitDialog(this).setChatInfo(chatInfo).setItems(transmitItems).setButtonListener(callback);
            DialogHelper.setCutoutMode(this.currentDialog);
            this.currentDialog.show();
        }
    }

    private void shareMessageToGroup(long pid, String leaveMsg) {
        // Binds shareParams to this group's session before sending. Without shareParams nothing is
        // sent.
        if (this.shareParams != null) {
            this.shareParams.setSession(pid, 2);
            MessageSendManager.getInstance().sendShare(leaveMsg, this.shareParams);
        }
    }

    private void shareToGroup(long groupId, String word) {
        // Sends the link with the typed words and also calls shareWithUser when a caller package
        // name was read. It then returns groupId with RESULT_OK and finishes.
        MessageSendManager.getInstance().sendLinkMessage(groupId, this.linkMessage, word, 2);
        if (!TextUtils.isEmpty(this.packageName)) {
            shareWithUser(groupId);
        }
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        setResult(-1, intent);
        finish();
    }

    private boolean isDialogShowing() {
        return this.currentDialog != null && this.currentDialog.isShowing();
    }

    /**
     * For shares, onCustomEvent returning true means the share was handled elsewhere: the method
     * returns at once and skips the dismiss and finish below. Otherwise the share is sent,
     * reported to the caller package if there is one, and is_share_msg plus groupId go back with
     * RESULT_OK. Forward, combined-forward and photo sends set a plain RESULT_OK. An msgType that
     * matches none of these sends nothing and sets no result, but still dismisses the dialog and
     * finishes.
     */
    private void sendMessageToGroup(long pid, String leaveMsg) {
        if (this.msgType == TransmitListFragment.MsgType.ShareMsg) {
            if (!onCustomEvent(pid, leaveMsg)) {
                shareMessageToGroup(pid, leaveMsg);
                if (!TextUtils.isEmpty(this.packageName)) {
                    shareWithUser(pid);
                }
                Intent intent = new Intent();
                intent.putExtra("is_share_msg", true);
                intent.putExtra("groupId", pid);
                setResult(-1, intent);
            } else {
                return;
            }
        } else if (this.msgType == TransmitListFragment.MsgType.TransmitMsg) {
            MessageSendManager.getInstance().sendMultiNoCheck(leaveMsg, MessageTransmitHelper.extractNames(this.transmitItems), pid, 2);
            setResult(-1);
        } else if (this.msgType == TransmitListFragment.MsgType.TransmitCombinedMsg) {
            MessageSendManager.getInstance().sendMultiRecipients(leaveMsg, MessageTransmitHelper.extractNames(this.transmitItems), pid, 2);
            setResult(-1);
        } else if (this.msgType == TransmitListFragment.MsgType.SendPhotoMsg) {
            MessageSendManager.getInstance().sendMultiText(leaveMsg, this.photoLink, pid, 2);
            setResult(-1);
        }
        applyDisplaySideMode();
        finish();
    }

    private static class MessageHandler extends Handler {
        /**
         * Holds the activity weakly so queued messages don't keep a destroyed activity alive.
         * Messages that arrive after it has been collected are dropped.
         */
        private WeakReference<GroupSelectorActivity> activityRef;

        MessageHandler(GroupSelectorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupSelectorActivity activity = this.activityRef.get();
            if (activity != null) {
                int requestCode = msg.what;
                Bundle data;
                switch (requestCode) {
                    // Both codes carry a GroupListData parcel, and msg.what is passed on so
                    // updateGroupList knows which kind of load it was.
                    case 113:
                    case 114:
                        data = msg.getData();
                        if (data != null) {
                            activity.updateGroupList((GroupListData) new SafeBundle(data).getParcelable("bundleKeyGroupListData"), msg.what);
                            return;
                        }
                        return;
                    // msg.obj is the chosen Group. VCard and ShareLink have their own dialogs, and
                    // every other msgType goes to the transmit dialog.
                    case 115:
                        Group group = (Group) msg.obj;
                        if (activity.msgType == TransmitListFragment.MsgType.VCardMsg) {
                            activity.showSendVCardDialog(group);
                            return;
                        } else if (activity.msgType == TransmitListFragment.MsgType.ShareLinkMsg) {
                            activity.showShareLinkDialog(group);
                            return;
                        } else {
                            activity.showTransmitDialog(group);
                            return;
                        }
                    case 129:
                    case 145:
                        // Group data changed; reload only once the server query has answered
                        if (activity.isReloadPending()) {
                            activity.loadGroups(false);
                            return;
                        }
                        return;
                    // The server answer sets reloadPending first, then hides the spinner and picks
                    // the view. It refreshes from local data only when the server reported groups.
                    // For example, count 3 leads to handleResult and then loadGroups(false), whose
                    // 113 result fills the list, while count 0 leads to no refresh.
                    case 209:
                        activity.setReloadPending();
                        activity.initServices();
                        data = msg.getData();
                        if (data != null) {
                            SafeBundle bundle = new SafeBundle(data);
                            int groupCount = bundle.getInt("bundleKeyGroupCount");
                            activity.handleResult(bundle.getInt("bundleKeyResponseCode"), bundle.getInt("bundleKeyResultCode"), groupCount);
                            if (groupCount > 0) {
                                activity.loadGroups(false);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
