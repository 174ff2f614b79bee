/*
 * Shows all members of one group in a grid, with search, add and remove actions. onCreate reads
 * the group id, builds the views and asks GroupInfoTask for the group. Each async reply comes back
 * through ActivityHandler, and its message codes chain the steps: the group (328, or 329 after a
 * sync), then the members (2376), then the member count (2390), which sets the title. Grid clicks
 * dispatch by card view type to a member detail screen, an address selector for inviting, or a
 * group user selector for removing; add and delete replies reload the member list. Typing a query
 * swaps the grid for a result list fed by message 3. The fields group, memberList, memberCount and
 * directAddAllowed are shared across these callbacks, and until 2390 arrives memberCount is 0, so
 * invite-limit checks count only the new users.
 */
package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ResourceIds29;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.logic.group.DeleteGroupMemberTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberQueryTask;
import com.huawei.sns.logic.group.GroupMemberSearchTask;
import com.huawei.sns.logic.group.sort.GroupMemberSort;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupApplyCard;
import com.huawei.sns.model.group.GroupCardList;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupSettingsCard;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.viewholder.NormalGroupMemberViewHolder;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.selector.SelectorAdapter;
import com.huawei.sns.ui.selector.UserSelectorAdapter;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.MultiWindowUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.sns.welink.common.api.UserInfo;
import com.huawei.sns.welink.selector.api.IAddressSelectorActivityResult;
import com.huawei.sns.welink.selector.api.IGroupUserSelectorActivityResult;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class ShowAllGroupMemberActivity extends SNSBaseActivity
        implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    private static final String TAG = "showAllGroupMemberActivity";

    /**
     * Minimum gap in milliseconds between two handled grid clicks; faster taps are logged and
     * dropped by MemberItemClickListener.
     */
    private static final int MAX_CLICK_INTERVAL = 500;

    private GridView gridView = null;

    private LinearLayout noDataLayout;

    private RelativeLayout searchLayout = null;

    private long groupId;

    private HwSearchView searchView;

    private LoadingDialog progressDialog;

    private ActionBar actionBar;

    private GridViewAdapter gridAdapter;

    /**
     * Cards shown in the grid: members followed by any extra cards. The same list object is handed
     * to each GridViewAdapter, whose setMemberList sorts it in place, so the positions used by
     * selectMembers and deleteMember refer to the sorted order.
     */
    private ArrayList<FunctionBaseCardBean> memberList = new ArrayList<>();

    /**
     * Starts as an empty Group until setGroup or inviteMembers replaces it; requests and card
     * choices read its status and create time.
     */
    private Group group = new Group();

    /**
     * Set by applyDisplaySideMode: 1 when the group reports default permission, else 0.
     */
    protected int memberRole = 1;

    /**
     * Member total from message 2390; stays 0 until that reply arrives, and inviteMembers and
     * checkMemberLimit add it to the number being invited.
     */
    private int memberCount;

    /**
     * Text input dialog from showAddMemberDialog, kept so the limit replies (272, 273) and
     * onDestroy can reach and dismiss it.
     */
    private AlertDialog inviteDialog;

    /**
     * Result of Group.isVerifyRequired for the last users passed to inviteMembers; addMembers
     * reads it to choose between the cause dialog and a direct invite.
     */
    private boolean directAddAllowed;

    private long lastClickTime;

    private AlertDialog tipDialog = null;

    protected ListView fastSearchList;

    protected SelectorAdapter searchAdapter;

    private MemberItemClickListener itemClickListener;

    /**
     * Opens the detail screen for a search hit, indexing searchResults, which holds the list the
     * adapter shows once showSearchResults has accepted it.
     */
    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Drops a click that TimeFormatUtils.isThrottled reports as falling within 800 ms of
            // the previous one.
            if (TimeFormatUtils.isThrottled(800L)) {
                return;
            }

            if (searchResults != null && searchResults.size() > 0) {
                SNSSearchBean item = searchResults.get(position);
                Intent intent = new Intent(ShowAllGroupMemberActivity.this, UserDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundle.putLong("bundleKeyUserId", item.getUserId());
                Origin myOrigin = null;
                // Type-five groups pass source type 8 with origin 9; all others pass 2 with origin
                // 5. openMemberDetail uses the same mapping.
                if (Group.isTypeFive(group.getStatus())) {
                    bundle.putInt("bundleKeysrcType", 8);
                    bundle.putParcelable("sns_frd_origin", new Origin(9));
                    myOrigin = new Origin(9);
                } else {
                    bundle.putInt("bundleKeysrcType", 2);
                    bundle.putParcelable("sns_frd_origin", new Origin(5));
                    myOrigin = new Origin(5);
                }
                bundle.putParcelable("sns_my_origin", myOrigin);
                bundle.putLong("bundleKeyGroupId", groupId);
                bundle.putInt("bundleKeyFriendAddType", User.Channel.SUGGEST.ordinal());
                intent.putExtras(bundle);
                IntentUtils.safeStartActivity(ShowAllGroupMemberActivity.this, intent);
            }
        }
    };

    /**
     * Last search list accepted, or the last empty result; null before any search.
     */
    private ArrayList<SNSSearchBean> searchResults = null;

    /**
     * Receives every async task reply; see ActivityHandler for the message codes.
     */
    private Handler handler = new ActivityHandler(this);

    /**
     * Keeps the search view expanded and not iconified with no submit button, routes query changes
     * and close to this activity, and adds start padding only when EmuiHelper knows the version
     * and isEmui11OrLater is false.
     */
    private void initSearchView() {
        searchView = (HwSearchView) findViewById(ResourceIds27.search_view);
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(SnsResource.sns_search_hint));
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui11OrLater()) {
            int padding = getResources().getDimensionPixelSize(DimenRes.sns_search_view_padding);
            searchView.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * Hides rather than dismisses, so showProgress can show the same dialog again.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * groupId stays 0 when the intent, its extras or the groupId key is missing.
     */
    private void readGroupIdFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("groupId")) {
                groupId = bundle.getLong("groupId");
            }
        }
    }

    /**
     * Requests the group; the reply arrives as message 328 and goes to loadGroupFromBundle.
     */
    private void requestGroupDetail() {
        GroupInfoTask groupInfoTask = new GroupInfoTask(handler);
        groupInfoTask.loadGroupAsync(328, groupId);
    }

    /**
     * Requests member details for the current group; the reply 2376 goes to
     * handleMemberListBundle. Also called after every successful add or delete to reload the grid.
     */
    private void requestMemberList() {
        GroupMemberQueryTask queryTask = new GroupMemberQueryTask(handler);
        queryTask.postGroupMemberDetails(2376, group);
    }

    /**
     * Fallback when message 328 carries no group; GroupManager replies with 329, handled by
     * handleGroupBundle.
     */
    private void requestGroupById() {
        GroupManager.getInstance().syncGroupInfo(handler, 329, groupId);
    }

    /**
     * Reply to message 273: turns the invite dialog's description line red and shows the limit
     * text there, leaving the dialog open.
     */
    private void showMemberLimitText() {
        if (inviteDialog != null) {
            TextView dialogDescribeTextView = (TextView) inviteDialog.findViewById(
                    ResourceIds27.dialog_describe_textview);
            dialogDescribeTextView.setVisibility(View.VISIBLE);
            dialogDescribeTextView.setTextColor(Color.RED);
            dialogDescribeTextView.setText(getResources().getString(
                    SnsResource.sns_contain_limited_text));
        }
    }

    /**
     * Opens the text input dialog used when an invitation needs a cause. Submitting trims the
     * input and sends it with the users through inviteGroupMembersWithSource; the reply comes back
     * as 226, 227 or 228.
     */
    private AlertDialog showAddMemberDialog(final Context context, String joinGroupCause,
            final ArrayList<User> users) {
        inviteDialog = DialogHelper.showTextInputDialogWithOptions((Activity) context,
                context.getString(SnsResource.sns_team_add_member),
                context.getString(SnsResource.sns_group_add_memeber_content), "", SnsResource.sns_cancel,
                SnsResource.sns_button_send, new DialogHelper.TextInputCallback() {
                    @Override
                    public void onInputChanged(EditText editText) {
                    }

                    @Override
                    public void onInputSubmitted(EditText editText) {
                        String cause = editText.getText().toString().trim();
                        setEnabled(false);
                        new AddGroupMemberTask(handler).inviteGroupMembersWithSource(
                                group.getGroupId(), users, group.getStatus(),
                                3, cause, "1");
                    }
                }, true, true);
        // Enables the send button from the start, so an empty cause can be sent.
        inviteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

        return inviteDialog;
    }

    /**
     * Dispatches a grid click by card view type. For 36, the card two slots before the clicked
     * position supplies the group id for the selector; at position 0 or 1 getItem returns null and
     * deleteMember ignores it.
     */
    private void doMemberAttrImage(int position, FunctionBaseCardBean tempItem) {
        // 34: member card, 35: add card, 36: delete card
        if (tempItem.getViewType() == 34
                && tempItem instanceof GroupMember) {
            openMemberDetail(tempItem);
        } else if (35 == tempItem.getViewType()) {
            selectMembers(position);
        } else if (36 == tempItem.getViewType()) {
            deleteMember(gridAdapter.getItem(position - 2));
        } else {
            HwsnsLogger.info(TAG, "doClickEvent no match.");
        }
    }

    /**
     * Reply to message 272. Closes any open invite dialog first, and cross-site users skip the
     * limit check. Example: 3 invited users, memberCount 198 and a limit of 200 give 201 >= 200,
     * so the tip dialog from initServices appears.
     */
    private void checkMemberLimit(int jsonMemberSize, boolean isCrossSiteUser) {
        if (inviteDialog != null) {
            DialogHelper.setShowingField(inviteDialog, true);
            inviteDialog.dismiss();
        }
        if (isCrossSiteUser) {
            return;
        }
        // The limit comes from ParamManager.getHeightOverride(); inviteMembers compares against
        // the same value.
        int mGroupCreateInviteNum = ParamManager.getInstance().getHeightOverride();
        if (jsonMemberSize + memberCount >= mGroupCreateInviteNum) {
            initServices();
        }
    }

    /**
     * Reply to message 2376. Asks for the member total (2390) before drawing the grid, so the
     * title updates when that second reply arrives.
     */
    private void handleMemberListBundle(Bundle data) {
        if (data == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(data);
        ArrayList<GroupMember> members = safeBundle.getParcelableArrayList("bundleKeyGroupMemberList");
        if (members == null) {
            return;
        }
        GroupMemberQueryTask queryTask = new GroupMemberQueryTask(handler);
        queryTask.postGroupMemberSize(2390, groupId);
        refreshMemberGrid(members);
    }

    /**
     * Starts the group user selector for the member's group. The callback converts the chosen
     * users to members and removes them, and ignores a null result or an empty selection.
     */
    private void deleteMember(final FunctionBaseCardBean item) {
        if (!(item instanceof GroupMember)) {
            return;
        }
        final GroupMember member = (GroupMember) item;
        ActivityBoundTask<IGroupUserSelectorActivityResult> callback =
                new ActivityBoundTask<IGroupUserSelectorActivityResult>() {
                    @Override
                    public void handleResult(int resultCode, IGroupUserSelectorActivityResult selectResult) {
                        if (selectResult == null) {
                            HwsnsLogger.info(TAG, "deleteMember, result is null.");
                            return;
                        }

                        ArrayList<UserInfo> userInfos = selectResult.getUserInfo();
                        if (userInfos == null || userInfos.isEmpty()) {
                            HwsnsLogger.info(TAG, "deleteMember, selected is null.");
                            return;
                        }

                        ArrayList<GroupMember> selectedList = GroupSelectorUtils.toGroupMembers(userInfos);
                        HwsnsLogger.info(TAG, "deleteMember, start delete member, size=" + selectedList.size());
                        removeMembers(selectedList);
                    }
                };
        GroupSelectorUtils.startUserSelectorDefault(this, member.getGroupId(), callback);
    }

    /**
     * Takes message 3 (search results) before ActivityHandler's switch runs; returns false for any
     * other code.
     */
    private boolean handleSearchMessage(Message message) {
        if (message.what != 3) {
            return false;
        }

        handleSearchResult(message);
        return true;
    }

    /**
     * Reply to message 329. When the bundle holds no group, the user is told they are not a member
     * and the screen closes.
     */
    private void handleGroupBundle(Bundle data) {
        if (data == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(data);
        Group group = safeBundle.getParcelable("bundleKeyGroup");
        if (group != null) {
            setGroup(group);
        } else {
            ToastUtils2.showActivityToastRes(ShowAllGroupMemberActivity.this,
                    SnsResource.sns_not_group_member);
            finish();
        }
    }

    /**
     * Non-empty results go to showSearchResults, which may still ignore them. Null or empty
     * results are stored and show the no-data layout with both lists hidden.
     */
    private void handleSearchResult(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            return;
        }

        SafeBundle bundle = new SafeBundle(data);
        ArrayList<SNSSearchBean> results = null;
        // Always true when reached through handleSearchMessage.
        if (message.what == 3) {
            results = bundle.getParcelableArrayList("keySearchGroupMemberMatchList");
        }

        if (results != null && results.size() > 0) {
            showSearchResults(results);
        } else {
            searchResults = results;
            switchToSearchList(false);
        }
    }

    /**
     * Every new group triggers a fresh member request, so the grid follows the latest group.
     */
    private void setGroup(Group group) {
        this.group = group;
        requestMemberList();
    }

    private void openMemberDetail(FunctionBaseCardBean tempItem) {
        if (tempItem instanceof GroupMember) {
            GroupMember member = (GroupMember) tempItem;
            Intent intent = new Intent(ShowAllGroupMemberActivity.this, UserDetailActivity.class);
            Bundle bundle = new Bundle();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putLong("bundleKeyUserId", member.getUserId());
            Origin myOrigin = null;
            if (Group.isTypeFive(group.getStatus())) {
                bundle.putInt("bundleKeysrcType", 8);
                bundle.putParcelable("sns_frd_origin", new Origin(9));
                myOrigin = new Origin(9);
            } else {
                bundle.putInt("bundleKeysrcType", 2);
                bundle.putParcelable("sns_frd_origin", new Origin(5));
                myOrigin = new Origin(5);
            }
            bundle.putParcelable("sns_my_origin", myOrigin);
            bundle.putLong("bundleKeyGroupId", member.getGroupId());
            bundle.putInt("bundleKeyFriendAddType", User.Channel.SUGGEST.ordinal());
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(ShowAllGroupMemberActivity.this, intent);
        }
    }

    /**
     * Rebuilds the grid from scratch. Members come first, then an apply card for every group that
     * is not type five, then a settings card only when Group.isSelf holds for the create time and
     * the group is not type five.
     */
    private void refreshMemberGrid(ArrayList<GroupMember> members) {
        boolean isGroupCreator = Group.isSelf(group.getCreateTime());

        GroupCardList groupDetailCardList = new GroupCardList();
        groupDetailCardList.setExpanded2(isGroupCreator);

        int type = group.getStatus();
        boolean isTypeFive = Group.isTypeFive(type);
        boolean hasApplyCard = !isTypeFive;
        boolean hasDisplayGroupSettingsCard = isGroupCreator && !Group.isTypeFive(type);
        for (GroupMember member : members) {
            groupDetailCardList.addChildCard(member);
        }

        if (hasApplyCard) {
            groupDetailCardList.addChildCard(new GroupApplyCard());
        }

        if (hasDisplayGroupSettingsCard) {
            groupDetailCardList.addChildCard(new GroupSettingsCard());
        }
        memberList.clear();
        if (groupDetailCardList.getChildCards() != null) {
            memberList.addAll(groupDetailCardList.getChildCards());
        }
        // Creates a new adapter each time; MemberItemClickListener reads the gridAdapter field, so
        // clicks follow the new one.
        gridAdapter = new GridViewAdapter(this);
        gridAdapter.setMemberList(memberList);
        int number = getResources().getInteger(ResourceIds29.sns_normal_group_member_gridview_numcolumns);
        int normalNum = number;
        // Multi-window layouts replace the resource column count with 5.
        if (MultiWindowUtil.isNeedAdjustGridViewLayout(this)) {
            normalNum = 5;
        }
        gridView.setNumColumns(normalNum);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Reply to message 328: uses the bundled group when present, otherwise syncs the group by id
     * and waits for message 329.
     */
    private void loadGroupFromBundle(Bundle data) {
        if (data == null) {
            return;
        }
        Group group = data.getParcelable("bundleKeyGroup");
        if (null != group) {
            setGroup(group);
        } else {
            requestGroupById();
        }
    }

    /**
     * Reply to message 226. arg1 carries the original error code and arg2 the failure key. The key
     * picks the outcome, and every path that does not return early ends in one toast.
     */
    private void handleErrorMessage(final Message message) {
        int errResId = SnsResource.sns_invite_num_limite_normal;
        int oriErrorCode = message.arg1;
        final int failKey = message.arg2;
        switch (failKey) {
            case 227: {
                errResId = SnsResource.sns_invite_num_limite_normal;
                break;
            }
            // The user is no longer in the group, so the screen closes.
            case 1008:
            case 1010: {
                ToastUtils2.showActivityToastRes(ShowAllGroupMemberActivity.this,
                        SnsResource.sns_not_group_member);
                finish();
                return;
            }
            // Failure key 1016 is ignored without any message.
            case 1016: {
                return;
            }
            // Builds one confirm dialog from two name lists in the bundle. Each part appears only
            // when its names are non-empty, and the non-friend part uses overseas wording when
            // RegionUtils.isOverseas holds. Example: no friend names plus some non-friend names
            // give only the non-friend sentence; both empty give an empty message.
            case 230: {
                Bundle bundle = message.getData();
                if (bundle == null) {
                    return;
                }

                String friendsNick = bundle.getString("BUNDLE_KEY_BRK_FRIENDS_JOINER_TIP_INFO");
                String nonFriendNicksByChat =
                        bundle.getString("BUNDLE_KEY_NON_FRIENDS_JOINER_TIP_INFO");
                String friendsAddFailTipInfo = getResources().getString(
                        SnsResource.sns_invite_fail_user_chat_dialog_info,
                        LocaleTextUtil.translateString(friendsNick));
                String nonFriendsTipInfo = RegionUtils.isOverseas() ?
                        getResources().getString(SnsResource.sns_invite_non_friend_chat_info_dialog_europe,
                        LocaleTextUtil.translateString(nonFriendNicksByChat)) :
                        getResources().getString(SnsResource.sns_invite_non_friend_chat_info_dialog,
                        LocaleTextUtil.translateString(nonFriendNicksByChat));
                String tipInfo = TextUtils.isEmpty(friendsNick) ? "" : friendsAddFailTipInfo;

                String tipMessage = TextUtils.isEmpty(nonFriendNicksByChat)
                        ? tipInfo : tipInfo + nonFriendsTipInfo;

                tipDialog = DialogHelper.showConfirmDialog(ShowAllGroupMemberActivity.this,
                        tipMessage, null);
                DialogHelper.showDialog(ShowAllGroupMemberActivity.this, tipDialog);
                return;
            }
            default: {
                // Other keys map to a string through SNSHttpCode.getErrResId, using both codes.
                errResId = SNSHttpCode.getErrResId(oriErrorCode, failKey);
                break;
            }
        }
        ToastUtils2.showActivityToastRes(ShowAllGroupMemberActivity.this, errResId);
    }

    /**
     * When Group.isSelf is false for the create time and directAddAllowed holds, the cause dialog
     * opens; otherwise the users are invited at once. Progress is shown in both branches and
     * hidden when the handler receives the reply.
     */
    private void addMembers(ArrayList<User> users) {
        showProgress(SnsResource.sns_loading);
        if (!Group.isSelf(group.getCreateTime()) && directAddAllowed) {
            showAddMemberDialog(this, "", users);
        } else {
            showProgress(SnsResource.sns_loading);
            AddGroupMemberTask addMemberTask = new AddGroupMemberTask(handler);
            addMemberTask.inviteGroupMembers(group.getGroupId(), users, group.getStatus(),
                    3);
        }
    }

    /**
     * Reply to message 2390. Stores the member total for limit checks and writes it into the
     * title, using ActionBarUtils when the version is unknown or isEmui50 holds, and the base
     * activity helpers otherwise.
     */
    private void showMemberCount(Bundle data) {
        if (data == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(data);
        memberCount = safeBundle.getInt("bundleKeyGroupMemberSize");
        String memberCountStr = getString(SnsResource.sns_normal_group_member_num, memberCount);
        if (actionBar != null) {
            if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                ActionBarUtils.setupTitleBar(actionBar, this, false, memberCountStr, null,
                        getDrawable(DrawableResources7.back),
                        null, new BackClickListener(), null, getColor(ColorRes3.sns_bg_color));
            } else {
                setupActionBarTitle(actionBar, memberCountStr, new BackClickListener());
                setActionBarColor(actionBar, ColorRes3.sns_bg_color);
            }
        }
    }

    /**
     * Deletion replies with 324, which hides progress and reloads the members.
     */
    private void removeMembers(ArrayList<GroupMember> list) {
        showProgress(SnsResource.sns_loading);
        DeleteGroupMemberTask deleteGroupMemberTask = new DeleteGroupMemberTask(handler);
        deleteGroupMemberTask.deleteMembers(this, 324, list);
    }

    /**
     * Shows results only when the first result's title equals the current query text, so replies
     * to earlier queries are dropped. searchResults is updated together with the adapter so that
     * clicks index the same list.
     */
    private void showSearchResults(ArrayList<SNSSearchBean> searchInfos) {
        CharSequence cs = searchView.getQuery();
        SNSSearchBean searchInfo = searchInfos.get(0);
        if (cs != null && searchInfo != null && cs.toString().equals(searchInfo.getTitle())) {
            switchToSearchList(true);

            searchResults = searchInfos;
            searchAdapter.setSearchData(searchInfos);
        }
    }

    /**
     * Asks before inviting once the count reaches the limit; confirming runs addMembers, and
     * cancelling does nothing.
     */
    private void confirmInvite(final ArrayList<User> users) {
        DialogHelper.showConfirmCancelDialog(this, null, getString(SnsResource.sns_grp_invite_dialog_info),
                SnsResource.sns_cancel, SnsResource.sns_btn_invite,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        addMembers(users);
                    }

                    @Override
                    public void performCancel() {
                    }
                });
    }

    /**
     * Must run after setContentView, because every view is looked up by id. The grid starts with
     * the empty memberList until message 2376 arrives.
     */
    private void initView() {
        gridView = findViewById(ResourceIds27.grid_view_memeber);
        searchLayout = findViewById(ResourceIds27.search_layout);

        // For the range isEmui40To41 reports, removes the search bar's side margins and sets the
        // grid's start margin to 1.5 times sns_margin_left_right24.
        if (EmuiHelper.isEmui40To41()) {
            LinearLayout.LayoutParams searchViewLayoutParam =
                    (LinearLayout.LayoutParams)searchLayout.getLayoutParams();
            if (null != searchViewLayoutParam) {
                searchViewLayoutParam.leftMargin = 0;
                searchViewLayoutParam.rightMargin = 0;
            }
            RelativeLayout.LayoutParams gridViewLayoutParam =
                    (RelativeLayout.LayoutParams)gridView.getLayoutParams();
            if (null != gridViewLayoutParam) {
                gridViewLayoutParam.setMarginStart((int) (getResources().getDimension(
                        DimenRes.sns_margin_left_right24) * 1.5));
                gridViewLayoutParam.leftMargin = (int) (getResources().getDimension(
                        DimenRes.sns_margin_left_right24) * 1.5);
            }
        }

        initSearchView();
        gridAdapter = new GridViewAdapter(this);
        gridAdapter.setMemberList(memberList);
        itemClickListener = new MemberItemClickListener();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(itemClickListener);

        fastSearchList = (ListView) findViewById(ResourceIds27.sns_fast_search_list);
        searchAdapter = new UserSelectorAdapter(getBaseContext(), true, true);
        fastSearchList.setAdapter(searchAdapter);
        fastSearchList.setOnItemClickListener(searchItemClickListener);

        noDataLayout = (LinearLayout) findViewById(ResourceIds27.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Collects the user ids of the member cards before the add card and passes them, joined, as
     * ids the selector should not offer. Example: an add card at position 3 after three members
     * gives a three-id array; a slot that holds no member stays 0.
     */
    private void selectMembers(int position) {
        long[] joinTimes = new long[position];
        for (int i = 0; i < position; i++) {
            FunctionBaseCardBean item = gridAdapter.getItem(i);
            if (null == item) {
                continue;
            }
            if (item instanceof GroupMember) {
                GroupMember member = (GroupMember) item;
                joinTimes[i] = member.getUserId();
            }
        }
        // Chosen users go through inviteMembers, which applies the limit and verification checks;
        // a null or empty choice does nothing.
        ActivityBoundTask<IAddressSelectorActivityResult> callback = new ActivityBoundTask<IAddressSelectorActivityResult>() {
            @Override
            public void handleResult(int resultType, IAddressSelectorActivityResult result) {
                if (result == null) {
                    return;
                }

                ArrayList userInfoArrayList = result.getUserInfo();
                if (userInfoArrayList != null && !userInfoArrayList.isEmpty()) {
                    inviteMembers(userInfoArrayList);
                }
            }
        };
        String disableId = StringUtil2.joinLongs(joinTimes);
        NormalGroupMemberViewHolder.startUserSelector(this,
                1,
                2, "11",
                disableId, callback);
    }

    /**
     * Creates the dialog once and reuses it afterwards, so its text stays the one from the first
     * id.
     */
    private void showProgress(int id) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(id), true);
        }
        progressDialog.show();
    }

    /**
     * true shows the result list; false shows only the no-data layout. The grid is hidden in both
     * cases and comes back only in onClose.
     */
    private void switchToSearchList(boolean fastSearch) {
        if (fastSearch) {
            fastSearchList.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            fastSearchList.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the current group's default-permission flag to memberRole (1 or 0) and returns it.
     */
    public int applyDisplaySideMode() {
        Group group = this.group;
        if (group != null) {
            boolean isSoftResizeModeForGroup = group.isDefaultPermission();
            if (isSoftResizeModeForGroup) {
                memberRole = 1;
            } else {
                memberRole = 0;
            }
        }
        return memberRole;
    }

    /**
     * Shows a single-button tip about the member limit; closing it also dismisses the invite
     * dialog when one exists.
     */
    public void initServices() {
        DialogHelper.showSingleButtonDialog(this, "", getString(
                SnsResource.sns_group_more_member_tip),
                SnsResource.sns_close, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (inviteDialog != null) {
                            DialogHelper.setShowingField(inviteDialog, true);
                            inviteDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The group is fetched again from GroupManager before verification is checked. If it is not
     * found, the field is kept and nothing is invited.
     */
    public void inviteMembers(ArrayList<User> users) {
        if (users == null) {
            return;
        }
        // Adds the current member total to the number of users being invited.
        int dropCount = users.size();
        int mGroupCreateInviteNum = ParamManager.getInstance().getHeightOverride();
        int totalCount = dropCount + memberCount;

        Group cachedGroup = GroupManager.getInstance().getGroupById(group.getGroupId());
        if (cachedGroup == null) {
            HwsnsLogger.info(TAG, "Not found the group.");
            return;
        }
        group = cachedGroup;
        // Recomputed on every invite from the refetched group and these users.
        directAddAllowed = group.isVerifyRequired(users);
        HwsnsLogger.info(TAG, "preAddToMember, grpLimit:" + mGroupCreateInviteNum
                + ",totalCount:" + totalCount);

        // Example: memberCount 198, 3 users and a limit of 200 give 201 >= 200. Without
        // directAddAllowed the user confirms first; with it, addMembers runs at once and may open
        // the cause dialog.
        if (directAddAllowed != true && totalCount >= mGroupCreateInviteNum) {
            confirmInvite(users);
        } else {
            addMembers(users);
        }
    }

    /**
     * A blank or whitespace-only query restores the grid through onClose; anything else starts a
     * member search whose reply is message 3. Returning false leaves default handling to the
     * search view.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query.trim())) {
            onClose();
        } else {
            GroupMemberSearchTask searchTask = new GroupMemberSearchTask(handler);
            searchTask.search(query,groupId);
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Request code 2 with RESULT_OK carries the members to remove under memberList; the superclass
     * still receives every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Bundle intentDataBundle = new SafeIntent(data).getExtras();
            if (null != intentDataBundle) {
                SafeBundle safeBundle = new SafeBundle(intentDataBundle);
                ArrayList<GroupMember> groupMemberArrayList = safeBundle.getParcelableArrayList("memberList");
                removeMembers(groupMemberArrayList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the group so the grid is rebuilt with a column count for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestGroupDetail();
    }

    /**
     * Order matters: the group id must be read before requestGroupDetail, and the layout must be
     * set before initView looks up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        if ((actionBar != null) && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        readGroupIdFromIntent();

        setContentView(SnsLayoutRes.sns_show_allgroup_activity);

        initView();
        setContentInsetsListener();

        requestGroupDetail();
    }

    /**
     * Closes any dialogs still open so none outlive the activity; the invite dialog's input loses
     * focus first.
     */
    @Override
    protected void onDestroy() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (null != searchView) {
            searchView.clearFocus();
        }
        dismissProgress();
        if ((inviteDialog != null) && inviteDialog.isShowing()) {
            EditText usernameEdit = inviteDialog.findViewById(ResourceIds27.username_edit);
            usernameEdit.clearFocus();
            inviteDialog.dismiss();
            inviteDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Clears search focus whenever the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchView.clearFocus();
    }

    /**
     * Restores the grid and hides the results and the no-data view; returning false lets the
     * search view close in its default way.
     */
    @Override
    public boolean onClose() {
        fastSearchList.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Adapter over the shared card list, keeping one view holder per recycled cell.
     */
    private static class GridViewAdapter extends BaseAdapter {
        private Context context;

        private ArrayList<FunctionBaseCardBean> memberList;

        private GridViewAdapter.ViewHolder mHolder;

        public GridViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (memberList == null || memberList.size() == 0) {
                return 0;
            }
            return memberList.size();
        }

        @Override
        public FunctionBaseCardBean getItem(int position) {
            if (memberList == null) {
                return null;
            }
            // Out-of-range positions, including negative ones, return null instead of throwing.
            if (position >= 0 && position <= memberList.size() - 1) {
                return memberList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FunctionBaseCardBean item = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        SnsLayoutRes.sns_normal_group_member_item, parent, false);
                mHolder = new GridViewAdapter.ViewHolder();
                mHolder.imageView = convertView.findViewById(ResourceIds27.image_member_image);
                mHolder.nameView = (TextView) convertView.findViewById(ResourceIds27.text_member_name);
                convertView.setTag(mHolder);
            } else {
                mHolder = (GridViewAdapter.ViewHolder) convertView.getTag();
            }

            // Type 34 members show their head image and best name; type 35 shows a tinted add
            // icon; every other type shows a tinted delete icon.
            if (item != null) {
                if (item.getViewType() == 34
                        && item instanceof GroupMember) {
                    GroupMember member = (GroupMember) item;
                    HeadImageManager.displayHeadImageWithLoad(member.getUserId(), mHolder.imageView,
                            member.getEmail(), member.getAccount(), member.getCompany());
                    mHolder.nameView.setText(member.getBestName());
                } else if (item.getViewType() == 35) {
                    Drawable drawable = context.getResources().getDrawable(
                            DrawableResources7.sns_ic_add_group_member);
                    drawable.setTint(context.getResources().getColor(ColorRes3.sns_color_primary));
                    mHolder.imageView.setImageDrawable(drawable);
                    mHolder.nameView.setText(SnsResource.sns_btn_add);
                } else {
                    Drawable drawable = context.getResources().getDrawable(
                            DrawableResources7.sns_ic_del_group_member);
                    drawable.setTint(context.getResources().getColor(ColorRes3.sns_color_primary));
                    mHolder.imageView.setImageDrawable(drawable);
                    mHolder.nameView.setText(SnsResource.sns_delete);
                }
            }
            return convertView;
        }

        /**
         * Sorts the given list in place with GroupMemberSort(0) when it holds more than two cards,
         * then keeps the same reference, so the activity's memberList is reordered too.
         */
        public void setMemberList(ArrayList<FunctionBaseCardBean> memberList) {
            if (memberList.size() > 2) {
                Collections.sort(memberList, new GroupMemberSort(0));
            }
            this.memberList = memberList;
        }

        static class ViewHolder {
            ImageView imageView;

            TextView nameView;
        }
    }

    /**
     * Holds the activity weakly so queued replies don't keep a destroyed screen alive; messages
     * are dropped when it is gone or finishing.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<ShowAllGroupMemberActivity> activityRef;

        public ActivityHandler(ShowAllGroupMemberActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ShowAllGroupMemberActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            if (activity.handleSearchMessage(message)) {
                return;
            }
            switch (message.what) {
                case 328: {
                    activity.loadGroupFromBundle(message.getData());
                    break;
                }

                case 2376: {
                    activity.handleMemberListBundle(message.getData());
                    break;

                }

                case 2390:
                    activity.showMemberCount(message.getData());
                    break;

                case 329:
                    activity.handleGroupBundle(message.getData());
                    break;

                // Member limit reached while the invite dialog is open.
                case 273: {
                    activity.showMemberLimitText();
                    break;
                }

                // Limit reply carrying the invited count and the cross-site flag.
                case 272: {
                    Bundle data = message.getData();
                    if (data != null) {
                        SafeBundle safeBundle = new SafeBundle(data);
                        activity.checkMemberLimit(safeBundle.getInt("groupMemberSize"),
                                safeBundle.getBoolean("isCrossSiteUser"));
                    }
                    break;
                }

                // Add succeeded: reload the members.
                case 227:
                case 228: {
                    activity.dismissProgress();
                    activity.requestMemberList();
                    break;
                }

                // Add failed: show the matching error.
                case 226: {
                    activity.dismissProgress();
                    activity.handleErrorMessage(message);
                    break;
                }

                // Delete finished: reload the members.
                case 324: {
                    activity.dismissProgress();
                    activity.requestMemberList();
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Allows one grid click per MAX_CLICK_INTERVAL and passes non-null cards to doMemberAttrImage.
     */
    private class MemberItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (System.currentTimeMillis() - lastClickTime < MAX_CLICK_INTERVAL) {
                HwsnsLogger.info(TAG, "click too fast.");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            FunctionBaseCardBean item = gridAdapter.getItem(position);
            if (null != item) {
                doMemberAttrImage(position, item);
            }
        }
    }

    /**
     * The back arrow in the title bar closes the screen.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
