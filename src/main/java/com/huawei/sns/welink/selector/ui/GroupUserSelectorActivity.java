/*
 * Lets the user pick members of one group and hands them back to the caller in one of three scenes
 * read from the protocol. readIntentData parses the group id, limit and disabled ids. onCreate
 * then builds the action bar and views, and loadGroupMemberList fetches members in a task that
 * posts them to ActivityHandler, which converts them to User rows for GroupSelectProvider. Taps,
 * the select-all box and search all change the provider's selection, and each new count travels as
 * message 273 into searchQuery, from which getTitleText builds the title. Confirming or tapping in
 * single-select mode sets the result and finishes; back and initServices set a null result first.
 */
package com.huawei.sns.welink.selector.ui;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.huawei.appgallery.quicknotekit.ActivityResultBuilder;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberSearchTask;
import com.huawei.sns.logic.group.GroupMemberConverter;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.selector.CommonSelectorActivity;
import com.huawei.sns.ui.selector.GroupUserUtils;
import com.huawei.sns.ui.selector.SelectProvider;
import com.huawei.sns.ui.selector.group.GroupSelectProvider;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.sns.welink.common.api.UserInfo;
import com.huawei.sns.welink.selector.api.IGroupUserSelectorActivityProtocol;
import com.huawei.sns.welink.selector.api.IGroupUserSelectorActivityResult;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The protocol and result interfaces named here are the ones readIntentData casts the caller's
 * data to and returnUserInfo and returnUserInfoList fill in.
 */
