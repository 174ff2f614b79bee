/*
 * Lets the signed-in user look up another account by a typed e-mail address or phone number, then
 * invite that account into a group. Pressing the keyboard search action, or releasing Enter, calls
 * search. search shows the shared progress dialog and sends a find-user request; its result
 * handler dismisses the dialog and hands the response to dealResponse. A found user either gets a
 * confirm dialog that sends the group invite directly (when SiteUtil.isChinaSite() is true) or is
 * passed to the search result screen with type 2. initProtocol sets groupId and classId in
 * onCreate, before any search can run, and both paths read them.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.SiteUtil;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.onlinecourse.impl.service.sns.finduserv2.FindUserV2Request;
import com.huawei.onlinecourse.impl.service.sns.finduserv2.FindUserV2Response;
import com.huawei.onlinecourse.impl.service.sns.invitetojoingrp.InviteToJoinGrpRequest;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.util.ArrayList;
import java.util.List;

public class CourseInviteHwAccountActivity extends
        ContractLimitScreenActivity<CourseInviteHwAccountActivityProtocol>
        implements TopBarClickListener {
    /**
     * Milliseconds between onCreate and the posted request that opens the soft keyboard on
     * etAccount.
     */
    private static final int SHOW_SOFT_INPUT_DELAY = 100;
    private static final String TAG = "CourseInviteHwAccountActivity";
    /**
     * Bundle key under which onSaveInstanceState stores the empty view's visibility, so onCreate
     * can restore it after the activity is recreated.
     */
    private String emptyVisible = "empty_visibility";
    private HwEditText etAccount;
    private View emptyView;
    /**
     * Progress dialog built once in onCreate and reused for every search; showProgressDialog
     * re-shows it and dismissProgress hides it.
     */
    private HwDialogFragment dialogEx;
    /**
     * Stays null if the launch protocol or its request is absent; inviteToJoinGrp then fails to
     * parse it and sends group ID 0.
     */
    private String groupId;
    /**
     * Forwarded unchanged to the result screen, the BI report on cancel, and the invite callback.
     */
    private String classId;

    @Override
    public void onShareClick() {
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.appgallery_color_appbar_bg,
                CourseColorRes.emui_white);
        getWindow().getDecorView().setBackgroundColor(
                ContextCompat.getColor(this, CourseColorRes.emui_white));
        // The search dialog has no buttons, so the user cannot close it through a button while a
        // search is running; CourseSearchDialogEvent only handles confirm.
        HwDialogFragment.DialogBuilder searchBuilder = DialogBuilderFactory.createBuilder((Context) this);
        searchBuilder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
        searchBuilder.setCustomLayoutId(CourseLayoutRes.course_searching_dialog);
        searchBuilder.setEventListener(new CourseSearchDialogEvent());
        dialogEx = searchBuilder.build();

        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_invite_hw_account_activity);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.search_bar));
        // Must run before a search can start, because handleResp and inviteToJoinGrp read groupId
        // and classId.
        initProtocol();
        emptyView = findViewById(CourseIdRes.empty_view);
        CourseCustomActionBar courseCustomActionBar = (CourseCustomActionBar) findViewById(
                CourseIdRes.action_bar);
        courseCustomActionBar.setTitle(getString(CourseStringRes.course_search_hw_account_title));
        courseCustomActionBar.setTitleAlpha(1.0F);
        courseCustomActionBar.setCollapseVisible(View.GONE);
        courseCustomActionBar.setInfoVisible(View.GONE);
        courseCustomActionBar.setSearchIconVisible(View.GONE);
        courseCustomActionBar.setShareIconVisible(View.GONE);
        courseCustomActionBar.setCourseActionbarClickListener(this);
        etAccount = (HwEditText) findViewById(CourseIdRes.et_hw_account);
        etAccount.requestFocus();
        etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        etAccount.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        CommonUtil2.autoFitHint(etAccount, ApplicationWrapper.getInstance().getContext().
                        getString(CourseStringRes.course_search_hint),
                9);
        // Input is trimmed, and blank input does nothing. Every editor action returns true, so the
        // field never gets its default action handling.
        etAccount.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String userName = etAccount.getText().toString().trim();
                if (StringUtils2.isEmpty(userName)) {
                    return true;
                }
                search(userName);
            }
            return true;
        });
        etAccount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                CourseLog.LOG.error(TAG, "keyCode：" + keyCode);
                // Only the ACTION_UP half of an Enter press with non-blank text starts a search,
                // so one press triggers one search; the ACTION_DOWN event is consumed too.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String userName = etAccount.getText().toString().trim();
                    if (keyEvent.getAction() != KeyEvent.ACTION_UP || StringUtils2.isEmpty(userName)) {
                        return true;
                    }
                    search(userName);
                    return true;
                }
                // Keys other than Enter return false, so normal typing still reaches the field.
                return false;
            }
        });
        etAccount.postDelayed(() -> UiHelper.showSoftInput(CourseInviteHwAccountActivity.this,
                etAccount), SHOW_SOFT_INPUT_DELAY);
        // Restores the empty-result view's visibility saved in onSaveInstanceState; if the key is
        // missing it falls back to GONE.
        if (savedInstanceState != null) {
            emptyView.setVisibility(savedInstanceState.getInt(emptyVisible, View.GONE));
        }
    }

    /**
     * Copies the IDs from the launch protocol. If the protocol or its request is null, both fields
     * stay null and the screen stays open.
     */
    private void initProtocol() {
        CourseInviteHwAccountActivityProtocol protocol = getProtocol();
        if (protocol != null && protocol.getRequest() != null) {
            CourseInviteHwAccountActivityProtocol.Request request = protocol.getRequest();
            groupId = request.getGroupId();
            classId = request.getClassId();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(emptyVisible, emptyView.getVisibility());
    }

    /**
     * Input containing '@' is sent as typed with account type 1. Any other input is passed through
     * CommonUtil2.normalizePhoneNumber and sent with type 0. The request also carries the caller's
     * own user ID, which Long.parseLong reads from the session; that call throws
     * NumberFormatException if the session ID is not a decimal number.
     */
    private void search(String userName) {
        UiHelper.hideSoftInput(this, etAccount);
        showProgressDialog();
        // Hides the empty view from any earlier search before the new result arrives.
        emptyView.setVisibility(View.GONE);
        boolean isEmail = userName.contains("@");
        CourseBaseSNSRequest findUserV2Request = new FindUserV2Request();
        ((FindUserV2Request.FindUserPayload) findUserV2Request.getRequestJsonBean()).
                setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
        if (!isEmail) {
            userName = CommonUtil2.normalizePhoneNumber(userName);
        }
        ((FindUserV2Request.FindUserPayload) findUserV2Request.getRequestJsonBean()).
                setFindContent(userName);
        // account type: 1 for an e-mail address, 0 otherwise
        ((FindUserV2Request.FindUserPayload) findUserV2Request.getRequestJsonBean()).
                setAcctType(isEmail ? 1 : 0);
        // prePostResult is left empty. doNotifyResult logs the response, closes the progress
        // dialog, and only then classifies the result, so every outcome first dismisses the
        // dialog.
        CourseSNSResultHandler courseSNSResultHandler =
                new CourseSNSResultHandler(findUserV2Request) {
                    @Override
                    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                    }

                    @Override
                    public void doNotifyResult(RequestBean requestBean,
                                               ResponseBean responseBean) {
                        CourseLog.LOG.info("SNSManager", String.
                                valueOf(responseBean));
                        dismissProgress();
                        dealResponse(responseBean);
                    }
                };
        ServerRequestSender.sendRequest(findUserV2Request, courseSNSResultHandler);
    }

    /**
     * If the dialog is still attached from an earlier search, it is removed first so that show can
     * add it again under TAG. Any exception is only logged, and the request is still sent without
     * a dialog.
     */
    private void showProgressDialog() {
        CourseLog.LOG.info(TAG, "showProgressDialog");
        try {
            if (dialogEx != null && dialogEx.isAdded()) {
                CourseLog.LOG.info(TAG, "isAdded");
                getFragmentManager().beginTransaction().remove(dialogEx).commit();
            }
            if (dialogEx != null) {
                CourseLog.LOG.info(TAG, "show");
                dialogEx.show(getFragmentManager(), TAG);
            }
        } catch (Exception e) {
            CourseLog.LOG.error(TAG, "showProgressDialog Exception");
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even when the response arrives after the
     * activity state has been saved. An IllegalStateException is only logged.
     */
    private void dismissProgress() {
        if (dialogEx != null) {
            try {
                dialogEx.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                CourseLog.LOG.error("dismiss", "dismissProgress IllegalStateException");
            }
        }
    }

    /**
     * Checks are made in order. A non-FindUserV2Response or a nonzero response code gives the
     * error toast. Result code 0 leads to handleResp, or to the empty view when the body is null.
     * An exception error code of 1025 gives the too-many-times toast. Result code 1005 shows the
     * empty view. Anything else gives the error toast. Because 1025 is checked before 1005, a 1005
     * result that carries a 1025 exception shows the toast.
     */
    private void dealResponse(ResponseBean responseBean) {
        if (!(responseBean instanceof FindUserV2Response)
                || responseBean.getResponseCode() != 0) {
            handleError();
            return;
        } else {
            FindUserV2Response response = (FindUserV2Response) responseBean;

            if (response.getResultCode() == 0) {
                FindUserV2Response.FindUserV2Rsp findUserV2Rsp = response.getFindUserV2Rsp();
                if (findUserV2Rsp != null) {
                    handleResp(findUserV2Rsp);
                } else {
                    handleEmpty();
                }
                return;
            } else if (response.getCException() != null &&
                    response.getCException().getErrorCode() == 1025) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().
                                getContext(), CourseStringRes.course_invite_too_many_times,
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (response.getResultCode() == 1005) {
                handleEmpty();
                return;
            } else {
                handleError();
                return;
            }
        }
    }

    /**
     * A null or empty user list shows the empty view. A non-empty list goes to either the confirm
     * dialog or the result screen, depending on SiteUtil.isChinaSite().
     */
    private void handleResp(FindUserV2Response.FindUserV2Rsp findUserV2Rsp) {
        List<FindUserV2Response.FindUserInfo> findUserInfo =
                findUserV2Rsp.getFindUserInfo();
        if (!ListUtils.isListEmpty(findUserInfo)) {
            if (SiteUtil.isChinaSite()) {
                dealEuropeInvite(findUserInfo);
            } else {
                CourseSearchResultActivityProtocol.Request request
                        = new CourseSearchResultActivityProtocol.Request();
                request.setInfoList(findUserInfo);
                request.setGroupId(groupId);
                request.setClassId(classId);
                // The result screen uses course_send_action as the confirm label only for type 1,
                // so type 2 gets course_create_course_confirm.
                request.setType(2);
                CourseSearchResultActivityProtocol protocol =
                        new CourseSearchResultActivityProtocol();
                protocol.setRequest(request);
                ActivityUtil.startActivity("class.member.invite.search.result.activity", this,
                        protocol);
            }
        } else {
            handleEmpty();
        }
    }

    /**
     * Cancel reports a class-add BI event for classId with last argument 3. Confirm invites only
     * the first user in the list, which handleResp has already checked is non-empty, then closes
     * the dialog.
     */
    private void dealEuropeInvite(List<FindUserV2Response.FindUserInfo> findUserInfo) {
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) this);
        dialogBuilder.setContent(getString(CourseStringRes.course_invite_dialog_tip));
        dialogBuilder.setConfirmText(getString(CourseStringRes.course_create_course_confirm));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                super.onCancelClicked(hwDialogFragment);
                BiEventReporter.reportClassAdd(UserSession.getInstance().getUserId(),
                        classId, CourseStringRes.course_create_course_confirm,
                        3);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                inviteToJoinGrp(findUserInfo.get(0).getUserID());
                hwDialogFragment.dismiss();
            }
        });
        dialogBuilder.build().show(getFragmentManager(), TAG);
    }

    private void handleError() {
        ToastHelper.makeResToast(this,
                CourseStringRes.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
        CourseLog.LOG.error(TAG, "error");
    }

    /**
     * Shows the empty-result view and reopens the keyboard so the user can type another account at
     * once.
     */
    private void handleEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        UiHelper.showSoftInput(this, etAccount);
        CourseLog.LOG.error(TAG, "empty");
    }

    /**
     * The target ID is compared as a decimal string with the session user ID; if they match, a
     * member-exists toast is shown and no request is sent. The group ID is parsed from groupId:
     * "12345" becomes 12345, while null or non-numeric text is caught and logged, and the invite
     * is still sent with group ID 0.
     */
    private void inviteToJoinGrp(long userId) {
        if (StringUtils2.equalsNullSafe(String.valueOf(userId),
                UserSession.getInstance().getUserId())) {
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
        // ClassAddMembersByContactActivity.InviteCallback handles the invite result; it receives
        // the request, the course_create_course_confirm resource ID and classId.
        ServerRequestSender.sendRequest(request,
                new ClassAddMembersByContactActivity.InviteCallback(request,
                        CourseStringRes.course_create_course_confirm, classId));
    }

    /**
     * Listener for the search progress dialog; it is a static class, so it holds no reference to
     * the activity, and confirm only dismisses the dialog.
     */
    public static class CourseSearchDialogEvent extends DialogListener {
        @Override
        public void onConfirmClicked(final HwDialogFragment searchDialog) {
            super.onConfirmClicked(searchDialog);
            searchDialog.dismiss();
        }
    }
}
