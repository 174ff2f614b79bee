/*
 * Shows a searchable list of friends or group members, lets the user pick one or several, and then
 * acts on the pick according to the mode read from the launch extras: send a contact card, forward
 * or share a message, hand a group over to a member, open a member's details, or start a single or
 * group chat. readIntentData sets the mode flags and groupId. initView then builds the search bar
 * and the list and loads contacts on the executor. The list, search results and the outcomes of
 * group, transfer and share tasks all come back as Messages on the shared handler. MessageHandler
 * offers each one to dispatchMessage first and only then to its own switch. Clicks go through
 * onItemClick, which either toggles multi-selection or routes a single user through onUserSelected
 * to the branch for the current mode.
 */
package com.huawei.sns.ui.selector;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.AccountBindStatus;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberConverter;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberSearchTask;
import com.huawei.sns.logic.group.TransferGroupTask;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.view.MessageTransmitHelper;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.group.NormalGroupActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.search.SearchFriendJob;
import com.huawei.sns.ui.selector.dialog.DialogCallback;
import com.huawei.sns.ui.selector.dialog.TransmitDialog;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.ui.widget.FastSearchRecycleView;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UserSelectorActivity extends CommonSelectorActivity implements FunctionEventInterface {
    private FastSearchRecycleView searchListView;

    private static final String TAG = "UserSelectorActivity";

    /**
     * Message codes posted to handler. Because dispatchMessage runs before MessageHandler's own
     * switch, a code listed in both places is handled only by dispatchMessage.
     */
    private static final int MSG_SEARCH_GROUP_MEMBER_RESULT = 3;

    private static final int MSG_SEARCH_FRIEND_RESULT = 4;

    private static final int MSG_LOCAL_GROUP_INFO = 100;

    private static final int MSG_GROUP_CHANGED = 129;

    private static final int MSG_CREATE_GROUP_SUCCESS = 161;

    private static final int MSG_CREATE_GROUP_FAIL = 162;

    private static final int MSG_TRANSFER_GROUP = 209;

    private static final int MSG_TRANSFER_GROUP_ERROR = 210;

    private static final int MSG_INVITE_ERROR = 226;

    private static final int MSG_FINISH_ACTIVITY = 228;

    private static final int MSG_SELECT_USER_CHANGE = 273;

    private static final int MSG_SHARE_TO_USER = 275;

    private static final int MSG_NETWORK_ERROR = 2730;

    private static final int MSG_FRIEND_LIST_LOADED = 4368;

    private static final int MSG_SHARE_TO_GROUP = 4372;

    /**
     * Group the screen works on. It is filled from the extras only when isTransferGroup or
     * isAllGroupMember is present, and stays 0 otherwise. It is used by the member search, the
     * member loader, the transfer task and the local group query.
     */
    private long groupId;

    private UserSelectProvider userSelectProvider;

    /**
     * Chooses the transfer wording: 1 selects the manager strings and any other value the group
     * strings. It defaults to 1 when the extra is missing.
     */
    private int transferGroupType;

    /**
     * Created lazily by getProgressDialog and reused. createActionBarLayout only hides it, so the
     * same instance is shown again for the next task.
     */
    private LoadingDialog progressDialog;

    /**
     * Set in confirmTransfer before the transfer starts, so showTransferError can name the chosen
     * member when the asynchronous result arrives later.
     */
    private String transferUserName;

    private boolean isCreateGroup = false;

    /**
     * Holds whichever transmit or share dialog is open, so showInviteSuccessDialog can dismiss it
     * on cancel and in onDestroy.
     */
    private AlertDialog transmitDialog = null;

    private AlertDialog transferDialog = null;

    private AlertDialog vCardDialog = null;

    private boolean isContainSelf = false;

    /**
     * Registered only in transfer mode and unregistered in onDestroy. It stays null otherwise,
     * which is why onDestroy checks it before unregistering.
     */
    private GroupSettingObserver groupObserver;

    /**
     * User id from the "uId" extra. removeSelf and updateList drop the first list entry with this
     * id.
     */
    private long excludedUserId;

    /**
     * Single handler shared by every task and callback on this screen. All results are therefore
     * applied on the thread that created it.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Holds the activity through a WeakReference, so messages still queued after the screen is
     * gone neither keep it in memory nor touch it; handleMessage returns as soon as the reference
     * is cleared.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<UserSelectorActivity> activityRef;

        public MessageHandler(UserSelectorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserSelectorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            HwsnsLogger.info(TAG, "msg.what " + msg.what);
            // dispatchMessage returns true when it consumed the code, so the switch below sees
            // only the codes that dispatchMessage leaves out.
            if (activity.dispatchMessage(msg)) {
                return;
            }

            switch (msg.what) {
                case MSG_FRIEND_LIST_LOADED:
                    Bundle data = msg.getData();
                    if (data != null) {
                        activity.updateList(new SafeBundle(data).
                                getParcelableArrayList("bundleKeyFriendList"));
                    }
                    break;
                case MSG_FINISH_ACTIVITY:
                    activity.finish();
                    break;
                case MSG_SELECT_USER_CHANGE:
                    // msg.obj carries the selected count posted by onItemClick; updateTitle turns
                    // it into the title text.
                    activity.updateTitle(msg.obj);
                    break;
                case MSG_SEARCH_FRIEND_RESULT:
                    activity.handleSearchResult(msg);
                    break;
                case MSG_SHARE_TO_GROUP:
                    activity.transmitGroup((Group) msg.obj);
                    break;
                case MSG_SHARE_TO_USER:
                    activity.transmitUser((User) msg.obj);
                    break;
                case MSG_NETWORK_ERROR:
                    // Hides the progress dialog and any transfer dialog before the toast, so the
                    // user is not left on a spinner.
                    activity.createActionBarLayout();
                    ToastUtils2.showActivityToastRes(activity, SnsStringResIds.sns_no_network);
                    break;
                case MSG_CREATE_GROUP_SUCCESS:
                    activity.handleGroupMessage(msg);
                    break;
                case MSG_CREATE_GROUP_FAIL:
                    activity.createActionBarLayout();
                    // arg2 carries the server error code, which showCreateGroupError maps to a
                    // message.
                    activity.showCreateGroupError(msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bad or unreadable extras are logged and ignored, so the screen still builds with the
        // default mode flags.
        try {
            readIntentData();
        } catch (Exception error) {
            HwsnsLogger.warn(TAG, "UserSelectorActivity get intent data exception ");
        }

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        initActionBar();
        // Must follow readIntentData, because loadContacts inside initView chooses between friends
        // and group members from the mode flags and groupId set there.
        initView();
        onContentReady();
        setContentInsetsListener();
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("select_type")) {
                bundle.getInt("select_type", 0);
            }
            if (bundle.containsKey("isCreateGroup")) {
                isCreateGroup = bundle.getBoolean("isCreateGroup", false);
            }
            if (bundle.containsKey("isContainSelf")) {
                isContainSelf = bundle.getBoolean("isContainSelf", false);
            }
            // The transfer extra turns on isInviteMode. The observer watches the group table URI
            // and its descendants (second argument true) until onDestroy; a MSG_GROUP_CHANGED
            // message on handler makes dispatchMessage reload the group.
            if (bundle.containsKey("isTransferGroup")) {
                isInviteMode = bundle.getBoolean("isTransferGroup", false);
                groupId = bundle.getLong("groupId", 0);
                transferGroupType = bundle
                        .getInt("transferGroupType", 1);
                groupObserver = new GroupSettingObserver(handler);
                getContentResolver()
                        .registerContentObserver(GroupColumns.groupUri, true, groupObserver);
            }
            // Add-member mode reads the same "groupId" key, so groupId is the same whichever of
            // the two keys set it.
            if (bundle.containsKey("isAllGroupMember")) {
                isAddMemberMode = bundle.getBoolean("isAllGroupMember", false);
                groupId = bundle.getLong("groupId", 0);
            }
            if (bundle.containsKey("isSendCard")) {
                isImportMode = bundle.getBoolean("isSendCard", false);
            }
            if (bundle.containsKey("uId")) {
                excludedUserId = bundle.getLong("uId", 0);
            }
        }
    }

    @Override
    public boolean needsInviteDialog() {
        // In create-group mode the current selection is acted on at once through
        // onConfirmSelection, and true is returned in place of the base class answer.
        if (isCreateGroup) {
            onConfirmSelection();
            return true;
        }
        return super.needsInviteDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns a selection bundle, which is passed on as this screen's result;
        // request 2004 follows phone binding and refreshes the bind status. super is called for
        // every result, including cancelled ones.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                handleSelectionBundle(new SafeIntent(data).getExtras());
            }
            if (requestCode == 2004) {
                HwsnsLogger.info(TAG, "onSuccess, bind phone result.");
                AccountBindStatus.getInstance().refreshStatus();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The incoming title is ignored and always rebuilt from getTitleText, so the title tracks
        // the current mode and selection count.
        title = getTitleText();
        super.onTitleChanged(title, color);
        initActionBar();
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {

            ActionBarUtils.setupTitleBar(actionBar, this, false, (String) title, null,
                    getDrawable(DrawableResources7.ic_cancel),
                    null, new BackClickListener(), null,
                    getColor(ColorRes3.emui_color_subbg));
        }
    }

    @Override
    protected void setListVisible(boolean targetState) {
        searchListView.hideSearchBar();
    }

    /**
     * Picks the title from the mode. In transfer mode the string depends on transferGroupType.
     * Add-member mode shows a count of "0" until updateList fills it in. Contact-card mode uses
     * the contact or friend selector string depending on region. Otherwise searchQuery holds the
     * selected count: after three picks updateTitle sets it to "3", parseInt gives 3, and the
     * plural string with 3 is returned. A null, non-numeric or "0" value falls through to the
     * not-chosen string.
     */
    @Override
    protected CharSequence getTitleText() {
        int titleRes = SnsStringResIds.sns_photo_unchosed;
        String zeroCount = "0";
        if (isInviteMode) {
            titleRes = transferGroupType == 1
                    ? SnsStringResIds.sns_selector_new_manager : SnsStringResIds.sns_selector_new_group_manager;
        } else if (isAddMemberMode) {
            return getResources().getString(SnsStringResIds.sns_chat_all_group_member, zeroCount);
        } else {
            if (isImportMode) {
                //send vcard
                titleRes = RegionUtils.isOverseas() ? SnsStringResIds.sns_user_contact_selector
                        : SnsStringResIds.sns_user_friend_selector;
            } else {
                int count = 0;
                try {
                    count = Integer.parseInt(searchQuery);
                } catch (NumberFormatException e) {
                    HwsnsLogger.warn(TAG, "parser num error,NumberFormatException");
                }
                if (count != 0) {
                    return getResources().getQuantityString(SnsResource.sns_photo_chosed_num, count, searchQuery);
                }
            }
        }

        return getString(titleRes);
    }

    @Override
    protected void onSearchStarted() {
        searchListView.hideSearchBar();
    }

    @Override
    protected void initSearchBar() {
        searchBarView = findViewById(ResourceIds27.friendselector_searchbar);
        searchView = (HwSearchView) findViewById(ResourceIds27.search_view);
        // Expands and de-iconifies the search view so the field is always shown. Clearing focus
        // and hiding the soft input then keep the keyboard closed when the screen opens.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsStringResIds.sns_search_hint));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBarView.getWindowToken(), 0);
    }

    @Override
    protected void onSearchCleared() {
        // The index bar is brought back only when the provider still has items; with none, the bar
        // stays hidden as during a search.
        if (userSelectProvider.getCount2() > 0) {
            searchListView.showSearchBar();
        } else {
            onSearchStarted();
        }
    }

    /**
     * selectMode 1 is multi-select: the card's expanded flag doubles as its checked state and is
     * kept in step with the provider's selection, and the new count is posted to refresh the
     * title. Otherwise a single-select screen returns a one-element "userList" and closes, and any
     * other screen hands the user to onUserSelected.
     */
    protected void onItemClick(Handler handler, FunctionViewHolder holder) {
        HwsnsLogger.info(TAG, "onItemClickMethod");
        FunctionBaseCardBean card = holder.getCard();
        if (!(card instanceof User)) {
            return;
        }
        User user = (User) card;
        if (1 == selectMode) {
            if (user.isExpanded()) {
                user.setExpanded(false);
                userSelectProvider.deselectUser(user.getUserId());
            } else {
                user.setExpanded(true);
                userSelectProvider.selectUser(user.getUserId());
            }
            handler.sendMessage(handler.obtainMessage(MSG_SELECT_USER_CHANGE,
                    userSelectProvider.getSelectedCount()));
        } else {
            if (isSingleSelectMode) {
                ArrayList<User> userList = new ArrayList<>(1);
                userList.add(user);
                Intent intent = new Intent();
                intent.putExtra("userList", userList);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                onUserSelected(user);
            }
        }
    }

    @Override
    protected void onUserSelected(User user) {
        // The mode decides what a chosen user means: transfer mode asks to hand the group over,
        // add-member mode opens the profile, and every other mode asks to send that user's card.
        if (isInviteMode) {
            confirmTransfer(user);
        } else if (isAddMemberMode) {
            openUserDetail(user);
        } else {
            handleUserSelection(user);
        }
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {

    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {

    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        onItemClick(handler, holder);
    }

    private void updateTitle(Object msgObj) {
        if (msgObj == null) {
            return;
        }
        // Stores the count as the search query, because getTitleText reads the selected count back
        // from searchQuery when super.initActionBar rebuilds the title.
        setSearchQuery(msgObj.toString());
        super.initActionBar();
    }

    public void showErrorCode(int moduleId, int errorCode) {
        ToastUtils2.showActivityToastRes(this, SNSHttpCode.getErrResId(moduleId, errorCode));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text is treated like closing the search, so the full list and index bar
        // return. false lets the search view run its default handling.
        if (TextUtils.isEmpty(newText)) {
            onClose();
        } else {
            onSearchStarted();
            searchUsers(newText);
        }
        return false;
    }

    @Override
    protected void searchUsers(String key) {
        // Group modes search only the members of groupId, and other modes search friends,
        // including the current user when isContainSelf is set. Both answers come back on handler
        // and are applied by handleSearchResult.
        if (isInviteMode || isAddMemberMode) {
            GroupMemberSearchTask task = new GroupMemberSearchTask(handler);
            task.search(key, groupId);
        } else {
            SearchFriendJob friendSearchTask = new SearchFriendJob(handler, key);
            friendSearchTask.submitSearch(isContainSelf);
        }
    }

    private void handleSearchResult(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }
        ArrayList<SNSSearchBean> matchList = null;
        SafeBundle bundle = new SafeBundle(data);
        // In transfer mode the current account is removed from member matches so the group cannot
        // be handed to its own owner. Only the first match with that id is removed.
        if (msg.what == MSG_SEARCH_GROUP_MEMBER_RESULT) {
            matchList = bundle.getParcelableArrayList("keySearchGroupMemberMatchList");
            if (matchList != null && matchList.size() > 0 && isInviteMode) {
                long userId = AccountManager.getInstance().getUserId();
                for (int i = 0; i < matchList.size(); i++) {
                    if (matchList.get(i).getUserId() == userId) {
                        matchList.remove(i);
                        break;
                    }
                }
            }
        } else if (msg.what == MSG_SEARCH_FRIEND_RESULT) {
            matchList = bundle.getParcelableArrayList("keySearchFriendList");
            removeSelf(matchList);
        }
        // Block-listed users are filtered from both kinds of result before the provider shows
        // them. For any other message code matchList stays null and is passed on as null.
        GroupUserUtils.removeBlockListUsers(matchList);
        userSelectProvider.setCardList(matchList);
    }

    private void removeSelf(ArrayList<SNSSearchBean> userList) {
        if (userList == null || userList.size() <= 0) {
            return;
        }

        // Index of the first entry matching excludedUserId, or -1 when none matches; only that one
        // entry is removed.
        int ignore = -1;
        int nSize = userList.size();
        if (nSize > 0) {
            for (int i = 0; i < nSize; i++) {
                if (userList.get(i).getUserId() == excludedUserId) {
                    ignore = i;
                    break;
                }
            }
        }
        if (ignore != -1) {
            userList.remove(ignore);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress, transfer, contact-card and transmit dialogs before the window goes
        // away, then stops watching group changes if transfer mode registered the observer.
        createActionBarLayout();
        showInviteHintDialog();
        showInviteSuccessDialog();
        if (searchView != null) {
            searchView.clearFocus();
        }
        if (groupObserver != null) {
            getContentResolver().unregisterContentObserver(groupObserver);
        }
        super.onDestroy();
    }

    private void showInviteHintDialog() {
        // Dismisses and forgets the contact-card confirmation dialog kept by handleUserSelection.
        if (vCardDialog != null && vCardDialog.isShowing()) {
            vCardDialog.dismiss();
            vCardDialog = null;
        }
    }

    /**
     * Returns true when the code was handled here, which tells MessageHandler to stop. Unknown
     * codes return false and fall through to its switch.
     */
    private boolean dispatchMessage(Message msg) {
        boolean valid = true;
        switch (msg.what) {
            case MSG_SEARCH_GROUP_MEMBER_RESULT:
                handleSearchResult(msg);
                break;
            case MSG_LOCAL_GROUP_INFO:
                // consumed without further handling
                break;
            case MSG_TRANSFER_GROUP:
                createActionBarLayout();
                // A finished transfer closes the dialogs first, then broadcasts and reopens the
                // group screen.
                sendTransferGroupAction();
                break;
            case MSG_TRANSFER_GROUP_ERROR:
                createActionBarLayout();
                showTransferError(msg.arg2);
                break;
            case MSG_INVITE_ERROR:
                createActionBarLayout();
                showInviteError(msg.arg2);
                break;
            case MSG_NETWORK_ERROR:
                createActionBarLayout();
                // arg1 and arg2 carry the module id and error code, which SNSHttpCode maps to a
                // string resource for the toast.
                showErrorCode(msg.arg1, msg.arg2);
                break;
            case MSG_GROUP_CHANGED:
                HwsnsLogger.info(TAG, "MSG_GROUP_CHANGED");
                queryLocalGroupInfo();
                break;
            default:
                valid = false;
        }
        return valid;
    }

    /**
     * Called on nearly every asynchronous result. It clears the busy state by hiding the reusable
     * progress dialog and dismissing the transfer confirmation if it is still up.
     */
    private void createActionBarLayout() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        }
    }

    private void queryLocalGroupInfo() {
        HwsnsLogger.info(TAG, "getLocalGroupInfo.");
        GroupInfoTask task = new GroupInfoTask(handler);
        // The reload answers on handler with MSG_LOCAL_GROUP_INFO, which dispatchMessage consumes.
        task.loadGroupAsync(MSG_LOCAL_GROUP_INFO, groupId);
    }

    private void showInviteSuccessDialog() {
        // Dismisses the transmit or share dialog if it is showing and always drops the reference,
        // so a later call finds nothing to dismiss.
        if (transmitDialog != null && transmitDialog.isShowing()) {
            transmitDialog.dismiss();
        }
        transmitDialog = null;
    }

    private void transmitUser(final User user) {
        if (null == user) {
            return;
        }
        String userName = user.getDisplayName();
        // Chat type 1 marks a single-user conversation and 2 a group; the send, share and result
        // code use these values throughout. Card messages go to sendVCard, share-link messages to
        // the share dialog, and all others to the transmit dialog with the user's rank set as the
        // relation.
        if (msgType == TransmitListFragment.MsgType.VCardMsg) {
            sendVCard(user.getUserId(), userName, 1);
        } else {
            ConversationItem conversation = new ConversationItem(user.getUserId(), userName, user.getThumbUrl(),
                    user.getAvatarUrl(), user.getPhone());
            conversation.setChatType(1);
            if (msgType == TransmitListFragment.MsgType.ShareLinkMsg) {
                showShareDialog(conversation);
            } else {
                conversation.setRelation(user.getRank());
                showTransmitDialog(conversation);
            }
        }
    }

    private void transmitGroup(Group group) {
        if (null == group) {
            return;
        }
        // Same routing as transmitUser, but the conversation is built as type 2 from the group id
        // and name.
        if (msgType == TransmitListFragment.MsgType.VCardMsg) {
            sendVCard(group.getGroupId(), group.getGroupName(), 2);
        } else {
            ConversationItem conversation = new ConversationItem(group.getGroupId(), 2, group.getGroupName());
            if (msgType == TransmitListFragment.MsgType.ShareLinkMsg) {
                showShareDialog(conversation);
            } else {
                showTransmitDialog(conversation);
            }
        }
    }

    private void showTransmitDialog(final ConversationItem conversation) {
        // Starts from transmitItems. Share and photo messages build their preview items instead,
        // from shareParams or photoLink.
        ArrayList<TransmitItem> transmits = transmitItems;
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onResult(String content) {
                long chatId = conversation.getUserId();
                int chatType = conversation.getChatType();
                if (msgType == TransmitListFragment.MsgType.ShareMsg) {
                    // A custom event that consumes the share ends the callback here, before any
                    // result is set or the screen is finished.
                    if (onCustomEvent(chatId, content)) {
                        return;
                    }
                    sendShareMessage(chatId, chatType, content);
                    Intent intent = new Intent();
                    intent.putExtra("is_share_msg", true);
                    if (chatType == 2) {
                        intent.putExtra("groupId", chatId);
                    } else {
                        intent.putExtra("userId", chatId);
                    }
                    setResult(RESULT_OK, intent);
                    // A non-empty packageName means the share came from another app, so it is also
                    // told which chat received it.
                    if (!TextUtils.isEmpty(packageName)) {
                        shareWithUser(chatId);
                    }
                } else if (msgType == TransmitListFragment.MsgType.TransmitMsg) {
                    MessageSendManager.getInstance().sendMultiNoCheck(content,
                            MessageTransmitHelper.extractNames(transmitItems), chatId, chatType);
                    setResult(RESULT_OK);
                } else if (msgType == TransmitListFragment.MsgType.TransmitCombinedMsg) {
                    MessageSendManager.getInstance().sendMultiRecipients(content,
                            MessageTransmitHelper.extractNames(transmitItems), chatId, chatType);
                    setResult(RESULT_OK);
                } else if (msgType == TransmitListFragment.MsgType.SendPhotoMsg) {
                    MessageSendManager.getInstance().sendMultiText(content, photoLink, chatId, chatType);
                    setResult(RESULT_OK);
                }
                // Every branch that gets this far finishes the screen; a message type not listed
                // above finishes without setting a result.
                finish();
            }

            @Override
            public void performCancel() {
                showInviteSuccessDialog();
            }
        };
        if (msgType == TransmitListFragment.MsgType.ShareMsg) {
            TransmitItemBuilder builder = new TransmitItemBuilder();
            transmits = builder.buildFromShareParams(shareParams);
        } else if (msgType == TransmitListFragment.MsgType.SendPhotoMsg) {
            TransmitItemBuilder builder = new TransmitItemBuilder();
            transmits = builder.buildFromText(photoLink);
        }
        transmitDialog = new TransmitDialog(this).setChatInfo(conversation)
                .setItems(transmits).setButtonListener(callback);
        DialogHelper.applyBottomWindowLayout(transmitDialog);
        transmitDialog.show();
    }

    private void showShareDialog(final ConversationItem conversation) {
        // Without a link message there is nothing to preview or send, so no dialog is shown.
        if (linkMessage == null) {
            return;
        }
        TransmitItemBuilder builder = new TransmitItemBuilder();
        ArrayList<TransmitItem> transmits = builder.buildFromLinkMessage(linkMessage);
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onResult(String content) {
                long chatId = conversation.getUserId();
                int chatType = conversation.getChatType();
                finishWithSelection(chatId, chatType, content);
            }

            @Override
            public void performCancel() {
                showInviteSuccessDialog();
            }
        };
        transmitDialog = new TransmitDialog(this).setChatInfo(conversation)
                .setItems(transmits).setButtonListener(callback);
        DialogHelper.applyBottomWindowLayout(transmitDialog);
        transmitDialog.show();
    }

    /**
     * Sends the link message, then returns the chat id under "userId" for type 1 or "groupId" for
     * type 2. Any other type gets a result intent with no id.
     */
    private void finishWithSelection(long chatId, int chatType, String message) {
        MessageSendManager.getInstance().sendLinkMessage(chatId, linkMessage, message, chatType);
        Intent intent = new Intent();
        if (chatType == 1) {
            intent.putExtra("userId", chatId);
        } else if (chatType == 2) {
            intent.putExtra("groupId", chatId);
        }
        if (!TextUtils.isEmpty(packageName)) {
            shareWithUser(chatId);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void sendShareMessage(long chatId, int chatType, String content) {
        HwsnsLogger.debug(TAG, "sendShareMessage chatType=" + chatType);
        // The target chat is stamped onto shareParams before sending; with no shareParams nothing
        // is sent.
        if (shareParams != null) {
            shareParams.setSession(chatId, chatType);
            MessageSendManager.getInstance().sendShare(content, shareParams);
        }
    }

    private void sendVCard(final long chatId, final String name, final int chatType) {
        // vCardUser is the contact whose card is being shared; without it no confirmation is
        // shown.
        if (vCardUser == null) {
            HwsnsLogger.info(TAG, "vCardUser is null");
            return;
        }
        String showUserName = vCardUser.getNickName();
        String userRemarkName = vCardUser.getRemarkName();
        // The shown name comes from the nickname and remark name; when both yield nothing, the
        // no-nickname string is used in the prompt.
        String userName = UserManager2.getInstance().formatName(showUserName, userRemarkName);
        if (TextUtils.isEmpty(userName)) {
            userName = getString(SnsStringResIds.sns_no_nickname);
        }
        DialogHelper.showConfirmCancelDialog(this, null,
                getString(SnsStringResIds.sns_send_vcard, LocaleTextUtil.translateString(userName)),
                SnsStringResIds.sns_cancel, SnsStringResIds.sns_button_send,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Sends the card to the chosen chat, returns that chat's id keyed by chat
                        // type, and closes.
                        MessageSendManager.getInstance().sendVCard(chatId, name, chatType, vCardUser);
                        Intent intent = new Intent();
                        if (chatType == 1) {
                            intent.putExtra("userId", chatId);
                        } else if (chatType == 2) {
                            intent.putExtra("groupId", chatId);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    /**
     * Handles a created group. When a message is being forwarded, the group's encrypted
     * conversation is set up first and the share follows through MSG_SHARE_TO_GROUP; otherwise the
     * new group chat is opened. Busy dialogs are cleared even when the bundle holds no group.
     */
    private void handleGroupMessage(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            SafeBundle bundle = new SafeBundle(data);
            Group group = (Group) bundle.getParcelable("bundleKeyGroup");
            createActionBarLayout();
            if (group != null) {
                if (getMsgType() != null) {
                    initGroupConversation(group);
                } else {
                    startGroupChat(group.getGroupId());
                }
            }
        }
    }

    private TransmitListFragment.MsgType getMsgType() {
        return msgType;
    }

    private void initGroupConversation(final Group group) {
        HwsnsLogger.info(TAG, "init conversation before transmit");
        // The current pid is set before the conversation is set up. Only onError and
        // onAlreadyInitialized post the share, and they post it through handler so transmitGroup
        // runs on the handler's thread.
        EncryptChatHelper.setCurrentPid(group.getGroupId());
        EncryptChatHelper.initConversationWithCallback("groupchat",
                group.getGroupId(), new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        HwsnsLogger.info(TAG, "init conversation fail");
                        ToastUtils2.showToastRes(getApplicationContext(),
                                SnsStringResIds.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        HwsnsLogger.info(TAG, "init conversation complete, need risk control, start share");
                        postShareResult();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        HwsnsLogger.info(TAG, "init conversation complete, start share");
                        postShareResult();
                    }

                    private void postShareResult() {
                        handler.sendMessage(handler.obtainMessage(MSG_SHARE_TO_GROUP, group));
                    }
                }, true);
    }

    private void initSingleConversation(final User user) {
        HwsnsLogger.info(TAG, "init conversation before transmit");
        // Same setup as initGroupConversation for a single chat. The share is posted as
        // MSG_SHARE_TO_USER so transmitUser runs on the handler's thread.
        EncryptChatHelper.setCurrentPid(user.getUserId());
        EncryptChatHelper.initConversationWithCallback("chat",
                user.getUserId(), new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        HwsnsLogger.info(TAG, "init conversation fail");
                        ToastUtils2.showToastRes(getApplicationContext(),
                                SnsStringResIds.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        HwsnsLogger.info(TAG, "init conversation complete, need risk control, start share");
                        postShareResult();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        HwsnsLogger.info(TAG, "init conversation complete, start share");
                        postShareResult();
                    }

                    private void postShareResult() {
                        handler.sendMessage(handler.obtainMessage(MSG_SHARE_TO_USER, user));
                    }
                }, true);
    }

    /**
     * Announces the transfer with a local broadcast, then opens the group screen; this activity is
     * not finished here.
     */
    private void sendTransferGroupAction() {
        Intent intent = new Intent();
        intent.setAction("TRANSFER_GROUP_ACTION");
        BroadcastManager.sendLocalBroadcast(intent);
        startNormalGroupActivity();
    }

    private void startSingleChat(User user) {
        Intent intent = new Intent();
        intent.setClass(this, SingleChatActivity.class);
        intent.putExtra("userId", user.getUserId());
        IntentUtils.safeStartActivity(this, intent);
        finish();
    }

    private void startNormalGroupActivity() {
        Intent intent = new Intent();
        intent.setClass(this, NormalGroupActivity.class);
        // CLEAR_TOP brings an existing group screen forward and clears whatever sits above it in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("groupId", groupId);
        IntentUtils.safeStartActivity(this, intent);
    }

    private void startGroupChat(long groupId) {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.safeStartActivity(this, intent);
        finish();
    }

    /**
     * A member list takes priority over a single group. A bundle with neither key, or with a null
     * member list, sets no result and leaves the screen open.
     */
    private void handleSelectionBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        SafeBundle data = new SafeBundle(bundle);
        if (data.containsKey("groupMemberList")) {
            ArrayList<GroupMember> memberList = data.getParcelableArrayList("groupMemberList");
            if (memberList != null) {
                returnGroupMembers(memberList);
            }
        } else if (data.containsKey("group")) {
            Group group = (Group) data.getParcelable("group");
            Intent intent = new Intent();
            intent.putExtra("group", group);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Converts each member to a User so callers always receive the same "userList" shape as a
     * direct pick.
     */
    private void returnGroupMembers(ArrayList<GroupMember> memberList) {
        ArrayList<User> users = new ArrayList<>();
        for (GroupMember member : memberList) {
            users.add(new GroupMemberConverter().groupMemberToUser(member));
        }
        Intent intent = new Intent();
        intent.putExtra("userList", users);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps the create-group error code to a message: 3 and 1 show their own toasts, 1030 shows a
     * setup dialog with the bind-phone tip and no toast, and any other code shows the generic
     * failure toast.
     */
    private void showCreateGroupError(int errorCode) {
        int tip;
        if (errorCode == 3) {
            tip = SnsStringResIds.sns_create_normal_group_max_info;
        } else if (errorCode == 1) {
            tip = SnsStringResIds.sns_invite_to_many_people;
        } else if (errorCode == 1030) {
            DialogHelper.showSetupDialog(getString(SnsStringResIds.sns_create_group_bind_phone_common_tip), this);
            return;
        } else {
            tip = SnsStringResIds.sns_create_group_failed;
        }
        ToastUtils2.showActivityToastRes(this, tip);
    }

    /**
     * Code 1030 shows a one-button dialog with the bind-phone tip; any other code shows a toast.
     * The wording follows transferGroupType, and transferUserName comes from confirmTransfer.
     */
    private void showTransferError(int errorCode) {
        if (errorCode == 1030) {
            DialogHelper.showSingleButtonDialog(this, "",
                    transferGroupType == 1 ? getString(
                            SnsStringResIds.sns_transfer_family_group_bind_phone_tip,
                            LocaleTextUtil.translateString(transferUserName))
                            :
                            getString(SnsStringResIds.sns_transfer_group_bind_phone_tip,
                                    LocaleTextUtil.translateString(transferUserName)),
                    SnsStringResIds.sns_know, null);
        } else {
            ToastUtils2.showActivityToast(this,
                    transferGroupType == 1 ? getString(
                            SnsStringResIds.sns_transfer_group_manager_failure_toast)
                            : getString(SnsStringResIds.sns_transfer_group_failure_toast,
                            LocaleTextUtil.translateString(transferUserName)));
        }
    }

    /**
     * Code 227 shows the invite-limit toast, 1009 closes the screen without a message, and any
     * other code shows the server-failure toast.
     */
    private void showInviteError(int errorCode) {
        int tip;
        if (errorCode == 227) {
            tip = SnsStringResIds.sns_invite_num_limite_normal;
        } else if (errorCode == 1009) {
            finish();
            return;
        } else {
            tip = SnsStringResIds.sns_server_failed;
        }
        ToastUtils2.showActivityToastRes(this, tip);
    }

    /**
     * An empty or null list hides the search UI, and in select mode 1 it also hides the contact
     * list. In add-member mode, the title shows the list size before exclusions.
     */
    private void updateList(ArrayList<User> users) {
        if (users == null || (users.size() == 0)) {
            if (1 == selectMode) {
                searchListView.setVisibility(View.GONE);
            }
            searchListView.hideSearchBar();
            searchBarView.setVisibility(View.GONE);
        } else {
            if (1 == selectMode) {
                searchListView.setVisibility(View.VISIBLE);
            }
            searchListView.showSearchBar();
            searchBarView.setVisibility(View.VISIBLE);
            if (isAddMemberMode) {
                titleView.setText(getResources().getString(SnsStringResIds.sns_chat_all_group_member,
                        String.valueOf(users.size())));
            }
        }
        // Removes only the first entry matching excludedUserId, after the visibility and title
        // above were already decided.
        if (users != null) {
            long targetId;
            int nSize = users.size();
            int temp = -1;
            for (int i = 0; i < nSize; i++) {
                targetId = users.get(i).getUserId();
                if (excludedUserId == targetId) {
                    temp = i;
                    break;
                }
            }
            if (temp != -1) {
                users.remove(temp);
            }
        }
        GroupUserUtils.removeBlockListUsers(users);
        // The ignore list is handed to the provider together with the users before load rebuilds
        // the rows.
        userSelectProvider.setUsers(users);
        userSelectProvider.setIgnoreList(ignoreList);
        userSelectProvider.load();
        // Visibility is checked again after exclusions. A list whose only entry was the excluded
        // user first shows the index bar, then ends with it hidden.
        if (CollectionUtils.isCollectionEmpty(users)) {
            searchListView.hideSearchBar();
        } else {
            searchListView.showSearchBar();
        }
        searchListView.refreshSearchBar();
    }

    private void inviteOrCreateGroup(ArrayList<User> selectedList) {
        if (selectedList != null && selectedList.size() != 0) {
            // The count includes the current user. With a threshold of 10, nine picks give 10 >=
            // 10 and ask for confirmation first, while eight picks create the group at once. A
            // null or empty list does nothing.
            if (selectedList.size() + 1 >= ParamManager.getInstance().getHeightOverride()) {
                confirmInvite(selectedList);
            } else {
                createNormalGroup(selectedList);
            }
        }
    }

    private void confirmInvite(final ArrayList<User> selectedList) {
        // No dialog is shown once the activity is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        DialogHelper.showConfirmCancelDialog(this, null,
                getString(SnsStringResIds.sns_grp_invite_dialog_info), SnsStringResIds.sns_cancel,
                SnsStringResIds.sns_btn_invite,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        createNormalGroup(selectedList);
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    private void createNormalGroup(ArrayList<User> selectedList) {
        HwsnsLogger.info(TAG, "entry createNormalGroup.");
        // The progress dialog stays up until a handler case calls createActionBarLayout for the
        // create result.
        showProgressDialog();
        GroupManager.getInstance().addGroupUsers(handler, selectedList);
    }

    private void handleSelectedUsers(ArrayList<User> users) {
        // While forwarding, one user gets a single conversation set up before the share, and
        // several users go through group creation. An empty selection does nothing.
        if (users == null || users.size() == 0) {
            // no user to show
        } else if (users.size() == 1) {
            initSingleConversation(users.get(0));
        } else {
            inviteOrCreateGroup(users);
        }
    }

    private void onConfirmSelection() {
        ArrayList<User> users = userSelectProvider.getSelectedUsers();
        TransmitListFragment.MsgType msgType = getMsgType();
        if (msgType != null) {
            handleSelectedUsers(users);
        } else {
            // Ids in ignoreList count toward the total and are added as Users. With no picks and
            // one ignored id the single chat opens with that id; with one pick and one ignored id
            // the total is 2 and a group is made from both. A total of 0 does nothing.
            int usersCount = users.size();
            if (ignoreList != null) {
                usersCount = usersCount + ignoreList.length;
            }
            if (usersCount == 1) {
                startSingleChat(users.isEmpty() ? new User(ignoreList[0]) : users.get(0));
            } else if (usersCount > 1) {
                if (ignoreList != null) {
                    for (int i = 0; i < ignoreList.length; i++) {
                        users.add(new User(ignoreList[i]));
                    }
                }
                inviteOrCreateGroup(users);
            }
        }
    }

    private void openUserDetail(User user) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bundleKeyUserId", user.getUserId());
        // Source type 2 is passed to the detail screen together with the user id.
        intent.putExtra("bundleKeysrcType", 2);
        IntentUtils.safeStartActivity(this, intent);
    }

    private void handleUserSelection(final User user) {
        String userName = user.getDisplayName();
        // The dialog is kept in vCardDialog so onDestroy can dismiss it. Confirming returns the
        // chosen User under "user" and closes.
        vCardDialog = DialogHelper.showConfirmCancelDialog(this, null,
                getString(SnsStringResIds.sns_send_vcard, LocaleTextUtil.translateString(userName)),
                SnsStringResIds.sns_cancel, SnsStringResIds.sns_button_send,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.putExtra("user", user);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    private void confirmTransfer(final User user) {
        // The name is stored for the transfer error messages that arrive later.
        transferUserName = user.getDisplayName();
        String tipMessage;
        if (transferGroupType == 1) {
            tipMessage = getString(SnsStringResIds.sns_transfer_manager,
                    LocaleTextUtil.translateString(transferUserName));
        } else {
            tipMessage = getString(SnsStringResIds.sns_transfer_group,
                    LocaleTextUtil.translateString(transferUserName));
        }
        transferDialog = DialogHelper.showConfirmCancelDialog(this, null, tipMessage,
                SnsStringResIds.sns_cancel, SnsStringResIds.sns_button_transfer,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // The progress dialog stays up until dispatchMessage handles the transfer
                        // or transfer-error code.
                        showProgressDialog();
                        TransferGroupTask transferTask = new TransferGroupTask(handler);
                        transferTask.transferGroup(groupId, user.getUserId());
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    private void showProgressDialog() {
        getProgressDialog().show();
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(
                    this, getString(SnsStringResIds.sns_loading), true);
        }
        return progressDialog;
    }

    /**
     * Both branches run their loader through TaskExecutor2 with a callback built around handler,
     * which delivers the list back to this screen.
     */
    private void loadContacts() {
        if (isInviteMode || isAddMemberMode) {
            TaskExecutor2.getInstance().execute(createGroupMemberProvider(isContainSelf),
                    buildFriendListCallback(handler));
        } else {
            TaskExecutor2.getInstance().execute(createContactProvider(isContainSelf),
                    buildFriendListCallback(handler));
        }
    }

    /**
     * Static, so the loader lambda holds no reference to the activity. With containSelf, the
     * current user's record is put first; when it is missing, only an error is logged.
     */
    private static Transformer<ArrayList<User>> createContactProvider(final boolean containSelf) {
        return cancellable -> {
            ArrayList<User> friendList = UserManager2.getInstance().getLocalUsers();
            if (containSelf) {
                User self = SettingManager.getInstance().loadUserFromDb();
                if (self != null) {
                    friendList.add(0, self);
                } else {
                    HwsnsLogger.error(TAG, "getLocalData self is null.");
                }
            }
            return friendList;
        };
    }

    /**
     * Reads only cached members of groupId. It skips the current user unless containSelf is set,
     * skips members whose level is 28, and keeps only members whose role equals the group's level.
     */
    private Transformer<ArrayList<User>> createGroupMemberProvider(final boolean containSelf) {
        return cancellable -> {
            GroupMemberManager memberManager = GroupMemberManager.getInstance();
            ArrayList<GroupMember> tempList = memberManager.getCachedMembersOnly(groupId);
            Group group = GroupManager.getInstance().getGroupById(groupId);
            ArrayList<User> tempUserList = new ArrayList<>();
            for (GroupMember groupMember : tempList) {
                User user = new User();
                if (!containSelf && groupMember.getUserId() == AccountManager.getInstance()
                        .getUserId()) {
                    continue;
                }
                if (groupMember.getMemberLevel() == 28) {
                    continue;
                }
                if (groupMember.getRole() != group.getLevel()) {
                    continue;
                }
                groupMember.copyToUser(user);
                tempUserList.add(user);
            }
            return tempUserList;
        };
    }

    private void initRecyclerView() {
        searchListView = (FastSearchRecycleView) findViewById(ResourceIds27.sns_fast_search_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchListView.getRecycleView().setLayoutManager(linearLayoutManager);
        userSelectProvider = new UserSelectProvider(this);
        // selectMode 0 makes the provider single-select. The provider must exist before the
        // adapter and before loadContacts delivers a list to it.
        userSelectProvider.setSingleSelect(selectMode == 0);
        FunctionAdapter adapter = new FunctionAdapter(this, userSelectProvider, new UserNodeFactory());
        adapter.setEventListener(this);
        searchListView.setAdapter(adapter);
        userSelectProvider.load();
        searchListView.setStrategy(userSelectProvider);
    }

    private void initView() {
        // The layout must be set before any findViewById. initSearchBar and initRecyclerView must
        // run before showList, which changes both views' visibility and starts loading into the
        // provider.
        setContentView(SnsLayoutRes.sns_friendselector_listview);

        initSearchBar();
        initRecyclerView();
        showList();
    }

    private void showList() {
        searchBarView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.VISIBLE);
        loadContacts();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    public boolean onClose() {
        // Leaves search-result card mode and restores the index bar. false lets the search view
        // close normally.
        userSelectProvider.disableCardMode();
        onSearchCleared();
        return false;
    }

}