@ActivityDefine(alias = "GroupUserSelectorActivity", protocol = IGroupUserSelectorActivityProtocol.class, result = IGroupUserSelectorActivityResult.class)
public class GroupUserSelectorActivity extends CommonSelectorActivity
    implements View.OnLayoutChangeListener, FunctionEventInterface {

    private CheckBox selectAllCheckBox;
    protected View allLayout;
    /**
     * Display height read in initView; only its third, keyboardThreshold, is used afterwards.
     */
    private int screenHeight = 0;
    /**
     * A layout height change larger than this is treated as the soft keyboard opening or closing,
     * e.g. 2340 px screen gives 780 px.
     */
    private int keyboardThreshold = 0;
    private View fragmentLayout;
    private TextView noDataText;
    /**
     * Selection limit from the protocol; 0 disables every limit check, otherwise the usable count
     * is maxNum - 1 (minus disabled ids in scene 1).
     */
    private int maxNum = 0;
    /**
     * Scene 0 returns a JSON string of user info, scene 1 returns a user info list and honours
     * disabledIds, scene 2 asks for delete confirmation first.
     */
    private int scene = 0;
    /**
     * Ids split from the protocol's '|' separated disabled list; stays null when that list is
     * empty, and is only applied to the provider in scene 1.
     */
    private String[] disabledIds;
    private IGroupUserSelectorActivityProtocol protocol;
    private Dialog confirmDeleteDialog;
    private Dialog batchDeleteDialog;
    private Dialog maxNumDialog;
    private HwRecyclerView recyclerView;
    private GroupSelectProvider selectProvider;
    /**
     * Full member list as loaded, kept so mapToMembers can turn selected User rows back into
     * GroupMember objects.
     */
    private ArrayList<GroupMember> groupMembers = new ArrayList<>();
    private long groupId;
    /**
     * Converted rows shown in the list; its size drives the select-all checks and counts.
     */
    private ArrayList<User> users = new ArrayList<>();
    /**
     * Created on the thread that builds the activity, so task callbacks that post here get their
     * UI work done in handleMessage on that thread.
     */
    private Handler handler = new ActivityHandler(this);
    private com.huawei.hmf.services.ui.a protocolLoader = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * arriving after it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<GroupUserSelectorActivity> activityRef;

        public ActivityHandler(GroupUserSelectorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private void handleFriendList(Message msg, GroupUserSelectorActivity activity) {
            Bundle data = msg.getData();
            if (data != null) {
                SafeBundle bundle = new SafeBundle(data);
                // Shows the friend list straight from the bundle; unlike onGroupMembersLoaded it
                // does not update users or groupMembers.
                activity.showUsers(bundle.getParcelableArrayList("bundleKeyFriendList"));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupUserSelectorActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Codes 226, 2730 and 3 are consumed by dispatchMessage first; only other codes reach
            // the switch.
            if (activity.dispatchMessage(msg)) {
                return;
            }
            switch (msg.what) {
                // 228 closes the screen, 4 and 338 carry search and member results, 4368 a friend
                // list, and 273 the new selected count for the title.
                case 228:
                    activity.finish();
                    break;
                case 4:
                    activity.handleSearchResult(msg);
                    break;
                case 338:
                    activity.onGroupMembersLoaded(msg, activity);
                    break;
                case 4368:
                    handleFriendList(msg, activity);
                    break;
                case 273:
                    activity.updateTitle(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies every member into a fresh User and keeps it unless it is the signed-in account, or,
     * for a cross-site group, has member level 28. An empty list returns an empty list; a null one
     * is not accepted.
     */
    private ArrayList<User> convertMembers(ArrayList<GroupMember> groupMembers, boolean isSpArea) {
        ArrayList<User> retList = new ArrayList<>();
        if (groupMembers.isEmpty()) {
            return retList;
        }

        for (GroupMember member : groupMembers) {
            User groupUser = new User();
            // The copy is made before the skip test, so skipped members still cost one User
            // allocation.
            member.copyToUser(groupUser);
            if (member.getUserId() == AccountManager.getInstance().getUserId()
                || (isSpArea && member.getMemberLevel() == 28)) {
                continue;
            }
            retList.add(groupUser);
        }
        return retList;
    }

    /**
     * isChecked is the row's state before the tap: true means the user was selected and is now
     * removed from the provider, false means added. The select-all box is then recomputed, e.g.
     * scene 1 with 6 users, 2 disabled and 4 selected leaves it checked, and the count is posted
     * as 273.
     */
    private void updateSelection(Handler handler, User user, boolean isChecked) {
        if (user != null) {
            if (isChecked) {
                this.selectProvider.deselectUser(user.getUserId());
            } else {
                this.selectProvider.selectUser(user.getUserId());
            }
        }
        int selectCount = this.selectProvider.getSelectedCount();
        // Scenes 0 and 2 compare against all users; scene 1 subtracts the disabled ids that
        // select-all skips. In scene 1 with no disabled ids the box is left unchanged.
        if (0 == this.scene || 2 == this.scene) {
            this.selectAllCheckBox.setChecked(selectCount == this.users.size());
        }
        if (1 == this.scene && this.disabledIds != null) {
            int disabledLength = this.disabledIds.length;
            this.selectAllCheckBox.setChecked(selectCount == (this.users.size() - disabledLength));
        }

        Message msg = handler.obtainMessage(273, selectCount);
        handler.sendMessage(msg);
    }

    /**
     * Runs on the handler after loadGroupMemberList's task; replaces both groupMembers and users
     * before showing them, so later selection checks see the new lists.
     */
    private void onGroupMembersLoaded(Message msg, GroupUserSelectorActivity activity) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            SafeBundle data = new SafeBundle(bundle);
            groupMembers = data.getParcelableArrayList("bundleKeyGroupMemberList");
            boolean isSpArea = data.getBoolean("isCrossSiteGroup");
            users = convertMembers(groupMembers, isSpArea);
            activity.showUsers(users);
        }
    }

    /**
     * The row's expanded flag is used as its selected mark. Rows whose isChecked() is true cannot
     * be toggled. Only a select (not a deselect) is checked against the limit, e.g. scene 0 with
     * maxNum 5 and 4 already selected shows the dialog with 4 and leaves the row unchanged.
     */
    private void toggleUser(FunctionViewHolder holder, Handler handler) {
        FunctionBaseCardBean card = holder.getCard();
        if (!(card instanceof User)) {
            return;
        }
        User user = (User) card;

        if (user.isChecked()) {
            return;
        } else {
            boolean isChecked = user.isExpanded();
            if (!isChecked) {
                if (0 == this.scene) {
                    int selectCount = this.selectProvider.getSelectedCount();
                    if (selectCount >= this.maxNum - 1 && this.maxNum != 0) {
                        int maxNum2 = this.maxNum - 1;
                        showMaxNumDialog(maxNum2);
                        return;
                    }
                }
                if (1 == scene) {
                    int selectedCount = selectProvider.getSelectedCount();
                    int disabledCount = disabledIds == null ? 0 : disabledIds.length;
                    // Scene 1 also reserves room for disabled ids: maxNum 10 with 2 disabled
                    // allows 7, so an eighth pick is refused.
                    if (selectedCount >= (maxNum - 1 - disabledCount) && maxNum != 0) {
                        int maxAllowMember = maxNum - 1 - disabledCount;
                        showMaxNumDialog(maxAllowMember);
                        return;
                    }
                }
            }
            // The flag is flipped and the holder rebound before the provider changes, so the row
            // redraws with its new state at once.
            user.setExpanded(!isChecked);
            holder.bindCard(user);

            updateSelection(handler, user, isChecked);
        }
    }

    /**
     * Returns true when the message was consumed here so ActivityHandler skips its own switch;
     * 1009 from a 226 message finishes the screen instead of toasting.
     */
    private boolean dispatchMessage(Message msg) {
        switch (msg.what) {
            case 226:
                handleErrorCode(msg.arg2);
                break;
            case 2730:
                showErrorToast(msg.arg1, msg.arg2);
                break;
            case 3:
                handleSearchResult(msg);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Builds the callback for showInviteSuccessDialog: posts message 1000 to the handler, adding
     * the group list under "bundleKeyGroupList" only when the task returned one.
     */
    private static TaskCallback<ArrayList<Group>> groupListCallback(final Handler handler) {
        return new TaskCallback<ArrayList<Group>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<Group>> future) {
                Message msg = handler.obtainMessage();
                msg.what = 1000;
                ArrayList<Group> groups = future.get();
                if (groups != null) {
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("bundleKeyGroupList", groups);
                    msg.setData(data);
                }
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Codes 4 and 3 read the friend and group-member search lists; any other code leaves the list
     * null, which showSearchResults2 shows as no result.
     */
    private void handleSearchResult(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        ArrayList<SNSSearchBean> lists = null;

        SafeBundle bundle = new SafeBundle(data);

        if (msg.what == 4) {
            lists = bundle.getParcelableArrayList("keySearchFriendList");
        } else if (msg.what == 3) {
            lists = bundle.getParcelableArrayList("keySearchGroupMemberMatchList");
            // drop the current user from the matches
            if (lists != null && lists.size() > 0) {
                // Only the first entry with the signed-in user's id is removed; the loop stops
                // right after, so removing while indexing is not an issue.
                for (int i = 0; i < lists.size(); i++) {
                    SNSSearchBean snsSearchBean = lists.get(i);
                    if (snsSearchBean.getUserId() == AccountManager.getInstance().getUserId()) {
                        lists.remove(i);
                        break;
                    }
                }
            }
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }

        showSearchResults2(lists);
    }

    /**
     * Applies the select-all box's current state to every user in the provider, skipping disabled
     * ids in scene 1, and returns that state for the caller's count message.
     */
    private boolean createActionBarLayout() {
        boolean selectAll = selectAllCheckBox.isChecked();
        for (User user : users) {
            if ((1 == scene) && disabledIds != null) {
                if (Arrays.asList(disabledIds).contains(String.valueOf(user.getUserId()))) {
                    continue;
                }
            }

            SelectProvider provider = selectProvider;
            long userId = user.getUserId();
            if (selectAll) {
                provider.selectUser(userId);
            } else {
                provider.deselectUser(userId);
            }
        }

        return selectAll;
    }

    /**
     * Handles a bundle from a child screen started with request code 1: a member list is converted
     * and returned, a group is passed back as is, anything else is ignored. Both returning paths
     * finish with RESULT_OK (-1).
     */
    private void handleResultBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(bundle);
        if (safeBundle.containsKey("bundleKeyGroupMemberList")) {
            ArrayList<GroupMember> groupMembers = safeBundle.getParcelableArrayList("bundleKeyGroupMemberList");
            if (groupMembers != null) {
                returnMembers(groupMembers);
            }
        } else if (safeBundle.containsKey("group")) {
            Group group = (Group) safeBundle.getParcelable("group");
            Intent intent = new Intent();
            intent.putExtra("group", group);
            setResult(-1, intent);
            finish();
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    /**
     * The count arrives as a message object and is stored as text in searchQuery; initActionBar
     * then rebuilds the title, which getTitleText parses back into a number.
     */
    private void updateTitle(Object object) {
        if (object == null) {
            return;
        }

        setSearchQuery(object.toString());
        super.initActionBar();
    }

    private void onSelectAllClicked() {
        // Scene 0 limit check on the whole list, e.g. maxNum 10 with 9 users shows the dialog with
        // 9 and unchecks the box before any selection changes.
        if (0 == scene && maxNum != 0) {
            int membSize = users.size();
            if (membSize >= (maxNum - 1)) {
                int maxNum2 = maxNum - 1;
                this.showMaxNumDialog(maxNum2);
                selectAllCheckBox.setChecked(false);
                return;
            }
        }
        boolean ret = selectAllCheckBox.isChecked();

        // In scene 1 the limit is checked before createActionBarLayout applies the new state to
        // the provider.
        if (1 == scene) {
            if (checkMaxSelected(ret)) {
                return;
            }
        }
        ret = createActionBarLayout();

        // Scene 1 posted its count inside checkMaxSelected; scenes 0 and 2 post either every user
        // or 0 here.
        if ((0 == scene) || (2 == scene)) {
            Message msg = handler.obtainMessage(273, ret ? users.size() : 0);
            handler.sendMessage(msg);
        }

        // The provider is told after all users are updated so the list redraws once.
        selectProvider.notifyDataChanged();
    }

    /**
     * Converts each member with GroupMemberConverter and returns the list under "userList" with
     * RESULT_OK, then finishes.
     */
    private void returnMembers(ArrayList<GroupMember> groupMembers) {
        ArrayList<User> users = new ArrayList<>();
        for (GroupMember member : groupMembers) {
            User user = new GroupMemberConverter().groupMemberToUser(member);
            users.add(user);
        }
        Intent intent = new Intent();
        intent.putExtra("userList", users);
        setResult(-1, intent);
        finish();
    }

    private GroupSelectProvider createSelectProvider() {
        return new GroupSelectProvider(this);
    }

    /**
     * Keeps members of the full list whose id matches any selected user, in groupMembers order; a
     * user id listed twice in users would add that member twice.
     */
    private ArrayList<GroupMember> mapToMembers(ArrayList<User> users) {
        ArrayList<GroupMember> groupMembers = new ArrayList<>();

        for (GroupMember member : this.groupMembers) {
            for (User user : users) {
                if (member.getUserId() == user.getUserId()) {
                    groupMembers.add(member);
                }
            }
        }

        return groupMembers;
    }

    /**
     * Task body for showInviteSuccessDialog: fetches groups of type 0 from GroupManager.
     */
    private static Transformer<ArrayList<Group>> groupListLoader() {
        return new Transformer<ArrayList<Group>>() {
            @Override
            public ArrayList<Group> transform(Cancellable job) {
                return GroupManager.getInstance().getGroupsByType(0, false);
            }
        };
    }

    /**
     * An empty or null list hides the select-all row, list and search bar and shows the no-data
     * layout, and in multi-select also hides the confirm menu. Either way the list goes to the
     * provider and is loaded, with disabled ids ignored in scene 1.
     */
    private void showUsers(ArrayList<User> lists) {
        if (lists == null || lists.size() == 0) {
            if (1 == this.selectMode) {
                setConfirmMenuVisible(false);
            }
            allLayout.setVisibility(View.GONE);
            noFriendDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchBarView.setVisibility(View.GONE);
        } else {
            noFriendDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchBarView.setVisibility(View.VISIBLE);
        }
        selectProvider.setUsers(lists);
        if (1 == scene) {
            selectProvider.setIgnoreList(getDisabledIdArray());
        }
        selectProvider.load();
    }

    /**
     * Scene 0 passes the raw string through StringHelper.transformPrimary before splitting; other
     * scenes split it as given. An empty string leaves disabledIds unchanged.
     */
    private synchronized void loadDisabledList() {
        String disableStr = protocol.getDisabledList();
        if (TextUtils.isEmpty(disableStr)) {
            return;
        }
        String disableSecondStr = null;

        if (scene != 0) {
            disableSecondStr = disableStr;
        } else {
            disableSecondStr = StringHelper.transformPrimary(disableStr);
        }
        // split takes a regex, so the pipe is escaped to split on a literal '|'.
        disabledIds = disableSecondStr.split("\\|");
    }

    /**
     * Empty results hide the list and show the no-result text; otherwise the provider switches to
     * the search rows until onClose calls exitSearchMode.
     */
    private void showSearchResults2(ArrayList<SNSSearchBean> searchList) {
        if (searchList == null || searchList.size() <= 0) {
            setListVisible(false);
            setNoDataVisibility(View.VISIBLE);
        } else {
            selectProvider.enterSearchMode(searchList);
            setNoDataVisibility(View.GONE);
        }
    }

    /**
     * Must run before showGroupMembers, since the member load ends in showUsers, which needs
     * selectProvider. selectMode 0 makes the provider single-select.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(ResourceIds27.sns_fast_search_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);

        selectProvider = createSelectProvider();
        selectProvider.setSingleSelect(selectMode == 0);

        FunctionAdapter functionAdapter = new FunctionAdapter(this, selectProvider, new UserNodeFactory());
        functionAdapter.setEventListener(this);

        recyclerView.setAdapter(functionAdapter);

        selectProvider.load();
    }

    private void showGroupMembers() {
        searchBarView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        loadGroupMemberList(groupId);
    }

    /**
     * Asks for confirmation of deleting the selected users; on confirm they are mapped back to
     * members, returned with returnUserInfo and the screen finishes. Cancel leaves the selection
     * as it was.
     */
    private void showBatchDeleteDialog() {
        ArrayList<User> selected = selectProvider.getSelectedUsers();
        batchDeleteDialog = DialogHelper.showCustomBottomDialog(GroupUserSelectorActivity.this, "",
            getResources().getQuantityString(SnsStringResIds.sns_delete_group_member_info, selected.size(),
                selected.size()), SnsResource.sns_cancel, SnsResource.sns_delete,
            new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        ArrayList<UserInfo> userInfoArray = GroupUserUtils
                            .groupMembersToUserInfos(mapToMembers(selected));
                        returnUserInfo(userInfoArray);
                        finish();
                    }

                    @Override
                    public void performCancel() {
                    }
                });
    }

    /**
     * Order matters: the content view must be set before any findViewById, initSearchBar sets
     * searchBarView and noFriendDataLayout used by showUsers, and initRecyclerView creates the
     * provider before showGroupMembers starts loading. The select-all row is hidden in
     * single-select mode.
     */
    private void initView() {
        setContentView(SnsLayoutRes.sns_groupuserselector_listview);
        setContentInsetsListener();
        initSearchBar();
        showInviteSuccessDialog();
        noDataText = findViewById(ResourceIds27.no_data_text);
        fragmentLayout = findViewById(ResourceIds27.groupuserselector_fragment_layout_id);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;
        allLayout = findViewById(ResourceIds27.rl_all);
        if (selectMode == 0) {
            allLayout.setVisibility(View.GONE);
        }
        selectAllCheckBox = findViewById(ResourceIds27.checkbox_status_btn_all);
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onSelectAllClicked();
            }
        });
        initRecyclerView();
        showGroupMembers();
    }

    /**
     * No-op until the text view exists; the no-result text is set on every call, whatever the
     * visibility.
     */
    private void setNoDataVisibility(int visibility) {
        if (noDataText == null) {
            return;
        }
        noDataText.setVisibility(visibility);
        noDataText.setText(SnsResource.sns_search_no_result);
    }

    /**
     * maxNum2 is both the plural selector and the number shown, e.g. 9 picks the plural form
     * reading 9.
     */
    private void showMaxNumDialog(int maxNum2) {
        maxNumDialog = DialogHelper.showSingleButtonDialog(GroupUserSelectorActivity.this, "",
            getResources().getQuantityString(SnsStringResIds.sns_selected_user_max_num, maxNum2, maxNum2),
            SnsResource.sns_know, null);
    }

    /**
     * 227 shows the invite limit text, 1009 closes the screen without a toast, every other code
     * shows the generic server failure text.
     */
    private void handleErrorCode(int resultCode) {
        int resId = SnsResource.sns_server_failed;
        if (227 == resultCode) {
            resId = SnsResource.sns_invite_num_limite_normal;
        } else if (1009 == resultCode) {
            this.finish();
            return;
        }
        ToastUtils2.showActivityToastRes(this, resId);
    }

    /**
     * Returns true when the select-all in scene 1 exceeds maxNum - 1 - disabledIds.length; in that
     * case the box is unchecked and no count is posted. A null disabledIds counts as no disabled
     * ids.
     */
    private boolean checkMaxSelected(boolean ret) {
        // e.g. maxNum 10 with 2 disabled ids allows 7; 7 or more users stops select-all. Otherwise
        // the count posted is users minus disabled ids, e.g. 5 - 2 = 3, or 0 when the box was
        // unchecked.
        int disabledCount = disabledIds == null ? 0 : disabledIds.length;
        if (this.maxNum != 0) {
            int userAreadSelectedsize = users.size();
            int maxAllowMember = this.maxNum - 1 - disabledCount;
            if (userAreadSelectedsize >= maxAllowMember) {
                int maxNum2 = this.maxNum - 1 - disabledCount;
                this.showMaxNumDialog(maxNum2);
                selectAllCheckBox.setChecked(false);
                return true;
            }
        }

        Message msg = handler.obtainMessage(273,
            ret ? (users.size() - disabledCount) : 0);
        handler.sendMessage(msg);
        return false;
    }

    @Override
    protected void initServices() {
        // Sets a null user info result before anything is chosen, so the caller gets result code
        // 100 even if the screen closes without a pick.
        returnUserInfo(null);
        super.initServices();
    }

    @Override
    protected void onConfirmClicked() {
        // Nothing selected or a pending invite dialog stops the confirm. Scenes 0 and 1 return at
        // once and finish; scene 2 waits for the batch delete dialog.
        final ArrayList<User> selected = selectProvider.getSelectedUsers();
        if (selected.size() == 0) {
            // nothing selected
            return;
        }
        if (needsInviteDialog()) {
            return;
        }
        if (0 == scene) {
            // Selected User rows are mapped back to the loaded GroupMember objects so the returned
            // info comes from the member data.
            ArrayList<UserInfo> userInfoArray = GroupUserUtils.groupMembersToUserInfos(mapToMembers(selected));
            returnUserInfoList(userInfoArray);
            this.finish();
        }
        if (1 == scene) {
            ArrayList<UserInfo> userInfoArray = GroupUserUtils.groupMembersToUserInfos(mapToMembers(selected));
            returnUserInfo(userInfoArray);
            this.finish();
        }
        if (2 == scene) {
            showBatchDeleteDialog();
        }
    }

    @Override
    public boolean needsInviteDialog() {
        return super.needsInviteDialog();
    }

    /**
     * Reads mode, limit and scene before the group id, because scene 0 transforms the id string
     * before parsing. A bad id is logged and leaves groupId at its previous value, 0 on first
     * read.
     */
    @Override
    protected void readIntentData() {
        super.readIntentData();
        protocol = (IGroupUserSelectorActivityProtocol) protocolLoader.a();
        selectMode = protocol.getSelectMode();
        maxNum = protocol.getMaxNum();
        scene = protocol.getScene();

        try {
            String groupIdStr = protocol.getGroupId();
            if (scene == 0) {
                groupIdStr = StringHelper.transformPrimary(groupIdStr);
            }
            this.groupId = Long.parseLong(groupIdStr);
        } catch (NumberFormatException e) {
            HwsnsLogger.error("GroupUserSelector", "getIntentData NumberFormatException");
        }
        // Called last because it also depends on scene.
        loadDisabledList();
    }

    /**
     * searchQuery holds the count posted by updateTitle, e.g. "3" gives the plural "selected" text
     * for 3; 0 or a non-number shows the unchosen text, and a non-number is also reported and
     * logged.
     */
    @Override
    protected CharSequence getTitleText() {
        int value = 0;
        try {
            value = Integer.parseInt(searchQuery);
        } catch (NumberFormatException e) {
            OperationBiReporter.getInstance().reportEvent("671400001",
                    "GroupUserSelector_getShowTitleStr",
                    "GroupUserSelectorActivity parser num error,NumberFormatException");
            HwsnsLogger.warn("GroupUserSelector", "parser num error,NumberFormatException");
        }
        return (value == 0 ? this.getString(SnsResource.sns_photo_unchosed)
                : getResources().getQuantityString(SnsStringResIds.sns_selected_user_num, value, value));
    }

    /**
     * Expands the search view but clears its focus and hides the keyboard, so the screen opens
     * without the keyboard. The no-data layout starts hidden.
     */
    @Override
    protected void initSearchBar() {
        searchBarView = findViewById(ResourceIds27.groupuserselector_searchbar);
        searchView = (HwSearchView) findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsResource.sns_search_hint));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBarView.getWindowToken(), 0);
        this.noFriendDataLayout = findViewById(ResourceIds27.no_friend_data_layout);
        if (this.noFriendDataLayout != null) {
            this.noFriendDataLayout.setVisibility(View.GONE);
        }
        UiUtil.setTopMarginOffset(this.noFriendDataLayout, this);
    }

    /**
     * Skipped until the provider exists. The confirm icon is gray and disabled with no selection;
     * on EMUI 5.0 or an unknown version the base class's own icon views are updated, otherwise the
     * action bar's custom view is.
     */
    @Override
    protected void onActionBarReady() {
        if (selectProvider == null) {
            return;
        }
        Drawable endDrawable = this.getDrawable(selectProvider.getSelectedCount() == 0
                ? DrawableResources7.sns_menu_ok_gray
                : DrawableResources7.ic_comfirm);

        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            if (endIcon == null || endLayout == null) {
                return;
            }
            endIcon.setImageDrawable(endDrawable);
            endLayout.setEnabled(selectProvider.getSelectedCount() > 0);
            endLayout.setOnClickListener(confirmClickListener);
            return;
        }

        ActionBarUtils.setEndIcon(getActionBar(), true, endDrawable, confirmClickListener);
        ActionBar actionBar = getActionBar();
        if (actionBar == null || actionBar.getCustomView() == null) {
            return;
        }
        View endLayout = actionBar.getCustomView().findViewById(android.R.id.icon2);
        if (endLayout != null) {
            endLayout.setEnabled(selectProvider.getSelectedCount() > 0);
        }
    }

    /**
     * Parses each disabled id into the shared ignoreList field and returns a copy; an id that is
     * not a number becomes 0. No disabled ids gives an empty array and leaves the field alone.
     */
    public long[] getDisabledIdArray() {
        if (disabledIds == null || disabledIds.length == 0) {
            return new long[0];
        }
        ignoreList = new long[disabledIds.length];
        for (int i = 0; i < disabledIds.length; i++) {
            try {
                ignoreList[i] = Long.parseLong(disabledIds[i]);
            } catch (NumberFormatException e) {
                ignoreList[i] = 0;
            }
        }
        return ignoreList.clone();
    }

    /**
     * Multi-select toggles the row; single-select acts at once on the tapped user: scenes 0 and 1
     * return it and finish, scene 2 asks before deleting. This path converts the User directly
     * rather than through mapToMembers.
     */
    protected void onItemClicked(Handler handler, FunctionViewHolder holder) {
        if (null == holder) {
            return;
        }
        if (1 == selectMode) {
            toggleUser(holder, handler);
        } else {
            FunctionBaseCardBean card = holder.getCard();
            if (!(card instanceof User)) {
                return;
            }
            User user = (User) card;
            final ArrayList<User> selected = new ArrayList<>(1);
            selected.add(user);
            if (0 == scene) {
                ArrayList<UserInfo> userInfoArray = GroupUserUtils.usersToUserInfos(selected);
                returnUserInfoList(userInfoArray);
                this.finish();
            }
            if (1 == scene) {
                ArrayList<UserInfo> userInfoArray = GroupUserUtils.usersToUserInfos(selected);
                returnUserInfo(userInfoArray);
                this.finish();
            }
            if (2 == scene) {
                confirmDeleteDialog = DialogHelper.showCustomBottomDialog(GroupUserSelectorActivity.this, "",
                    getResources().getQuantityString(SnsStringResIds.sns_delete_group_member_info, selected.size(),
                        selected.size()), SnsResource.sns_cancel, SnsResource.sns_delete,
                    new DialogHelper.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ArrayList<UserInfo> userInfoArray = GroupUserUtils.usersToUserInfos(selected);
                                returnUserInfo(userInfoArray);
                                // The dialog is dismissed before finish so it does not outlive the
                                // activity's window.
                                DialogHelper.dismissSafely(GroupUserSelectorActivity.this.confirmDeleteDialog);
                                finish();
                            }

                            @Override
                            public void performCancel() {
                            }
                        });
            }
        }
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {

    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        onItemClicked(handler, holder);
    }

    public void showInviteSuccessDialog() {
        // Starts the group list load whose callback posts message 1000 to the handler.
        TaskExecutor2.getInstance().execute(groupListLoader(), groupListCallback(handler));
    }

    @Override
    public void onSelectionChanged(int curHeight, int preHeight) {
        super.onSelectionChanged(curHeight, preHeight);
        HwsnsLogger.info("GroupUserSelector", "onSoftInputChanged");
    }

    @Override
    protected void onUserSelected(User user) {
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {

    }

    /**
     * Scene 0 result: the list is serialised with Gson, passed through
     * StringHelper.transformSecondary and stored as one string, with result code 100.
     */
    protected void returnUserInfoList(ArrayList<UserInfo> userInfoArray) {
        ActivityResultBuilder builder = ActivityResultBuilder.create(this);
        IGroupUserSelectorActivityResult r = (IGroupUserSelectorActivityResult) builder.getResult();
        String tmpStr = new Gson().toJson(userInfoArray);
        r.setUserInfoList(StringHelper.transformSecondary(tmpStr));
        setResult(100, builder.toIntent());
    }

    public void showErrorToast(int deviceStatus, int sourceId) {
        int toastStrId = SNSHttpCode.getErrResId(deviceStatus, sourceId);
        ToastUtils2.showActivityToastRes(this, toastStrId);
    }

    /**
     * The member and group lookups run in the task body; results go back as message 338 with the
     * cross-site flag, which is false when the group is not found, and the UI update happens in
     * onGroupMembersLoaded.
     */
    protected void loadGroupMemberList(long groupId) {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable job) {
                ArrayList<GroupMember> groupMemberList = GroupMemberManager.getInstance()
                        .getNormalMembersWithoutBots(groupId);
                Group group = GroupManager.getInstance().getGroupById(groupId);
                boolean isSpArea = (group != null) && group.isSpecialFlag();

                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 338;

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyGroupMemberList", groupMemberList);
                    bundle.putBoolean("isCrossSiteGroup", isSpArea);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return true;
            }
        });
    }

    /**
     * Scenes 1 and 2 and the null result: stores the list as is with result code 100; a later call
     * replaces an earlier result.
     */
    protected void returnUserInfo(ArrayList<UserInfo> userInfoArray) {
        ActivityResultBuilder builder = ActivityResultBuilder.create(this);
        IGroupUserSelectorActivityResult mr = (IGroupUserSelectorActivityResult) builder.getResult();
        mr.setUserInfo(userInfoArray);
        setResult(100, builder.toIntent());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Multi-select starts with the gray confirm icon; onActionBarReady swaps it once something
        // is selected.
        if (selectMode == 1) {
            Drawable endDrawable = this.getDrawable(DrawableResources7.sns_menu_ok_gray);
            ActionBarUtils.setEndIcon(getActionBar(), true, endDrawable, confirmClickListener);
        }

        setActionBarColor(getActionBar(), ColorRes3.emui_color_subbg);
    }

    /**
     * The search task posts to the handler; codes 3 and 4 both end in handleSearchResult.
     */
    @Override
    protected void searchUsers(String query) {
        // The select-all row stays hidden during a search and comes back in onClose only in
        // multi-select.
        allLayout.setVisibility(View.GONE);
        GroupMemberSearchTask task = new GroupMemberSearchTask(handler);
        task.search(query, groupId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and data is handled here; the base class still sees
        // every result.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            Bundle bundle = safeIntent.getExtras();
            handleResultBundle(bundle);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the protocol cannot be read the method returns before any view is built; the failure
        // is reported and logged.
        try {
            readIntentData();
        } catch (Exception e) {
            OperationBiReporter.getInstance().reportEvent("671400001",
                    "GroupUserSelector_getIntentData", "GroupUserSelectorActivity get intent data exception ");
            HwsnsLogger.error("GroupUserSelector", "GroupUserSelectorActivity get intent data exception ");
            return;
        }
        initActionBar();
        initView();
        onContentReady();
    }

    @Override
    protected void onDestroy() {
        // All three dialogs are dismissed so none outlives the activity.
        DialogHelper.dismissSafely(confirmDeleteDialog);
        DialogHelper.dismissSafely(batchDeleteDialog);
        DialogHelper.dismissSafely(maxNumDialog);
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets a null user info result before the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnUserInfo(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayoutChange(View arg0, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // A zero bottom occurs before the first layout, which would make the difference look like
        // a keyboard change.
        if (oldBottom == 0 || bottom == 0) {
            return;
        }
        int h = bottom - oldBottom;
        HwsnsLogger.info("GroupUserSelector", "onLayoutChange " + Math.abs(h) + " keyHeight " + keyboardThreshold);
        // e.g. bottom falling from 2000 to 1100 gives 900, above a 780 threshold, so it counts as
        // a keyboard change.
        if (Math.abs(h) > keyboardThreshold) {
            // height is changed more than one-third,soft inputs panel maybe
            // shown or hidden
            onSelectionChanged(bottom, oldBottom);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on each resume.
        if (fragmentLayout != null) {
            fragmentLayout.addOnLayoutChangeListener(this);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The incoming title is replaced by the count text, and the action bar is rebuilt to show
        // it.
        super.onTitleChanged(getTitleText(), color);
        initActionBar();
    }

    /**
     * Shows either the list or the empty layouts, never both.
     */
    @Override
    protected void setListVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.GONE);
            }
            if (noFriendDataLayout != null) {
                noFriendDataLayout.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            if (noFriendDataLayout != null) {
                noFriendDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onClose() {
        if (0 == selectMode) {
            allLayout.setVisibility(View.GONE);
        }

        if (1 == selectMode) {
            allLayout.setVisibility(View.VISIBLE);
        }

        if (noFriendDataLayout != null) {
            noFriendDataLayout.setVisibility(View.GONE);
        }

        recyclerView.setVisibility(View.VISIBLE);
        selectProvider.exitSearchMode();
        return false;
    }
}
