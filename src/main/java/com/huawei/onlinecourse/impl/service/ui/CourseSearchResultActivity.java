/*
 * Shows one user found by the account search and lets the current user invite that person into a
 * group. onCreate builds the action bar and the list. initProtocol then copies the first entry of
 * the protocol's info list into list, and closes the screen if the protocol, its request or the
 * list is missing or empty. Tapping the invite button opens a confirm dialog; confirming sends an
 * invite-to-group request for that user. Leaving the screen through either back path, or
 * cancelling the dialog, reports a class-add BI event with type and last argument 3.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.finduserv2.FindUserV2Response;
import com.huawei.onlinecourse.impl.service.sns.invitetojoingrp.InviteToJoinGrpRequest;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchResultActivity extends ContractLimitScreenActivity<CourseSearchResultActivityProtocol>
        implements TopBarClickListener, View.OnClickListener {
    /**
     * Holds at most one entry, the first search result; InfoAdapter reads it directly.
     */
    private List<FindUserV2Response.FindUserInfo> list;
    private String groupId;
    private String classId;
    /**
     * Copied from the protocol. A value of 1 makes the confirm label course_send_action; any other
     * value gives course_create_course_confirm. It is also passed to the BI reports and to the
     * invite callback, and stays 0 if initProtocol finishes the screen.
     */
    private int type;

    @Override
    public void onShareClick() {
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackClick() {
        BiEventReporter.reportClassAdd(UserSession.getInstance().getUserId(),
                classId, type, 3);
        finish();
    }

    /**
     * Reports the same BI event as onBackClick before the default back handling runs, so both back
     * paths are recorded.
     */
    @Override
    public void onBackPressed() {
        BiEventReporter.reportClassAdd(UserSession.getInstance().getUserId(),
                classId, type, 3);
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == CourseIdRes.btn_invite) {
            // The confirm button label depends on type; the dialog text is always
            // course_invite_dialog_tip.
            int string = type == 1
                    ? CourseStringRes.course_send_action : CourseStringRes.course_create_course_confirm;
            HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) this);
            dialogBuilder.setContent(getString(CourseStringRes.course_invite_dialog_tip));
            dialogBuilder.setConfirmText(getString(string));
            dialogBuilder.setEventListener(new DialogListener() {
                @Override
                public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                    super.onCancelClicked(hwDialogFragment);
                    BiEventReporter.reportClassAdd(UserSession.getInstance().getUserId(),
                            classId, type, 3);
                }

                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    super.onConfirmClicked(hwDialogFragment);
                    // Invites the single user shown on the screen, which is the only entry
                    // initProtocol put in list.
                    FindUserV2Response.FindUserInfo findUserInfo = list.get(0);
                    inviteToJoinGrp(findUserInfo.getUserID());
                    hwDialogFragment.dismiss();
                }
            });
            dialogBuilder.build().show(getFragmentManager(), "CourseSearchResultActivity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // Created before the adapter is attached, so the adapter never sees null.
        list = new ArrayList<>();
        setContentView(CourseLayoutRes.course_search_result_activity);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.recycler_view));
        // Clicks on the invite button go through ClickDebounceListener and then to this activity's
        // onClick.
        findViewById(CourseIdRes.btn_invite).setOnClickListener(new ClickDebounceListener(this));
        CourseCustomActionBar courseCustomActionBar = (CourseCustomActionBar)
                findViewById(CourseIdRes.action_bar);
        courseCustomActionBar.setTitle(getString(CourseStringRes.course_search_hw_account_result_title));
        courseCustomActionBar.setTitleAlpha(1.0F);
        courseCustomActionBar.setCollapseVisible(View.GONE);
        courseCustomActionBar.setInfoVisible(View.GONE);
        courseCustomActionBar.setSearchIconVisible(View.GONE);
        courseCustomActionBar.setShareIconVisible(View.GONE);
        courseCustomActionBar.statusBar.setVisibility(View.GONE);
        courseCustomActionBar.setCourseActionbarClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(CourseIdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        InfoAdapter infoAdapter = new InfoAdapter();
        recyclerView.setAdapter(infoAdapter);
        // Runs after the adapter is set, and may call finish when the launch data has no users.
        initProtocol();
    }

    private void initProtocol() {
        CourseSearchResultActivityProtocol protocol = getProtocol();
        if (protocol != null && protocol.getRequest() != null) {
            CourseSearchResultActivityProtocol.Request request = protocol.getRequest();
            // Only the first entry is kept, even when the server returned several users.
            if (!ListUtils.isListEmpty(request.getInfoList())) {
                groupId = request.getGroupId();
                type = request.getType();
                classId = request.getClassId();
                List<FindUserV2Response.FindUserInfo> infoList = request.getInfoList();
                list.clear();
                list.add(infoList.get(0));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Same self-check and parsing as the search screen: matching the session user ID shows a
     * member-exists toast and sends nothing. A groupId such as "12345" becomes 12345, while a null
     * or non-numeric value is logged and the request is sent with group ID 0. Unlike the search
     * screen, type is passed to InviteCallback.
     */
    private void inviteToJoinGrp(final long userId) {
        if (StringUtils2.equalsNullSafe(String.valueOf(userId), UserSession.getInstance().getUserId())) {
            ToastHelper.makeResToast(this, CourseStringRes.course_invite_member_exists_class,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        CourseBaseSNSRequest<InviteToJoinGrpRequest.InviteToJoinGrpJsonBean> request = new InviteToJoinGrpRequest();
        request.getRequestJsonBean().setUserID(UserSession.getInstance().getUserId());
        long grpId = 0;
        try {
            grpId = Long.parseLong(groupId);
        } catch (NumberFormatException e) {
            CourseLog.LOG.error("CourseSearchResultActivity", "NumberFormatException");
        }
        request.getRequestJsonBean().setGrpID(grpId);
        List<Long> userList = new ArrayList<>();
        userList.add(userId);
        request.getRequestJsonBean().setUserList(userList);
        ServerRequestSender.sendRequest(request, new ClassAddMembersByContactActivity.InviteCallback(
                request, type, classId));

    }

    class InfoItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        HwTextView tvName;

        InfoItemViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(CourseIdRes.iv_avatar);
            tvName = (HwTextView) itemView.findViewById(CourseIdRes.tv_nick_name);
        }

        /**
         * A blank nickname falls back to the course_class_manager_no_nickname string. The avatar
         * is loaded only when the image URL is non-null, with "head_default_icon" given to
         * CourseImageUtils.
         */
        public void setData(final FindUserV2Response.FindUserInfo findUserInfo) {
            String nickName = findUserInfo.getNickName();
            tvName.setText(StringUtils2.isEmpty(nickName)
                    ? getString(CourseStringRes.course_class_manager_no_nickname) : nickName);
            if (findUserInfo.getImageURL() != null) {
                CourseImageUtils.loadImage(ivAvatar, findUserInfo.getImageURL(),
                        "head_default_icon");
            }
        }
    }

    class InfoAdapter extends RecyclerView.Adapter<InfoItemViewHolder> {
        @Override
        public int getItemCount() {
            // Returns 0 for a null list, although onCreate always creates list before the adapter
            // is used.
            return list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(InfoItemViewHolder holder, int position) {
            holder.setData(list.get(position));
        }

        @Override
        public InfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = getLayoutInflater().inflate(CourseLayoutRes.course_search_result_item,
                    parent, false);
            return new InfoItemViewHolder(root);
        }
    }
}
