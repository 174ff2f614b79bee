/*
 * Shows a team's management or info screen, depending on whether the caller marked the user as
 * manager, and lets the user rename the team, change their own nickname in the team, browse or
 * edit members, hand over admin rights, open the group chat or dismiss the team. Launch arguments
 * are read first in needInitView, which sets groupId and isManage; the view builders then branch
 * on isManage. Group info and the member list are fetched separately: the name request only fills
 * teamNameText, while the member query drives the loading state, memberList, mSelfMemberBean and
 * the nickname row. Each rename runs inside a loading dialog that onClick treats as a lock until
 * the server callback dismisses it.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsManager2;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamServiceImpl;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.ui.ITeamManageProtocol;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGetGroupInfoRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGetGroupInfoResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGroupMemberBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamModifyMbNickNameRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamModifyNameRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamUpdateGroupInfoResponseBean;
import com.huawei.appgallery.teamservice.view.InputLengthWatcher;
import com.huawei.appgallery.teamservice.view.TeamMemberLayout;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.welink.group.api.GroupMemberQuery;
import com.huawei.sns.welink.group.entry.GroupMemberEntry;
import com.huawei.sns.welink.group.entry.GrpMemberListEntry;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the alias "teammanager" with ITeamManageProtocol as its launch contract;
 * loading and error states come from TeamCommonLoadingActivity, and every clickable view in the
 * title bar and content is routed through a SingleClickProxy into this class's onClick.
 */
