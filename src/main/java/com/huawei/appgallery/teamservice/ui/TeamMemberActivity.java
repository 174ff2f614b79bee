/*
 * Shows the members of one team group in a grid and lets the user remove some of them.
 * needInitView reads the group id and the starting edit mode from the launch protocol.
 * requestFirstPageData then fetches up to 100 members from the SNS module's GroupMemberQuery and
 * puts the logged-in user first. Scrolling to the bottom fetches further pages. The popup menu or
 * the protocol turns on edit mode, where the right title icon sends a delete request for the
 * selected user IDs, returns result 100 and closes. Back and the title arrow leave edit mode first
 * and only close the screen when not editing.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.appgallery.quicknotekit.ActivityResultBuilder;
import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.appgallery.quicknotekit.ConfigIntegers;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds3;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.SnsManager2;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.ui.ITeamManageProtocol;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamDelGrpMemberRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamDelGrpMemberResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGroupMemberBean;
import com.huawei.appgallery.teamservice.item.TeamMemberListAdapter;
import com.huawei.sns.welink.group.api.GroupMemberQuery;
import com.huawei.sns.welink.group.entry.GroupMemberEntry;
import com.huawei.sns.welink.group.entry.GrpMemberListEntry;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two lists: allMembers is every member loaded so far, and members is what the adapter
 * shows, refilled from allMembers on each mode switch.
 */
@ActivityProtocol(protocol = ITeamManageProtocol.class, alias = "teammember")
public class TeamMemberActivity extends TeamCommonLoadingActivity implements View.OnClickListener {
    /**
     * Page size for both the first request and each later page.
     */
    private static final int MEMBER_LOAD_COUNT = 100;
    private static final String TAG = "TeamMemberActivity";
    private HwPopWindow popWindow;
    private RecyclerView memberListView;
    private List<TeamGroupMemberBean> members = new ArrayList<>();
    private List<TeamGroupMemberBean> allMembers = new ArrayList<>();
    private TeamMemberListAdapter memberAdapter;
    /**
     * True while members can be selected for deletion; it decides what the title icons show and
     * do.
     */
    private boolean editMode;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private HwTextView titleText;
    private long groupId;
    /**
     * Member count reported by the server with the first page; paging stops once allMembers
     * reaches this size.
     */
    private int totalMemberSize = 0;
    /**
     * Set while a later-page request is in flight, so scroll events cannot start a second one.
     */
    private boolean loadingMore;
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Shared by the back key and the title arrow: in edit mode it only switches back to view mode
     * and redraws, otherwise it finishes the activity.
     */
    private void initLoadingContainer() {
        if (editMode) {
            editMode = !editMode;
            initNetworkRemindBar();
        } else {
            finish();
        }
    }

