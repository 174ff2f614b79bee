/*
 * Screen that offers three ways to add people to a class group: pick from phone contacts (China
 * site only, needs READ_CONTACTS), search for an account, or pick friends in an SNS user selector.
 * onCreate finishes at once without a protocol request. Otherwise getGroupId caches the group id,
 * the class id and the current members' ids, which the selector receives to fill its disabled
 * list. The contacts option goes through ClassAddMembersActivityPermissionsDispatcher, which calls
 * back into requestContactsPermission, onReadContactsPermissionDined or
 * onReadContactsNeverAskAgain. Friends picked in the selector are parsed from JSON and invited
 * with an InviteToJoinGrpRequest.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.SiteUtil;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.invitetojoingrp.InviteToJoinGrpRequest;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * [添加成员-主框架界面]
 *
 */
public class ClassAddMembersActivity extends ContractLimitScreenActivity<ClassAddMembersActivityProtocol>
    implements TopBarClickListener {
    private static final String TAG = "ClassAddMembersActivity";

    private CourseCustomActionBar customActionBar;

    private View mAddByAddressList;

    private View mAddByHwAccount;

    private View mAddByMyFriends;

    private HwTextView mCourseTvAddMembersFriends;

    private String classId;

    private String groupId;

    private String membersId;

    private boolean isFirstCheckPermission = true;

    /**
     * Built the first time onReadContactsNeverAskAgain runs and reused for every later call.
     */
    private HwDialogFragment hwDialog;

    /**
     * The %s is filled with membersId by String.format in selectorUserFromSns.
     */
    private static String classAddFriendsApi = "ui://ModuleSNS/UserSelectorActivity?scene=0&select_mode=1&select_type=1"
        + "&crossSiteMode=1&disabledlist=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // getGroupId and the click handlers read the request, so without one the screen closes
        // before any layout is set.
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            finish();
            return;
        }
        // 开启边距适配
        SidePaddingUtil.applyCurveSidePadding(this);
        StatusBarHelper.setupStatusBar(this, ColorResources6.appgallery_color_appbar_bg, ColorResources6.emui_white);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, ColorResources6.emui_color_subbg));
        ActivityInitializer.init(this);
        // The layout must be set before initCustomerActionBar and initView, because both look
        // views up by id.
        setContentView(CourseLayoutRes.activity_add_members);
        ScreenUiHelper.applyColumnMargins(findViewById(ViewIds8.layer1));
        initCustomerActionBar();
        getGroupId();
        initView();
    }

    /**
     * [获取groupId]
     */
    private void getGroupId() {
        ClassAddMembersActivityProtocol protocol = getProtocol();
        if (protocol != null && protocol.getRequest() != null) {
            // Besides the group id, fills classId and membersId, which the click handlers and the
            // selector URI use later.
            groupId = protocol.getRequest().getGrpID();
            classId = protocol.getRequest().getClassID();
            // The members list must be non-null here, or size() throws.
            List<CourseMemberInfoItem> memberForGroup = protocol.getRequest().getMembersList();
            StringBuffer memberId = new StringBuffer();
            // Joins the user ids with "|". For example, ids 11, 22 and 33 become "11|22|33", and
            // an empty list gives an empty string.
            for (int index = 0; index < memberForGroup.size(); index++) {
                if (index == 0) {
                    memberId.append(memberForGroup.get(index).getUserId());
                } else {
                    memberId.append("|" + memberForGroup.get(index).getUserId());
                }
            }
            membersId = StringHelper.transformSecondary(memberId.toString());
        }
    }

    private void initCustomerActionBar() {
        customActionBar = (CourseCustomActionBar) findViewById(ViewIds8.custombar);
        if (customActionBar != null) {
            customActionBar.setCourseActionbarClickListener(this);
            customActionBar.setShareIconVisible(View.GONE);
            customActionBar.setSearchIconVisible(View.GONE);
            customActionBar.setTitle(getString(CourseStringRes.course_add_members));
            customActionBar.setInfoVisible(View.GONE);
            customActionBar.setTitleAlpha(1);
            customActionBar.invalidate();
        }
    }

    private void initView() {
        mAddByAddressList = findViewById(ViewIds8.add_members_by_address_list);
        mAddByHwAccount = findViewById(ViewIds8.add_members_by_hw_account);
        mAddByMyFriends = findViewById(ViewIds8.add_members_by_my_friends);
        mCourseTvAddMembersFriends = findViewById(ViewIds8.course_tv_add_members_by_my_friends);
        mCourseTvAddMembersFriends.setText(getString(CourseStringRes.course_add_members_from_my_contacts));
        // Adding from contacts is offered only on the China site.
        mAddByAddressList.setVisibility(!SiteUtil.isChinaSite() ? View.GONE : View.VISIBLE);

        mAddByAddressList.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With READ_CONTACTS already granted, the contact page opens directly. Otherwise
                // the permission flow runs, and its grant callback opens the page.
                if (PermissionsUtil.getInstance()
                    .hasPermission(ClassAddMembersActivity.this, Manifest.permission.READ_CONTACTS)) {
                    jumpToAddMemberByContackBookPage();
                } else {
                    getContactPermission();
                }
            }
        });
        mAddByHwAccount.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The search screen receives only the class and group ids.
                CourseSearchResultActivityProtocol protocol = new CourseSearchResultActivityProtocol();
                CourseSearchResultActivityProtocol.Request request = new CourseSearchResultActivityProtocol.Request();
                request.setClassId(classId);
                request.setGroupId(groupId);
                protocol.setRequest(request);
                ActivityUtil.startActivity("class.member.invite.search.entry.activity", ClassAddMembersActivity.this,
                    protocol);
            }
        });
        mAddByMyFriends.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectorUserFromSns();
            }
        });
    }

    /**
     * Sends an invite for the chosen user ids to the cached group, with the current user as
     * sender. groupId must parse as a long, or Long.parseLong throws NumberFormatException. The
     * reply is handled by ClassAddMembersByContactActivity.InviteCallback with arguments 1 and
     * classId.
     */
    private void jumpToAccountInfoPage(List<Long> chooseUserList) {
        CourseBaseSNSRequest<InviteToJoinGrpRequest.InviteToJoinGrpJsonBean> request = new InviteToJoinGrpRequest();
        request.getRequestJsonBean().setUserID(UserSession.getInstance().getUserId());
        request.getRequestJsonBean().setGrpID(Long.parseLong(groupId));
        request.getRequestJsonBean().setUserList(chooseUserList);
        ServerRequestSender.sendRequest(request,
            new ClassAddMembersByContactActivity.InviteCallback(request, 1, classId));
    }

    private void jumpToAddMemberByContackBookPage() {
        ClassAddMembersActivityProtocol protocol = new ClassAddMembersActivityProtocol();
        ClassAddMembersActivityProtocol.Request request = new ClassAddMembersActivityProtocol.Request();
        request.setGrpID(groupId);
        request.setClassID(classId);
        protocol.setRequest(request);
        ActivityUtil.startActivity("add_members_by_contact_book.activity", this, protocol);
    }

    /**
     * Expects a JSON array of objects, each holding a "userId". optLong yields 0 when the key is
     * missing, so [{"userId":5},{"name":"x"}] gives [5, 0]. Malformed JSON, or an element that is
     * not an object, logs an error and returns null.
     */
    private List<Long> parsesUserIdToList(String strUserInfo) {
        try {
            JSONArray userJsons = new JSONArray(strUserInfo);
            List<Long> list = new ArrayList<Long>();
            for (int index = 0; index < userJsons.length(); index++) {
                list.add(userJsons.getJSONObject(index).optLong("userId"));
            }
            return list;
        } catch (JSONException e) {
            AppLogs.LOG.error(TAG, "ClassAddMembersActivity parses user id error");
            return null;
        }
    }

    /**
     * Opens the user selector with the current members passed as its disabled list. The result
     * arrives asynchronously and carries the picks under the "UserInfoList" key.
     */
    private void selectorUserFromSns() {
        JumpDispatcher.getInstance()
                .dispatch(this, String.format(Locale.ENGLISH, classAddFriendsApi, membersId))
                .addOnCompleteListener(
                        new CompleteCallback<KeyValueGetter>() {
                            @Override
                            public void onComplete(Task<KeyValueGetter> task) {
                                if (task == null || task.getResult() == null) {
                                    return;
                                }
                                String strUserInfo = (String) task.getResult().get("UserInfoList");
                                if (TextUtils.isEmpty(strUserInfo)) {
                                    AppLogs.LOG.error(TAG, "strUserInfo: " + "result is null");
                                    return;
                                }
                                // The string passes through StringHelper.transformPrimary before
                                // parsing. A null list from a parse error sends nothing, but an
                                // empty array still sends an invite with an empty user list.
                                List<Long> list = parsesUserIdToList(StringHelper.transformPrimary(strUserInfo));
                                if (list != null) {
                                    jumpToAccountInfoPage(list);
                                }
                            }
                        });
    }

    /**
     * The tip dialog is shown only when the permission is missing. The dispatcher then either
     * calls requestContactsPermission straight away or asks the system.
     */
    public void getContactPermission() {
        if (!PermissionUtil.hasPermissions(this, new String[] {Manifest.permission.READ_CONTACTS})) {
            PermissionTipDialogUtil.getInstance()
                .showPermissionTip(this, getFragmentManager(), Manifest.permission.READ_CONTACTS);
        }
        ClassAddMembersActivityPermissionsDispatcher.requestContactsPermissionWithPermissionCheck(this);
    }

    /**
     * Called by the dispatcher once READ_CONTACTS is held: it closes the tip dialog and opens the
     * contact-book page.
     */
    public void requestContactsPermission() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        jumpToAddMemberByContackBookPage();
    }

    /**
     * Denied, but the system may still ask again, so only the tip dialog is closed.
     */
    public void onReadContactsPermissionDined() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
    }

    /**
     * Denied with no further system prompt. The dialog's confirm button opens this app's system
     * settings page, where the permission can be granted by hand.
     */
    public void onReadContactsNeverAskAgain() {
        if (hwDialog == null) {
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(this);
            builder.setTitle(getString(CourseStringRes.course_request_contact_permission_title,
                CommonUtil2.getAppName(this)));
            builder.setContent(getString(CourseStringRes.course_contact_permission_content));
            builder.setConfirmText(getString(CourseStringRes.course_contact_permission_goto_setting));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onCancelClicked(HwDialogFragment fragment) {
                    super.onCancelClicked(fragment);
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                }

                @Override
                public void onConfirmClicked(HwDialogFragment fragment) {
                    super.onConfirmClicked(fragment);
                    AppSettingUtils.showInstalledAppDetails(ClassAddMembersActivity.this,
                        ApplicationWrapper.getInstance().getContext().getPackageName());
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    fragment.dismiss();
                }
            });
            hwDialog = builder.build();
        }
        hwDialog.show(getFragmentManager(), TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route request code 4 to the matching callback.
        ClassAddMembersActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The share and search icons are hidden in initCustomerActionBar, so these callbacks do
     * nothing.
     */
    @Override
    public void onShareClick() {}

    @Override
    public void onSearchClick() {}
}