@ActivityProtocol(alias = "teammanager", protocol = ITeamManageProtocol.class)
public class TeamManageActivity extends TeamCommonLoadingActivity
        implements View.OnClickListener {

    /**
     * 显示更多的item
     */
    private ImageView moreIcon;

    /**
     * needInitView casts the result of its a() call to ITeamManageProtocol and refuses to
     * initialise when that result is null, so groupId and isManage come only from here.
     */
    private com.huawei.hmf.services.ui.a protocolHolder =
            com.huawei.hmf.services.ui.a.a(this);

    // 成员信息展示与跳转
    private TeamMemberLayout memberLayout;

    /**
     * 当前群ID
     */
    private long groupId;
    /**
     * 是否为管理员
     */
    private boolean isManage;

    // 转让管理员权限
    private RelativeLayout transferAdminLayout;

    // 加入群聊
    private HwColumnLinearLayout joinChatLayout;

    /**
     * Set in refreshGroupInfoLayout to element 0 of memberList, where the user's own entry is
     * placed. Because it is the same object held in the list, changing its nickname and redrawing
     * the grid shows the new name without a refetch.
     */
    private TeamGroupMemberBean mSelfMemberBean;// 自己的对象信息
    /**
     * Written from the member query and after a successful nickname change; also read to prefill
     * the nickname dialog, so it must hold the current name when the dialog opens.
     */
    private TextView nickNameText;
    /**
     * Filled by requestGroupInfo and after a successful rename, and read to prefill the team name
     * dialog.
     */
    private TextView teamNameText;

    /**
     * Built lazily on the first tap of the more icon and reused afterwards; onDestroy dismisses it
     * if it exists.
     */
    private HwPopWindow popWindow;

    /**
     * Never reassigned: refreshGroupInfoLayout clears and refills this same list, and it is the
     * list handed to memberLayout.setGridData, so element 0 stays the user's own entry.
     */
    private List<TeamGroupMemberBean> memberList = new ArrayList<>();

    // 从群成员页返回后正在请求群成员列表时为true，此时onResume不再重复请求
    private boolean isDeleteGetMemberList = false;

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    /**
     * Runs before the views are built. It reads groupId and the manager flag from the launch
     * protocol; isManage is true only when getIsManage() returns exactly 1, so 0 or 2 both give
     * the member view. A missing protocol logs and returns false, and groupId and isManage keep
     * their defaults of 0 and false.
     */
    @Override
    public boolean needInitView() {
        ITeamManageProtocol protocol = (ITeamManageProtocol) protocolHolder.a();
        if (protocol == null) {
            TeamService.INSTANCE.info("TeamManageActivity", "protocol is null");
        } else {
            groupId = protocol.getGroupId();
            isManage = protocol.getIsManage() == 1;
            return true;
        }
        return false;
    }

    /**
     * Starts both fetches independently. Only the member query result calls onLoadCompleted or
     * showContentError, so a failed group info request never moves the page into an error state.
     */
    @Override
    public void onLoadingRetry() {
        requestGroupInfo();
        requestMemberList(false);
    }

    /**
     * Sends a group info request carrying the current group ID and the signed-in user's ID; its
     * only effect on the screen is the team name text.
     */
    private void requestGroupInfo() {
        TeamService.INSTANCE.info("TeamManageActivity", "requestGroupInfo");
        TeamBaseSNSRequestBean teamGetGroupInfoRequestBean = new TeamGetGroupInfoRequestBean();
        ((TeamGetGroupInfoRequestBean.TeamGetGroupInfoJsonBean) teamGetGroupInfoRequestBean
                .getRequestJsonBean())
                .setGrpID(groupId);
        ((TeamGetGroupInfoRequestBean.TeamGetGroupInfoJsonBean) teamGetGroupInfoRequestBean
                .getRequestJsonBean())
                .setUserID(UserSession.getInstance().getUserId());
        ServerRequestHelper.sendRequest(teamGetGroupInfoRequestBean,
                new ServerResultListener() {

                    @Override
                    public void prePostResult(RequestBean requestBean,
                                              ResponseBean responseBean) {

                    }

                    @Override
                    public void notifyResult(RequestBean requestBean,
                                  ResponseBean responseBean) {
                        // Success needs all four checks: the expected response type, response code
                        // 0, result code 0 and no attached exception.
                        if (responseBean instanceof TeamGetGroupInfoResponseBean
                                && responseBean.getResponseCode() == 0
                                && ((TeamGetGroupInfoResponseBean) responseBean).getResultCode()
                                    == 0
                                && ((TeamGetGroupInfoResponseBean) responseBean)
                                    .getCException() == null) {

                            TeamService.INSTANCE.info("TeamManageActivity", "requestGroupInfo success");

                            // The name is only replaced when both the response body and its group
                            // info are present; otherwise the text keeps its previous value.
                            if (((TeamGetGroupInfoResponseBean) responseBean)
                                    .getGetGroupInfoRsp() != null
                                    && ((TeamGetGroupInfoResponseBean) responseBean)
                                    .getGetGroupInfoRsp().getGroupInfo()
                                    != null) {
                                teamNameText.setText(
                                        ((TeamGetGroupInfoResponseBean) responseBean)
                                                .getGetGroupInfoRsp()
                                                .getGroupInfo()
                                                .getGrpName());
                            }
                        } else if (responseBean instanceof TeamGetGroupInfoResponseBean
                                && ((TeamGetGroupInfoResponseBean) responseBean).getCException()
                                != null) {
                            // Error code 1002 is logged nowhere and shows nothing; any other code
                            // is logged and produces the generic connection failure toast. A
                            // response with no exception that still failed the success check shows
                            // nothing at all.
                            if (((TeamGetGroupInfoResponseBean) responseBean).getCException().getErrorCode()
                                    != 1002) {
                                TeamService.INSTANCE.info("TeamManageActivity", "getGroupInfo sns service fail:"
                                        + ((TeamGetGroupInfoResponseBean) responseBean)
                                        .getCException()
                                        .getErrorCode());
                                ToastHelper.showToast(
                                        getResources()
                                                .getString(StringResources.connect_server_fail_prompt_toast));
                            }
                        }
                    }
                });
    }

    /**
     * 设置自己的群昵称
     */
    private void setSelfNickName() {
        // Does nothing until both the nickname view exists and the self entry is known. The shown
        // text falls back in order: in-team nickname, remark name, account nickname, then the "no
        // nickname" string. For example, an empty in-team nickname and a remark name of "Lee"
        // shows "Lee".
        if (nickNameText != null && mSelfMemberBean != null) {
            TeamService.INSTANCE.info("TeamManageActivity", "mNickNameTv != null && mSelfMemberBean != null");

            if (!TextUtils.isEmpty(mSelfMemberBean.getMbNickName())) {
                nickNameText.setText(mSelfMemberBean.getMbNickName());
            } else if (!TextUtils.isEmpty(mSelfMemberBean.getUserRemarkName())) {
                nickNameText.setText(mSelfMemberBean.getUserRemarkName());
            } else if (!TextUtils.isEmpty(mSelfMemberBean.getUserNickname())) {
                nickNameText.setText(mSelfMemberBean.getUserNickname());
            } else {
                nickNameText.setText(getResources().getString(StringResources.teamservice_no_nickname));
            }
        }
    }

    /**
     * 处理菜单项点击
     *
     * @param item 被点击的菜单项
     */
    private void handleMenuItem(PopupMenuItem item) {
        // Matches the tapped item by its display text against the same string resources
        // createMenuItems uses, so both places must keep using the same resources or the tap does
        // nothing. Editing opens the member page in edit mode; any unmatched name is ignored.
        if (TextUtils.equals(
                item.getMenuName(),
                getResources()
                        .getString(StringResources.teamservice_edit_member))) {
            // 调转群成员页
            jumpToTeamMember(true);
        } else if (TextUtils.equals(
                item.getMenuName(),
                getResources()
                        .getString(StringResources.teamservice_team_dismiss))) {
            showDismissTeamDialog();
        }
    }

    @Override
    public View createContentView(ViewGroup viewGroup) {
        // Inflates the content layout and wires every row to this activity; it reads isManage, so
        // needInitView must already have run.
        View view =
                getLayoutInflater()
                        .inflate(
                                LayoutResources.teamservice_activity_team_manage, viewGroup, false);

        memberLayout = view.findViewById(ViewIds.team_manage_member_layout);
        // "View more" opens the member page read-only, unlike the menu's edit entry, which passes
        // true.
        memberLayout.setViewMoreClickListener(
                new SingleClickListener() {

                    // view more
                    @Override
                    public void onSingleClick(View v) {
                        jumpToTeamMember(false);
                    }
                });

        // 群名称修改
        RelativeLayout changeTeamName = view.findViewById(ViewIds.team_manage_name_layout);
        // Both rename rows share onClick, which tells them apart by view ID and picks the team or
        // nickname dialog.
        changeTeamName.setOnClickListener(new SingleClickProxy(this));

        // 群昵称修改
        RelativeLayout changeTeamMyName = view.findViewById(ViewIds.team_manage_myname_layout);
        changeTeamMyName.setOnClickListener(new SingleClickProxy(this));
        nickNameText = view.findViewById(ViewIds.team_manage_myname);
        teamNameText = view.findViewById(ViewIds.team_manage_name);

        transferAdminLayout =
                view.findViewById(ViewIds.team_manage_transfer_admin_rights_layout);
        transferAdminLayout.setOnClickListener(new SingleClickProxy(this));

        joinChatLayout = view.findViewById(ViewIds.join_chat_layout);
        HwButton joinChatButton = view.findViewById(ViewIds.join_chat_button);
        joinChatButton.setOnClickListener(new SingleClickProxy(this));

        // Managers see the admin transfer row and no join button; everyone else sees the join
        // button and no transfer row.
        if (isManage) {
            joinChatLayout.setVisibility(View.GONE);
            transferAdminLayout.setVisibility(View.VISIBLE);
        } else {
            joinChatLayout.setVisibility(View.VISIBLE);
            transferAdminLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View createTitleView(ViewGroup viewGroup) {
        // Builds the title bar: the back arrow and the more icon both go to onClick, which
        // finishes the activity or opens the menu.
        View titleView = getLayoutInflater().inflate(LayoutResources.hispace_hasbutton_title, viewGroup, false);
        View view = titleView.findViewById(ViewIds.hiappbase_arrow_layout);
        HwTextView tv = titleView.findViewById(ViewIds.title_text);
        view.setOnClickListener(new SingleClickProxy(this));
        ImageView upIcon = titleView.findViewById(ViewIds.up);
        // Both icons are tinted with the primary text color using SRC_IN, so the drawable's own
        // colors are replaced by that tint.
        upIcon.setImageTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(this, ColorResources.appgallery_text_color_primary)));
        upIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        // The more icon is set up the same way for both roles; this method does not change its
        // visibility by isManage.
        moreIcon = titleView.findViewById(ViewIds.icon2);
        moreIcon.setImageTintList(
                ColorStateList.valueOf(
                        ContextCompat.getColor(this, ColorResources.appgallery_text_color_primary)));
        moreIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        moreIcon.setOnClickListener(new SingleClickProxy(this));
        moreIcon.setImageResource(DrawableIds.ic_more_list);

        // The title and the up icon depend on the role: managers get the manage title with a back
        // arrow, others get the info title with a cancel icon.
        if (isManage) {
            tv.setText(getResources().getString(StringResources.teamservice_team_manage_title));
            upIcon.setImageResource(DrawableIds.back);
        } else {
            tv.setText(getResources().getString(StringResources.teamservice_team_info_title));
            upIcon.setImageResource(DrawableIds.ic_cancel);
        }

        return titleView;
    }

    /**
     * 编辑群名称。
     */
    public void doEditTeamName(HwDialogFragment fragment, String grpName) {
        // Called from the rename dialog after showDialogLoading. Sends the new name with the group
        // and user IDs. Whatever the outcome, the callback ends by hiding the loading dialog and
        // closing the rename dialog.
        TeamService.INSTANCE.info("TeamManageActivity", "doEditTeamNameConfirm");

        TeamBaseSNSRequestBean teamModifyNameRequestBean = new TeamModifyNameRequestBean();
        ((TeamModifyNameRequestBean.TeamNameJsonBean) teamModifyNameRequestBean
                .getRequestJsonBean())
                .setGrpID(groupId);
        ((TeamModifyNameRequestBean.TeamNameJsonBean) teamModifyNameRequestBean
                .getRequestJsonBean())
                .setUserID(UserSession.getInstance().getUserId());
        ((TeamModifyNameRequestBean.TeamNameJsonBean) teamModifyNameRequestBean
                .getRequestJsonBean())
                .setGrpName(grpName);
        ServerRequestHelper.sendRequest(teamModifyNameRequestBean,
                new ServerResultListener() {

            @Override
            public void prePostResult(RequestBean requestBean,
                                      ResponseBean responseBean) {
            }

            @Override
            public void notifyResult(RequestBean requestBean,
                                  ResponseBean responseBean) {
                // On success the text shows the name that was sent; no new group info request is
                // made.
                if (responseBean instanceof TeamUpdateGroupInfoResponseBean
                        && responseBean.getResponseCode() == 0
                        && ((TeamUpdateGroupInfoResponseBean) responseBean).getResultCode() == 0
                        && ((TeamUpdateGroupInfoResponseBean) responseBean)
                            .getCException()
                            == null) {

                    TeamService.INSTANCE.info(
                            "TeamManageActivity",
                            "doEditTeamNameConfirm sns service success");

                    teamNameText.setText(grpName);
                } else if (responseBean instanceof TeamUpdateGroupInfoResponseBean) {
                    // A non-1002 exception code is passed to SnsManager2.showError together with
                    // the result code. A missing exception or code 1002 gets the generic failure
                    // toast, so here, unlike requestGroupInfo, 1002 is not silent.
                    if (((TeamUpdateGroupInfoResponseBean) responseBean).getCException() != null
                            && ((TeamUpdateGroupInfoResponseBean) responseBean).getCException().getErrorCode()
                            != 1002) {
                        TeamService.INSTANCE.info("TeamManageActivity",
                                "doEditTeamNameConfirm sns service fail"
                                        + ((TeamUpdateGroupInfoResponseBean) responseBean)
                                        .getCException()
                                        .getErrorCode());

                        SnsManager2.getInstance()
                                .showError(
                                        TeamManageActivity.this,
                                        0,
                                        ((TeamUpdateGroupInfoResponseBean) responseBean).getResultCode());
                    } else {
                        ToastHelper.showToast(
                                            getResources()
                                                    .getString(StringResources.connect_server_fail_prompt_toast));
                    }
                } else {
                    // Any other response type counts as a connection failure.
                    ToastHelper.showToast(
                            getResources()
                                    .getString(StringResources.connect_server_fail_prompt_toast));
                }
                // Runs on every path; if skipped, isDialogLoadingShowing stays true and onClick
                // would drop every later tap.
                dismissDialogLoading();
                // The allowing-state-loss variant lets the dialog close even if the callback
                // arrives after the activity has saved its state.
                fragment.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Same flow as doEditTeamName, but for the user's own in-team nickname. It accepts any
     * TeamBaseSNSResponseBean and, on success, updates both the text and the member grid through
     * updateMyNickName.
     */
    public void modifyMbNickName(HwDialogFragment fg, String newName) {
        TeamBaseSNSRequestBean teamModifyMbNickNameRequestBean =
                new TeamModifyMbNickNameRequestBean();
        ((TeamModifyMbNickNameRequestBean.TeamModifyMbNickNameJsonBean)
                teamModifyMbNickNameRequestBean.getRequestJsonBean())
                .setGrpID(groupId);
        ((TeamModifyMbNickNameRequestBean.TeamModifyMbNickNameJsonBean)
                teamModifyMbNickNameRequestBean.getRequestJsonBean())
                .setUserID(UserSession.getInstance().getUserId());
        ((TeamModifyMbNickNameRequestBean.TeamModifyMbNickNameJsonBean)
                teamModifyMbNickNameRequestBean.getRequestJsonBean())
                .setMbNickName(newName);
        ServerRequestHelper.sendRequest(teamModifyMbNickNameRequestBean,
                new ServerResultListener() {

            @Override
            public void prePostResult(RequestBean requestBean,
                                      ResponseBean responseBean) {
            }

            @Override
            public void notifyResult(RequestBean requestBean,
                                  ResponseBean responseBean) {
                if (responseBean instanceof TeamBaseSNSResponseBean
                        && responseBean.getResponseCode() == 0
                        && ((TeamBaseSNSResponseBean) responseBean).getResultCode() == 0
                        && ((TeamBaseSNSResponseBean) responseBean).getCException() == null) {

                    TeamService.INSTANCE.info("TeamManageActivity", "modifyMbNickName sns service success");
                    updateMyNickName(newName);
                } else if (responseBean instanceof TeamBaseSNSResponseBean
                        && ((TeamBaseSNSResponseBean) responseBean).getCException() != null) {
                    TeamService.INSTANCE.info("TeamManageActivity", "modifyMbNickName sns service fail:"
                            + ((TeamBaseSNSResponseBean) responseBean)
                            .getCException()
                            .getErrorCode());
                    // Codes 1029 and 1046 get the restricted-content toast, 1002 shows nothing,
                    // and any other code shows the generic failure toast.
                    if (((TeamBaseSNSResponseBean) responseBean).getCException().getErrorCode()
                            == 1029
                            || ((TeamBaseSNSResponseBean) responseBean)
                            .getCException()
                            .getErrorCode()
                            == 1046
                    ) {
                        ToastHelper.showToast(
                                            getResources()
                                                    .getString(StringResources.teamservice_contain_limited_text));
                    } else if (((TeamBaseSNSResponseBean) responseBean).getCException().getErrorCode()
                            != 1002) {
                        ToastHelper.showToast(
                                getResources()
                                        .getString(StringResources.connect_server_fail_prompt_toast));
                    }
                } else {
                    // Covers responses of another type and failures with no exception attached.
                    ToastHelper.showToast(
                                        getResources()
                                                .getString(StringResources.connect_server_fail_prompt_toast));
                }
                // As in doEditTeamName, always releases the loading lock and closes the dialog,
                // whatever the result.
                dismissDialogLoading();
                fg.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The text is always updated. The member grid is redrawn only when the self entry is known:
     * editing mSelfMemberBean changes element 0 of memberList in place, so the grid shows the new
     * nickname.
     */
    private void updateMyNickName(String newName) {
        nickNameText.setText(newName);
        if (mSelfMemberBean != null && memberList != null) {
            mSelfMemberBean.setMbNickName(newName);
            memberLayout.setGridData(memberList, 0);
        }
    }

    /**
     * Opens the member page for this group; isDeleteAction selects edit mode. Only result code 100
     * from that page triggers a member reload with isDelete true, and the flag set first makes the
     * onResume on return skip its own reload.
     */
    private void jumpToTeamMember(boolean isDeleteAction) {
        // show member page
        j jump2Member =
                ServiceManager.getManager().lookup("TeamService").createUIModule("teammember");
        ITeamManageProtocol memberProtocal = (ITeamManageProtocol) jump2Member.a();
        memberProtocal.setGroupId(groupId);
        memberProtocal.setEdit(isDeleteAction);
        com.huawei.hmf.services.ui.d.a().a(this, jump2Member, new ActivityBoundTask() {
            @Override
            public void handleResult(int resultCode, Object data) {
                if (resultCode == 100) {
                    TeamService.INSTANCE.info("TeamManageActivity", "jumpToTeamMemberActivity requestMemberList");
                    // Set before the request so the onResume that follows on return sees it; the
                    // query's completion listener clears it.
                    isDeleteGetMemberList = true;
                    requestMemberList(true);
                }
            }

        });
    }

    /**
     * 请求群成员列表
     */
    private void requestMemberList(boolean isDelete) {
        // The group ID is passed as its decimal string run through
        // StringHelper.transformSecondary, and isDelete is passed straight through; the other
        // arguments are fixed.
        ServiceManager.getManager()
                .lookup("ModuleSNS")
                .create(GroupMemberQuery.class)
                .getGrpMemberListEntry(
                        StringHelper.transformSecondary(String.valueOf(groupId)),
                        isDelete,
                        false,
                        0,
                        100)
                .addOnCompleteListener(
                        result -> {
                            // Cleared on both success and failure, so later resumes reload the
                            // list again.
                            isDeleteGetMemberList = false;
                            if (result != null && result.isSuccessful() && result.getResult() != null) {
                                TeamService.INSTANCE.info("TeamManageActivity", "requestMemberList success");
                                // Success ends the loading state and fills the member views;
                                // failure shows error state 3 for the whole page.
                                onLoadCompleted(0);
                                refreshGroupInfoLayout(result);
                            } else {
                                TeamService.INSTANCE.info("TeamManageActivity", "requestMemberList fail");
                                showContentError(3);
                            }
                        });
    }

    /**
     * Puts the user's own entry at index 0: it is inserted in front of the returned list, or
     * becomes the only element when that list is null. For example, members [A, B] with self S
     * become [S, A, B], and S becomes mSelfMemberBean. The shown count comes from getMemberSize,
     * not from the list length.
     */
    private void refreshGroupInfoLayout(Task<GrpMemberListEntry> result) {
        TeamService.INSTANCE.info("TeamManageActivity", "refershGroupInfoLayout");
        List<GroupMemberEntry> groupMemberList = result.getResult().getGroupMemberList();
        if (groupMemberList != null) {
            groupMemberList.add(0, result.getResult().getSelfGroupMemberEntry());
        } else {
            groupMemberList = new ArrayList<>();
            groupMemberList.add(result.getResult().getSelfGroupMemberEntry());
        }
        // 获取转换后的成员列表
        List<TeamGroupMemberBean> inviteMemberList =
                SnsManager2.getInstance().convertMembers(groupMemberList);
        // Refilling the existing list, instead of replacing it, keeps the reference memberLayout
        // already holds valid.
        memberList.clear();
        memberList.addAll(inviteMemberList);
        if (memberLayout != null) {
            memberLayout.setGrpID(groupId);
            memberLayout.setGridData(memberList, 0);
            memberLayout.setNumberText(result.getResult().getMemberSize());
        }
        // Element 0 is the converted self entry only as long as convertMembers keeps the input
        // order.
        mSelfMemberBean = memberList.get(0);

        TeamService.INSTANCE.info("TeamManageActivity", "setSelfNickName :"
                + (mSelfMemberBean != null));
        setSelfNickName();
    }

    @Override
    public void onClick(View v) {
        // While a rename is in flight, the loading dialog blocks every tap here, which prevents a
        // second request or a second dialog.
        if (isDialogLoadingShowing()) {
            TeamService.INSTANCE.info("TeamManageActivity", "click is fast");
            return;
        }
        if (v.getId() == ViewIds.team_manage_myname_layout) {
            showModifyNameDialog(false);
        } else if (v.getId() == ViewIds.team_manage_name_layout) {
            showModifyNameDialog(true);
        } else if (v.getId() == ViewIds.team_manage_transfer_admin_rights_layout) {
            // Opens the user selector for this group in transfer mode, excluding the user; nothing
            // waits for a result, so the screen is not refreshed from here.
            Intent intent = new Intent();
            intent.setClass(this, UserSelectorActivity.class);
            intent.putExtra("select_mode", 0);
            intent.putExtra("groupId", groupId);
            intent.putExtra("isContainSelf", false);
            intent.putExtra("isTransferGroup", true);
            intent.putExtra("transferGroupType", 0);
            IntentUtils.safeStartActivity(this, intent);
        } else if (v.getId() == ViewIds.join_chat_button) {
            // 跳转群聊天页
            jumpToGroupChat();
        } else if (v.getId() == ViewIds.icon2) {
            showPopWindow(createMenuItems());
        } else if (v.getId() == ViewIds.hiappbase_arrow_layout) {
            // The title back arrow closes the screen, the same as the hardware back key in
            // onKeyDown.
            finish();
        }
    }

    /**
     * isGroup picks the title, hint and empty-input message for the team name or for the user's
     * nickname. The dialog uses a custom layout, and its listener sends the chosen request.
     */
    private void showModifyNameDialog(boolean isGroup) {
        TeamService.INSTANCE.info(
                "TeamManageActivity", "showModifyNameDialog isTeamModify:" + isGroup);
        String title =
                getResources()
                        .getString(
                                isGroup
                                        ? StringResources.teamservice_change_teamname
                                        : StringResources.teamservice_change_myname);
        String hint =
                getResources()
                        .getString(
                                isGroup
                                        ? StringResources.teamservice_change_teamname_hint
                                        : StringResources.teamservice_change_myname_hint);
        String emptyHint =
                getResources()
                        .getString(
                                isGroup
                                        ? StringResources.teamservice_name_empty
                                        : StringResources.teamservice_nickname_empty);

        HwDialogFragment.DialogBuilder builder =
                new HwDialogFragment.DialogBuilder();
        builder.setTitle(title);
        builder.setCustomLayoutId(LayoutResources.teamservice_manage_change_name_dialog_view);
        builder.setEventListener(
                new DialogListener() {
                    // Filled in onCustomViewInited; onConfirmClicked checks for null in case the
                    // custom view was never set up.
                    HwEditText nameEditText;
                    HwTextView errorText;

                    @Override
                    public void onCustomViewInited(View customView) {
                        super.onCustomViewInited(customView);

                        nameEditText = customView.findViewById(ViewIds.change_name_edittext);
                        errorText = customView.findViewById(ViewIds.change_name_error);
                        nameEditText.setHint(hint);
                        // Only the nickname gets a maximum of 20 characters here; the team name
                        // keeps the watcher's own default.
                        InputLengthWatcher watcher =
                                new InputLengthWatcher(errorText, nameEditText, emptyHint);
                        if (isGroup) {
                            nameEditText.setText(teamNameText.getText());
                        } else {
                            watcher.setMaxLength(20);
                            nameEditText.setText(nickNameText.getText());
                        }
                        // The watcher is attached after the prefill, so the initial setText does
                        // not pass through it.
                        nameEditText.addTextChangedListener(watcher);
                    }

                    @Override
                    public void onConfirmClicked(final HwDialogFragment fragment) {
                        super.onConfirmClicked(fragment);

                        // Input that is empty or only spaces does nothing: no request is sent, and
                        // this listener does not close the dialog.
                        if (nameEditText != null
                                && !TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                            // The loading dialog goes up before the request and acts as the click
                            // lock until the callback dismisses it; the soft keyboard is hidden if
                            // the service is available.
                            showDialogLoading();
                            InputMethodManager imm =
                                    (InputMethodManager)
                                            getSystemService(INPUT_METHOD_SERVICE);
                            if (null != imm) {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            // The trimmed text is what gets sent, so " Team A " becomes "Team A",
                            // and that is also the text shown on success.
                            String editText = nameEditText.getText().toString().trim();
                            if (isGroup) {
                                doEditTeamName(fragment, editText);
                            } else {
                                modifyMbNickName(fragment, editText);
                            }
                        }
                    }
                });
        HwDialogFragment dialog =
                builder.build();
        dialog.show(getFragmentManager(), "TeamManageActivity");
    }

    /**
     * Tries to return to the "market.activity" route with a bundle whose backToHomeActivityFlag is
     * false, then finishes. If the route intent has no extras, or building it throws
     * IllegalArgumentException, it opens the group chat and this screen stays open.
     */
    protected void backToHomeActivity() {
        try {
            ProtocolRoute route = new ProtocolRoute("market.activity", null);
            route.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle b = route.createIntent(this).getExtras();
            if (b == null) {
                TeamService.INSTANCE.error("TeamManageActivity", "backToHomeActivity bundle is null");
                jumpToGroupChat();
            } else {
                b.putBoolean("backToHomeActivityFlag", false);
                route.getIntent().putExtra("bundle", b);
                Launcher.getInstance().launch(this, route);
                finish();
            }
        } catch (IllegalArgumentException e) {
            jumpToGroupChat();
        }
    }

    /**
     * Success requires a completed task with a result whose return code is 0; the user then gets a
     * success toast and leaves the screen. Any other outcome shows the generic failure toast and
     * leaves the user here.
     */
    private void dismissTeam() {
        new TeamServiceImpl().dismiss(groupId)
                .addOnCompleteListener(
                        result -> {
                            if (result != null
                                    && result.isSuccessful()
                                    && result.getResult() != null
                                    && result.getResult().getRtnCode() == 0) {
                                TeamService.INSTANCE.info("TeamManageActivity", "dismissTeam success!");
                                ToastHelper.showToast(
                                        getResources()
                                                .getString(StringResources.teamservice_dismiss_team_success));
                                backToHomeActivity();
                            } else {
                                TeamService.INSTANCE.error("TeamManageActivity", "dismissTeam failed!");
                                ToastHelper.showToast(
                                        getResources()
                                                .getString(StringResources.connect_server_fail_prompt_toast));
                            }
                        });
    }

    /**
     * Builds the group chat URI from groupId with fixed query flags; the join button uses it, as
     * does the fallback in backToHomeActivity.
     */
    private void jumpToGroupChat() {
        String uriStr = "ui://ModuleSNS/GroupChatActivity?groupid=" + groupId + "&plainttext=true&notFromHwid=true";
        JumpDispatcher.getInstance().dispatch(this, uriStr);
    }

    /**
     * The order matters: the pop window reports a position, and showPopWindow maps it back through
     * this list, so index 0 is edit and index 1 is dismiss.
     */
    private ArrayList<PopupMenuItem> createMenuItems() {
        ArrayList<PopupMenuItem> list = new ArrayList<PopupMenuItem>();
        PopupMenuItem editItem = new PopupMenuItem();
        editItem.setMenuName(getResources().getString(StringResources.teamservice_edit_member));
        PopupMenuItem dissolveItem = new PopupMenuItem();
        dissolveItem.setMenuName(getResources().getString(StringResources.teamservice_team_dismiss));
        list.add(editItem);
        list.add(dissolveItem);
        return list;
    }

    /**
     * The window and its listener are created only once, on the first call. The listener keeps
     * that first items list, so later calls reuse the cached window and ignore the list they are
     * given.
     */
    private void showPopWindow(final ArrayList<PopupMenuItem> items) {
        if (popWindow == null) {
            HwPopWindow.OnMenuItemClickListener listener =
                    new HwPopWindow.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            handleMenuItem(items.get(position));
                        }
                    };

            popWindow = new HwPopWindow(this, listener);
            popWindow.setTouchOutsideEnabled(true);
            popWindow.setItems(items);
            popWindow.build();
        }
        popWindow.showAsMenu(moreIcon);
    }

    /**
     * Confirming calls dismissTeam straight away; no loading dialog is shown here, so the onClick
     * lock does not apply while the dismiss request runs.
     */
    private void showDismissTeamDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(getString(StringResources.teamservice_quit_group));
        builder.setContent(getString(StringResources.teamservice_dismiss_team_tip_exit));
        builder.setCancelable(true);
        builder.setEventListener(
                new DialogListener() {
                    @Override
                    public void onConfirmClicked(HwDialogFragment fragment) {
                        super.onConfirmClicked(fragment);
                        dismissTeam();
                    }
                });
        HwDialogFragment dialog = builder.build();
        dialog.show(getFragmentManager(), "TeamManageActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeamService.INSTANCE.info("TeamManageActivity", "onResume mIsDeleteGetMemberlist:" + isDeleteGetMemberList);
        // While the refresh started by the member page result is pending, skip this one. Otherwise
        // every resume, including the first, reloads the member list. Group info is loaded
        // separately in onLoadingRetry.
        if (isDeleteGetMemberList) {
            return;
        }
        requestMemberList(false);
    }

    /**
     * Closes the menu window if it was ever built, so it is not left attached after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * A back-key down event finishes the activity and is consumed by returning true; every other
     * key event goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果是返回键,直接finish当前activity
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