    /**
     * Syncs the title text, both icons and the adapter with editMode. createTitleView calls this
     * before any adapter exists, so only the title part runs then.
     */
    private void initNetworkRemindBar() {
        if (editMode) {
            titleText.setText(getResources().getString(StringRes5.teamservice_edit_member));
            leftIcon.setImageResource(QuickNoteDrawableIds3.ic_cancel);
            rightIcon.setImageResource(QuickNoteDrawableIds3.ic_comfirm);
        } else {
            titleText.setText(getResources().getString(StringRes5.teamservice_team_member));
            leftIcon.setImageResource(QuickNoteDrawableIds3.back);
            rightIcon.setImageResource(QuickNoteDrawableIds3.ic_more_list);
        }
        if (memberAdapter != null) {
            // Leaving edit mode drops the selection, so re-entering edit mode starts with nothing
            // selected.
            if (!editMode && !ListUtils.isListEmpty(memberAdapter.getUserIdList())) {
                memberAdapter.getUserIdList().clear();
            }
            memberAdapter.setDeletable(editMode);

            // Refills the shown list from allMembers, so the grid always shows the full loaded set
            // after a mode switch.
            members.clear();
            members.addAll(allMembers);
            memberAdapter.setMembers(members);
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The right icon confirms in edit mode and opens the menu otherwise; with no member selected,
     * the confirm does nothing.
     */
    private void onMoreClicked() {

        if (editMode) {
            if (memberAdapter != null && !ListUtils.isListEmpty(memberAdapter.getUserIdList())) {
                deleteSelectedMembers();
            }
        } else {
            ArrayList<PopupMenuItem> items = buildPopMenuItems();
            showPopWindow(items);
        }
    }

    /**
     * The loading dialog shown here also makes onClick ignore taps until the response arrives, so
     * one selection cannot be submitted twice.
     */
    private void deleteSelectedMembers() {
        showDialogLoading();
        // The request carries the group id, the adapter's selected user ID list and the current
        // user's own ID.
        TeamBaseSNSRequestBean requestBean = new TeamDelGrpMemberRequestBean();
        ((TeamDelGrpMemberRequestBean.DelGrpMemberJsonBean) requestBean.getRequestJsonBean()).setGrpID(groupId);
        ((TeamDelGrpMemberRequestBean.DelGrpMemberJsonBean) requestBean.getRequestJsonBean()).setUserList(memberAdapter.getUserIdList());
        ((TeamDelGrpMemberRequestBean.DelGrpMemberJsonBean) requestBean.getRequestJsonBean()).setUserID(UserSession.getInstance().getUserId());
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean requestBean2, ResponseBean responseBean2) {
            }

            @Override
            public void notifyResult(RequestBean requestBean2, ResponseBean responseBean2) {
                dismissDialogLoading();
                // Success needs all four checks: the expected bean type, response code 0, result
                // code 0 and no carried exception.
                if (responseBean2 instanceof TeamDelGrpMemberResponseBean && responseBean2.getResponseCode() == 0 && 0 == ((TeamDelGrpMemberResponseBean) responseBean2).getResultCode() && ((TeamDelGrpMemberResponseBean) responseBean2).getCException() == null) {
                    TeamService.INSTANCE.info(TAG, "getGroupInfo sns service success");
                    ToastHelper.showToast(getResources().getString(StringRes5.teamservice_bot_delete_success));
                    ActivityResultBuilder activityResultBuilder = ActivityResultBuilder.create(TeamMemberActivity.this);
                    // Result code 100 tells the caller that members were removed before this
                    // screen closes.
                    setResult(100, activityResultBuilder.toIntent());
                    finish();
                } else if (responseBean2 instanceof TeamDelGrpMemberResponseBean && ((TeamDelGrpMemberResponseBean) responseBean2).getCException() != null && ((TeamDelGrpMemberResponseBean) responseBean2).getCException().getErrorCode() != 1002) {
                    TeamService.INSTANCE.info(TAG, "getGroupInfo sns service fail errorCode:" + ((TeamDelGrpMemberResponseBean) responseBean2).getCException().getErrorCode());
                    ToastHelper.showToast(getResources().getString(StringRes5.teamservice_bot_delete_fail));
                } else {
                    TeamService.INSTANCE.info(TAG, "getGroupInfo sns service fail");
                    ToastHelper.showToast(getResources().getString(StringRes5.connect_server_fail_prompt_toast));
                }
            }
        });
    }

    /**
     * Column count comes from an integer resource, with a separate value when MultiWindowUtil says
     * the grid needs adjusting.
     */
    private int getEntranceColumnCount() {
        boolean isNeedLayout = MultiWindowUtil.isNeedAdjustGridLayout(this);
        return getResources().getInteger(
                isNeedLayout ? ConfigIntegers.teamservice_entrance_item_num_multi_window : ConfigIntegers.teamservice_entrance_item_num);
    }

    @Override
    public boolean useSubbgStyle() {
        return false;
    }

    /**
     * Builds a single entry, so the menu listener needs no index check.
     */
    private ArrayList<PopupMenuItem> buildPopMenuItems() {
        ArrayList<PopupMenuItem> items = new ArrayList<>();
        PopupMenuItem menuItem = new PopupMenuItem();
        menuItem.setMenuName(getResources().getString(StringRes5.teamservice_edit_member));
        items.add(menuItem);
        return items;
    }

    @Override
    public boolean needInitView() {
        // Without a protocol, this returns false and groupId and editMode keep their defaults.
        ITeamManageProtocol protocol = (ITeamManageProtocol) protocolHolder.a();
        if (protocol == null) {
            TeamService.INSTANCE.info(TAG, "protocol is null");
            return false;
        }
        groupId = protocol.getGroupId();
        editMode = protocol.getEdit();
        return true;
    }

    @Override
    public void onLoadingRetry() {
        // Retry repeats the first-page request from offset 0.
        requestFirstPageData();
    }

    @Override
    protected void applyNavigationBarColor() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, TeamServiceColorResources.emui_white));
    }

    @Override
    public View createContentView(ViewGroup viewGroup) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(TeamServiceLayoutRes.teamservice_activity_team_member, viewGroup, false);
        memberListView = view.findViewById(ViewIds10.member_list_view);
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener can cast
        // to LinearLayoutManager and call findLastVisibleItemPosition.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, getEntranceColumnCount());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        memberListView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public View createTitleView(ViewGroup viewGroup) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(TeamServiceLayoutRes.hispace_hasbutton_title, viewGroup, false);
        View v = view.findViewById(ViewIds10.hiappbase_arrow_layout);
        titleText = view.findViewById(ViewIds10.title_text);
        // Both clickable views go through SingleClickProxy with this activity as the listener, so
        // onClick tells them apart by view id.
        v.setOnClickListener(new SingleClickProxy(this));
        leftIcon = view.findViewById(ViewIds10.up);
        // Both icons get the same tint, so any drawable that initNetworkRemindBar swaps in takes
        // the primary text color.
        leftIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, TeamServiceColorResources.appgallery_text_color_primary)));
        leftIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        rightIcon = view.findViewById(ViewIds10.icon2);
        rightIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, TeamServiceColorResources.appgallery_text_color_primary)));
        rightIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        rightIcon.setOnClickListener(new SingleClickProxy(this));
        // Sets the initial title and icons from the editMode value read by needInitView.
        initNetworkRemindBar();
        return view;
    }

    @Override
    public void onClick(View v) {
        // While the delete dialog is up, both title actions are ignored.
        if (isDialogLoadingShowing()) {
            TeamService.INSTANCE.info(TAG, "click is fast");
            return;
        }
        if (v.getId() == ViewIds10.icon2) {
            onMoreClicked();
        } else if (v.getId() == ViewIds10.hiappbase_arrow_layout) {
            initLoadingContainer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新布局member页面的展示列数，避免布局被截断
        if (memberListView != null) {
            RecyclerView.LayoutManager layoutManager = memberListView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(getEntranceColumnCount());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a window that may still be showing so it does not outlive the activity.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and sent through the same edit-or-finish path as
        // the title arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            initLoadingContainer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * loadingMore is cleared in the callback whether the request succeeds or fails, so a failed
     * page can be retried by scrolling again.
     */
    private void loadMoreMembers() {
        loadingMore = true;
        // The offset subtracts one for the self entry that handleFirstPage puts first. With 100
        // fetched members plus self, allMembers holds 101 if every entry converts, and the next
        // page starts at offset 100.
        ServiceManager.getManager().lookup("ModuleSNS").create(GroupMemberQuery.class).getGrpMemberListEntry(
                StringHelper.transformSecondary(String.valueOf(groupId)), false, false,
                allMembers.size() - 1, MEMBER_LOAD_COUNT)
                .addOnCompleteListener((CompleteCallback<GrpMemberListEntry>) result -> {
                    loadingMore = false;
                    if (result == null || !result.isSuccessful() || result.getResult() == null) {
                        TeamService.INSTANCE.info(TAG, "loadMore fail");
                        return;
                    }
                    TeamService.INSTANCE.info(TAG, "loadMore success");
                    onLoadCompleted(0);
                    appendPage(result);
                });
    }

    /**
     * Same query as loadMoreMembers but from offset 0. On success it ends the loading state and
     * replaces both lists.
     */
    private void requestFirstPageData() {
        ServiceManager.getManager().lookup("ModuleSNS").create(GroupMemberQuery.class).getGrpMemberListEntry(
                StringHelper.transformSecondary(String.valueOf(groupId)), false, false,
                0, MEMBER_LOAD_COUNT)
                .addOnCompleteListener((CompleteCallback<GrpMemberListEntry>) result -> {
                    // A failed first page shows the error state, and onLoadingRetry repeats this
                    // same request. A failed later page, by contrast, is only logged.
                    if (result == null || !result.isSuccessful() || result.getResult() == null) {
                        TeamService.INSTANCE.info(TAG, "requestFirstPageData fail");
                        showContentError(3);
                        return;
                    }
                    TeamService.INSTANCE.info(TAG, "requestFirstPageData success");
                    onLoadCompleted(0);
                    handleFirstPage(result);
                });
    }

    /**
     * Creates the adapter and scroll listener only on the first call; later calls just hand over
     * the list and refresh.
     */
    private void initMemberAdapter() {
        if (memberAdapter != null) {
            memberAdapter.setMembers(members);
        } else {
            memberAdapter = new TeamMemberListAdapter(this, members);
            // The adapter starts in the mode taken from the protocol, so the screen can open
            // already in edit mode.
            memberAdapter.setDeletable(editMode);
            memberListView.setAdapter(memberAdapter);
            memberListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                    // 加载更多成员列表
                    if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
                        return;
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
                    int lastPosition = layoutManager.findLastVisibleItemPosition();

                    int itemCount = recyclerView.getChildCount();
                    // A page is requested only when scrolling stops with the last item visible and
                    // the list has children on screen.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == lastItemPosition && itemCount > 0) {
                        // Stops when the loaded count equals the server total, or while a page
                        // request is in flight.
                        if (allMembers.size() != totalMemberSize && !loadingMore) {
                            loadMoreMembers();
                        }
                        TeamService.INSTANCE.info(TAG, "Load more!");
                    }
                }

                @Override
                public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 展示弹出菜单窗口。
     *
     * @param items 菜单项列表
     */
    private void showPopWindow(ArrayList<PopupMenuItem> items) {
        // The window and its items are built only on the first call; later calls reuse them and
        // just show the window under the right icon.
        if (popWindow == null) {
            popWindow = new HwPopWindow(this, new HwPopWindow.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int index) {
                    // Any menu item toggles edit mode, since the menu only ever holds the edit
                    // entry.
                    editMode = !editMode;
                    initNetworkRemindBar();
                }
            });
            popWindow.setTouchOutsideEnabled(true);
            popWindow.setItems(items);
            popWindow.build();

        }
        popWindow.showAsMenu(rightIcon);
    }

    private void handleFirstPage(Task<GrpMemberListEntry> task) {
        // The total is saved before the list is changed, so it is the server's figure whether or
        // not the self entry is counted.
        totalMemberSize = task.getResult().getMemberSize();
        List<GroupMemberEntry> memberEntryList = task.getResult().getGroupMemberList();
        // The returned list is changed in place to put the self entry first.
        if (memberEntryList != null) {
            // 将当前登录用户的信息插入到member列表的第一位
            memberEntryList.add(0, task.getResult().getSelfGroupMemberEntry());
        } else {
            // 当成员列表为空，则默认只有一位成员，即当前已登录用户
            memberEntryList = new ArrayList<>();
            memberEntryList.add(task.getResult().getSelfGroupMemberEntry());
        }

        updateMemberList(memberEntryList);
    }

    /**
     * Appends the converted page to both lists. An empty page changes nothing and causes no
     * refresh.
     */
    private void appendPage(Task<GrpMemberListEntry> task) {
        List<TeamGroupMemberBean> memberBeans = new ArrayList<>(
                SnsManager2.getInstance().convertMembers(task.getResult().getGroupMemberList()));
        if (memberBeans.size() > 0) {
            members.addAll(memberBeans);
            allMembers.addAll(memberBeans);
            memberAdapter.setMembers(members);
            memberAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces both lists with the converted entries; allMembers is the copy that
     * initNetworkRemindBar later restores members from.
     */
    private void updateMemberList(List<GroupMemberEntry> memberEntryList) {
        List<TeamGroupMemberBean> memberBeans = new ArrayList<>(
                SnsManager2.getInstance().convertMembers(memberEntryList));
        members.clear();
        members.addAll(memberBeans);
        allMembers.clear();
        allMembers.addAll(members);
        initMemberAdapter();
    }
}
