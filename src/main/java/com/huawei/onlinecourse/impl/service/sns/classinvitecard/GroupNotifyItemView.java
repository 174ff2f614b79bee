/*
 * Shows one group notification as a card, either an invitation (action 19) or another user's
 * application (action 20), and lets the user accept it with the button or ignore it from a
 * long-press menu. Accepting starts in onClick. Under one fixed host package, a current user whose
 * age range is "2" first fetches guardian info and verifies a parent password. The join request is
 * then sent only when a true value arrives on refresh.invitelist while waitingPasswordCheck is
 * set; in every other case sendJoinRequest runs at once. The nested result handlers turn server
 * replies into toasts, a failure dialog, removal from GroupNotifyCache, a REFRESH_COURSE_ACTIVITY
 * event and an updateCallback call.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.SnsManager;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ThrottledMenuItemListener;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.CourseActions;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.onlinecourse.impl.service.sns.DelGroupNotify;
import com.huawei.onlinecourse.impl.service.sns.agreetojoingroup.AgreeToJoinGroupRequest;
import com.huawei.onlinecourse.impl.service.sns.agreetojoingroup.AgreeToJoinGroupResponse;
import com.huawei.onlinecourse.impl.service.sns.agreetojoingroup.ApproveGrpApplyRequest;
import com.huawei.onlinecourse.impl.service.sns.agreetojoingroup.ApproveGrpApplyResponse;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;
import com.huawei.onlinecourse.impl.service.sns.classinviteui.ClassInviteActivity;
import com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist.DelGrpNotifyListRequest;
import com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist.DelGrpNotifyListResponse;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

public class GroupNotifyItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
    PopupMenu.OnDismissListener {
    /**
     * The notification being shown. It is set by setData and read by every request builder and
     * result handler, so it must be non-null before any click, long press or server reply uses it.
     */
    private GroupNotify groupNotify;

    private LinearLayout catalogueContainer;

    private ImageView iconView;

    private HwTextView titleView;

    private HwTextView infoView;

    private HwButton agreeButton;

    private ImageView dividerLine;

    private Context context;

    /**
     * Set only on the parent-password path in checkParentPassword. The refresh.invitelist observer
     * sends the join request only while this is true and clears it right away, so one verification
     * gives at most one request.
     */
    private boolean waitingPasswordCheck = false;

    /**
     * Optional listener told to rebuild the list once a notification leaves GroupNotifyCache;
     * every caller checks it for null first.
     */
    private InviteCardUpdateListener updateCallback;

    /**
     * 构造
     *
     * @param context
     */
    public GroupNotifyItemView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public GroupNotifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflater returns this view itself, so the lookups below
        // search inside this card.
        View rootView = inflater.inflate(CourseLayoutRes.group_notify_item, this, true);
        catalogueContainer = rootView.findViewById(ViewIds8.edudetail_catalogue_container);
        iconView = rootView.findViewById(ViewIds8.icon_in_icon_class_invite_item);
        titleView = rootView.findViewById(ViewIds8.class_invite_list_title);
        infoView = rootView.findViewById(ViewIds8.class_invite_list_info);
        agreeButton = rootView.findViewById(ViewIds8.agree_button);
        dividerLine = rootView.findViewById(ViewIds8.devider_line);
        // The agree button goes through ClickDebounceListener around this view, so onClick is the
        // only accept entry point; a long press on the container opens the ignore menu.
        agreeButton.setOnClickListener(new ClickDebounceListener(this));
        catalogueContainer.setOnLongClickListener(this);
        // Registered once, at construction, and only when the context is a LifecycleOwner, so the
        // observer lives as long as the host screen.
        registerInviteObserver();
    }

    /**
     * Handles a failed accept by error code. For 1009 it shows the caller's message, removes the
     * notification from the cache and updates the list. For 1008 it goes to handleGroupNotExist.
     * Any other code does neither, and the red dot is hidden in every case.
     */
    private void handleErrorCode(int errorCode, int resId) {
        if (errorCode == 1009) {
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                    ApplicationWrapper.getInstance().getContext().getString(resId), 0).show();
            GroupNotifyCache.getGroupNotifies().remove(groupNotify);
            if (updateCallback != null) {
                updateCallback.onInviteUpdate();
            }
        } else if (errorCode == 1008) {
            handleGroupNotExist();
        }
        hideRedDot();
    }

    private void requestGuardianCheck(ComponentAgent serviceManager, int siteId) {
        // Guardian info arrives asynchronously; failure and cancel go to separate listeners, and
        // neither of them sends a request.
        IGuardianInfoProvider guardianInfoProvider = serviceManager.create(IGuardianInfoProvider.class);
        guardianInfoProvider.getGuardianInfo()
                .addOnSuccessListener(new SuccessCallback<IGuardianInfo>() {
                    @Override
                    public void onSuccess(IGuardianInfo iGuardianInfo) {
                        String guardianAccount = iGuardianInfo.getGuardianAccount();
                        long userID = iGuardianInfo.getGuardianUID();
                        // A null account or a zero UID counts as unusable: the user gets a
                        // connection-failure toast and no password check starts.
                        if (guardianAccount == null || userID == 0) {
                            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                                    StringRes2.course_connect_server_fail_prompt_toast, 0).show();
                            return;
                        }
                        checkParentPassword(guardianAccount, userID, siteId);
                    }
                })
                .addOnFailureListener(new ClassInviteFailureListener())
                .addOnCanceledListener(new GuardianCancelListener());
    }

    /**
     * Handles the server reply after the user accepts an invitation (action 19).
     */
    private class AgreeToJoinGroupCallback extends CourseSNSResultHandler {
        public AgreeToJoinGroupCallback(CourseBaseSNSRequest request) {
            super(request);
        }

        /**
         * Results 0 and 5 both count as joined. Result 1 removes the notification with the expired
         * message. Result 2 shows the failure dialog and refreshes the list but leaves the cache
         * as it is. A null body or any other result only shows the generic failure toast.
         */
        private void handleAgreeResponse(AgreeToJoinGroupResponse response) {
            if (response.getAgreeToJoinGrpRsp() != null
                    && (response.getAgreeToJoinGrpRsp().getResult() == 0
                    || response.getAgreeToJoinGrpRsp().getResult() == 5)) {
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_class_invite_card_join_group_successfully), 0)
                        .show();
                GroupNotifyCache.getGroupNotifies().remove(groupNotify);
                // Tells the course screens to reload so the newly joined group appears.
                LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                if (updateCallback != null) {
                    updateCallback.onInviteUpdate();
                }
                AppLogs.LOG.info("GroupNotifyItemView", "Agree joining group success!");
            } else if (response.getAgreeToJoinGrpRsp() != null && response.getAgreeToJoinGrpRsp().getResult() == 1) {
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_class_invite_card_join_group_invitation_expired), 0)
                        .show();
                GroupNotifyCache.getGroupNotifies().remove(groupNotify);
                if (updateCallback == null) {
                    return;
                }
                updateCallback.onInviteUpdate();
            } else if (response.getAgreeToJoinGrpRsp() != null && response.getAgreeToJoinGrpRsp().getResult() == 2) {
                showJoinFailedDialog();
                if (updateCallback == null) {
                    return;
                }
                updateCallback.onInviteUpdate();
            } else {
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_class_invite_card_join_group_failed), 0)
                        .show();
            }
        }

        @Override
        public void doNotifyResult(RequestBean request, ResponseBean response) {
            // Success needs the right response type, response code 0 and no CException. Only then
            // is the body checked, and the class action is reported with arguments 1 and 1
            // whatever the body result turns out to be.
            if (response instanceof AgreeToJoinGroupResponse && response.getResponseCode() == 0
                    && ((AgreeToJoinGroupResponse) response).getCException() == null) {
                AgreeToJoinGroupResponse resp = (AgreeToJoinGroupResponse) response;
                handleAgreeResponse(resp);
                BiEventReporter.reportClassAction(String.valueOf(groupNotify.getGrpID()), 1, 1);
            } else if (response instanceof AgreeToJoinGroupResponse
                    && ((AgreeToJoinGroupResponse) response).getCException() != null) {
                // Any CException on the right response type goes to handleErrorCode with the
                // member-exists message, whatever its code.
                int err = ((AgreeToJoinGroupResponse) response).getCException().getErrorCode();
                handleErrorCode(err, StringRes2.course_invite_member_exists_class);
            } else if (response instanceof AgreeToJoinGroupResponse
                    && ((AgreeToJoinGroupResponse) response).getCException() != null
                    && ((AgreeToJoinGroupResponse) response).getCException().getErrorCode() != 1002) {
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_connect_server_fail_prompt_toast), 0)
                        .show();
            } else {
                // Reached for the wrong response type, or for a nonzero response code without a
                // CException. The failure is reported with action type 1 and the user gets the
                // connection-failure toast.
                reportResult(1, StringRes2.course_connect_server_fail_prompt_toast);
            }
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }
    }

    /**
     * Handles the reply after the user approves someone else's application (action 20). The
     * branches match AgreeToJoinGroupCallback, but the body goes to the outer
     * handleApproveResponse.
     */
    private class ApproveGrpApplyCallback extends CourseSNSResultHandler {
        public ApproveGrpApplyCallback(CourseBaseSNSRequest request) {
            super(request);
        }

        @Override
        public void doNotifyResult(RequestBean request, ResponseBean response) {
            if (response instanceof ApproveGrpApplyResponse && response.getResponseCode() == 0
                    && ((ApproveGrpApplyResponse) response).getCException() == null) {
                ApproveGrpApplyResponse resp = (ApproveGrpApplyResponse) response;
                handleApproveResponse(resp);
                BiEventReporter.reportClassAction(String.valueOf(groupNotify.getGrpID()), 1, 1);
            } else if (response instanceof ApproveGrpApplyResponse
                    && ((ApproveGrpApplyResponse) response).getCException() != null) {
                int err = ((ApproveGrpApplyResponse) response).getCException().getErrorCode();
                handleErrorCode(err, StringRes2.course_invite_member_exists_class);
            } else if (response instanceof ApproveGrpApplyResponse
                    && ((ApproveGrpApplyResponse) response).getCException() != null
                    && ((ApproveGrpApplyResponse) response).getCException().getErrorCode() != 1002) {
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_connect_server_fail_prompt_toast), 0)
                        .show();
            } else {
                reportResult(1, StringRes2.course_connect_server_fail_prompt_toast);
            }
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }
    }

    /**
     * Uses the same result mapping as handleAgreeResponse (0 or 5 joined, 1 expired, 2 dialog,
     * anything else generic failure), with the application-specific success and expiry messages.
     */
    private void handleApproveResponse(ApproveGrpApplyResponse response) {
        if (response.getApproveGrpApplyRsp() != null
                && (response.getApproveGrpApplyRsp().getResult() == 0
                || response.getApproveGrpApplyRsp().getResult() == 5)) {
            // success
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                    ApplicationWrapper.getInstance().getContext()
                            .getString(StringRes2.course_class_invite_join_group_successfully), 0)
                    .show();
            GroupNotifyCache.getGroupNotifies().remove(groupNotify);
            LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);

            if (updateCallback != null) {
                updateCallback.onInviteUpdate();
            }
            AppLogs.LOG.info("GroupNotifyItemView", "Agree joining group success!");
        } else if (response.getApproveGrpApplyRsp() != null && response.getApproveGrpApplyRsp().getResult() == 1) {
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                    ApplicationWrapper.getInstance().getContext()
                            .getString(StringRes2.course_class_invite_join_group_expired), 0).show();
            GroupNotifyCache.getGroupNotifies().remove(groupNotify);
            if (updateCallback == null) {
                return;
            }
            updateCallback.onInviteUpdate();
        } else if (response.getApproveGrpApplyRsp() != null && response.getApproveGrpApplyRsp().getResult() == 2) {
            // On result 2 the notification stays in GroupNotifyCache; only the dialog and the list
            // update run.
            showJoinFailedDialog();
            if (updateCallback == null) {
                return;
            }
            updateCallback.onInviteUpdate();
        } else {
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                    ApplicationWrapper.getInstance().getContext().getString(
                            StringRes2.course_class_invite_card_join_group_failed), 0)
                    .show();
        }
    }

    /**
     * Handles the reply to ignoring a notification. Success needs response code 0, rtnCode 0 and
     * no CException all together.
     */
    private class DelGroupNotifyCallback extends CourseSNSResultHandler {
        public DelGroupNotifyCallback(CourseBaseSNSRequest request) {
            super(request);
        }

        @Override
        public void doNotifyResult(RequestBean request, ResponseBean response) {
            if (response instanceof DelGrpNotifyListResponse && response.getResponseCode() == 0
                    && ((DelGrpNotifyListResponse) response).getRtnCode_() == 0
                    && ((DelGrpNotifyListResponse) response).getCException() == null) {
                AppLogs.LOG.info("GroupNotifyItemView", "Delete joining group success!");
                // Reports action type 2, the same type reportResult uses below on failure. The
                // notification then leaves the cache, the course screens refresh, the list updates
                // and the red dot is hidden.
                BiEventReporter.reportClassAction(String.valueOf(groupNotify.getGrpID()), 2, 1);
                GroupNotifyCache.getGroupNotifies().remove(groupNotify);
                LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
                if (updateCallback != null) {
                    updateCallback.onInviteUpdate();
                }
                hideRedDot();
            } else if (response instanceof DelGrpNotifyListResponse
                    && ((DelGrpNotifyListResponse) response).getCException() != null
                    && ((DelGrpNotifyListResponse) response).getCException().getErrorCode() != 1002) {
                // A CException with any code other than 1002 only shows a toast. Code 1002 and any
                // other failure also report the failure through reportResult.
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_connect_server_fail_prompt_toast), 0)
                        .show();
            } else {
                reportResult(2, StringRes2.course_connect_server_fail_prompt_toast);
            }
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            // do nothing
        }
    }

    private void checkParentPassword(String userAccount, long userId, final int siteId) {
        // Two verification routes. If HmsAvailability reports enabled, ParentPasswordUtils starts
        // verification from the Activity with the fixed value 19622. Otherwise, and only inside
        // ClassInviteActivity, the session token and the access token go to an external verify
        // call.
        if (HmsAvailability.isHmsEnabled()) {
            // Raised before verification starts, so the observer's next true on refresh.invitelist
            // sends the join request.
            waitingPasswordCheck = true;
            // 检测家长密码是否正确
            if (context instanceof Activity) {
                AppLogs.LOG.warn("GroupNotifyItemView", "check parent password start");
                ParentPasswordUtils.startParentPasswordVerify((Activity) context, userAccount, userId,
                        siteId, 19622);
            } else {
                AppLogs.LOG.warn("GroupNotifyItemView",
                        "check UserPassword Result fail, because context is not instancof activity");
            }
        } else {
            if (context instanceof ClassInviteActivity) {
                String sessionToken = ParentPasswordUtils.getSessionToken();
                String userAccessToken = UserSession.getInstance().getAccessToken();
                com.huawei.hwidauth.api.e.a((ClassInviteActivity) context, userAccessToken, "1",
                        sessionToken, result -> {
                            // Only result.b() decides the outcome. On true, the same
                            // refresh.invitelist channel the observer listens on gets the value
                            // true.
                            if (result.b()) {
                                LiveDataEventBus.getChannel("refresh.invitelist").postValue(true);
                                AppLogs.LOG.info("GroupNotifyItemView", "check UserPassword Result success");
                            } else {
                                ToastHelper.makeResToast(context, StringRes2.course_apply_fail, 0).show();
                                AppLogs.LOG.info("GroupNotifyItemView", "check UserPassword Result failure");
                            }
                        });
            }
        }
    }

    /**
     * Chooses the request from groupNotify.getAction(). Action 19 sends AgreeToJoinGroupRequest
     * with the current user and group IDs. Action 20 sends ApproveGrpApplyRequest, which also
     * carries the initiator as the applicant. Any other action sends nothing.
     */
    private void sendJoinRequest() {
        CourseBaseSNSRequest request = null;
        CourseSNSResultHandler callback = null;
        // The local "agreed" broadcast goes out before the action is checked, so it is sent even
        // when no request is built.
        sendAgreedBroadcast();
        if (groupNotify.getAction() == 19) {
            request = new AgreeToJoinGroupRequest();
            ((AgreeToJoinGroupRequest.AgreeToJoinGroupBean) request.getRequestJsonBean())
                    .setUserID(UserSession.getInstance().getUserId());
            ((AgreeToJoinGroupRequest.AgreeToJoinGroupBean) request.getRequestJsonBean())
                    .setGrpID(String.valueOf(groupNotify.getGrpID()));
            callback = new AgreeToJoinGroupCallback(request);
        } else if (groupNotify.getAction() == 20) {
            request = new ApproveGrpApplyRequest();
            ((ApproveGrpApplyRequest.ApproveGrpApplyBean) request.getRequestJsonBean())
                    .setUserID(UserSession.getInstance().getUserId());
            ((ApproveGrpApplyRequest.ApproveGrpApplyBean) request.getRequestJsonBean())
                    .setGrpID(String.valueOf(groupNotify.getGrpID()));
            ((ApproveGrpApplyRequest.ApproveGrpApplyBean) request.getRequestJsonBean())
                    .setApplyUserID(groupNotify.getInitiatorUID());
            callback = new ApproveGrpApplyCallback(request);
        } else {
            return;
        }
        // Each handler is built around the same request object it is sent with.
        ServerRequestSender.sendRequest(request, callback);
    }

    /**
     * Reports the failed action with the given type and a fixed third argument of 2, then shows
     * the message through the application context.
     */
    private void reportResult(int actionType, int msgResId) {
        BiEventReporter.reportClassAction(String.valueOf(groupNotify.getGrpID()), actionType, 2);
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                ApplicationWrapper.getInstance().getContext().getString(msgResId), 0).show();
    }

    /**
     * Decides whether a guardian check comes first. If the account provider's current user has age
     * range "2", the flow goes to requestGuardianCheck with the provider's site ID. A null user or
     * any other range sends the join request straight away.
     */
    private void checkWeLinkUser() {
        ComponentAgent serviceManager = ServiceManager.getManager().lookup("AccountService");
        IWeLinkAuthProvider weLinkAuthProvider = serviceManager.create(IWeLinkAuthProvider.class);
        int siteId = weLinkAuthProvider.getSiteId();
        WeLinkUser weLinkUser = weLinkAuthProvider.getCurrentUser();
        // The default keeps ageRange non-null, so hashCode() below works when there is no current
        // user.
        String ageRange = "";
        if (weLinkUser != null) {
            ageRange = weLinkUser.getProviderData().getAgeRange();
        }
        // 65535 is the largest char value and matches no case below, so the default branch runs
        // unless the "2" match sets it to 0.
        char c = 65535;
        switch (ageRange.hashCode()) {
            // 50 is the hash code of the one-character string "2". The equals check confirms the
            // match, because other strings can have the same hash.
            case 50:
                if (ageRange.equals("2")) {
                    c = 0;
                }
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                requestGuardianCheck(serviceManager, siteId);
                break;
            default:
                sendJoinRequest();
        }
    }

    /**
     * Asks the server to delete only this notification, with isForce 1. The cache removal and the
     * list update happen only in DelGroupNotifyCallback, on success.
     */
    private void ignoreInvite() {
        CourseBaseSNSRequest<DelGrpNotifyListRequest.DelGrpNotifyListJsonBean> request
            = new DelGrpNotifyListRequest();
        List<DelGroupNotify> groupNotifies = new ArrayList<>();
        DelGroupNotify notify = new DelGroupNotify();
        notify.setAction(groupNotify.getAction());
        notify.setGrpID(groupNotify.getGrpID());
        notify.setInitiatorUID(groupNotify.getInitiatorUID());
        groupNotifies.add(notify);
        // Long.parseLong throws NumberFormatException if the session user ID is null or not
        // numeric.
        request.getRequestJsonBean().setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
        request.getRequestJsonBean().setDelGroupNotifyList(groupNotifies);
        request.getRequestJsonBean().setIsForce(1);
        ServerRequestSender.sendRequest(request, new DelGroupNotifyCallback(request));
    }

    // 班级不存在时提示，并删除对应的群通知
    private void handleGroupNotExist() {
        ToastHelper.makeToast(context, context.getString(
                StringRes2.course_class_not_exist), 0).show();
        List<DelGroupNotify> delNotifyList = new ArrayList<DelGroupNotify>();
        // The notification leaves the cache before the delete request is sent, so the local list
        // drops it whatever the server answers. The reply goes to SnsManager.DelGrpNotifyCallback,
        // not to this view's handler, and no isForce flag is set.
        GroupNotifyCache.getGroupNotifies().remove(groupNotify);
        DelGroupNotify delGroupNotify = new DelGroupNotify();
        delGroupNotify.setAction(groupNotify.getAction());
        delGroupNotify.setGrpID(groupNotify.getGrpID());
        delGroupNotify.setInitiatorUID(groupNotify.getInitiatorUID());
        delNotifyList.add(delGroupNotify);
        CourseBaseSNSRequest<DelGrpNotifyListRequest.DelGrpNotifyListJsonBean> request = new DelGrpNotifyListRequest();
        request.getRequestJsonBean().setUserID(Long.parseLong(UserSession.getInstance().getUserId()));
        request.getRequestJsonBean().setDelGroupNotifyList(delNotifyList);
        ServerRequestSender.sendRequest(request, new SnsManager.DelGrpNotifyCallback(request));
        // Posted at once, without waiting for the delete reply.
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
    }

    private void registerInviteObserver() {
        // Without a LifecycleOwner no observer is registered, so nothing on the password path can
        // send the join request.
        if (!(context instanceof LifecycleOwner)) {
            return;
        }

        LiveDataEventBus.getTypedChannel("refresh.invitelist", Boolean.class).observe((LifecycleOwner) context,
                new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                // A null value is ignored and leaves the pending flag as it is.
                if (refresh == null) {
                    return;
                }
                // A true value while waiting sends the request once. A false value, or a true
                // value with no check pending, only clears the flag.
                if (refresh && waitingPasswordCheck) {
                    waitingPasswordCheck = false;
                    sendJoinRequest();
                } else {
                    waitingPasswordCheck = false;
                }
            }
        });
    }

    private void sendAgreedBroadcast() {
        // Sent only within the app's process. With no notification bound, the intent goes out
        // without the group and user extras.
        Intent intent = new Intent("com.huawei.sns.local_action_agreed_group_invitation");
        if (groupNotify != null) {
            intent.putExtra("readNotifyGroupId", groupNotify.getGrpID());
            intent.putExtra("readNotifyUserId", groupNotify.getInitiatorUID());
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    // 通知隐藏红点
    private void hideRedDot() {
        LiveDataEventBus.getChannel(CourseActions.COURSE_RETURN_RED_DOT_SHOW_ACTION).postValue(false);
    }

    /**
     * Handles the confirm button of the failure dialog: it runs the base handling, then closes the
     * dialog.
     */
    public static class ConfirmDismissDialog extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            dialog.dismiss();
        }
    }

    public void showJoinFailedDialog() {
        // The dialog needs the Activity's FragmentManager, so any other context only logs a
        // warning.
        if (!(context instanceof Activity)) {
            AppLogs.LOG.warn("GroupNotifyItemView", "context is not activity");
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder(context);
        dialogBuilder.setContent(context.getString(StringRes2.course_class_invite_join_group_application_failed));
        dialogBuilder.setConfirmText(context.getString(StringRes2.course_button_know));
        // Only a confirm button is shown, so the dialog is just an acknowledgement.
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new ConfirmDismissDialog());
        HwDialogFragment dialog = dialogBuilder.build();
        dialog.show(((Activity) context).getFragmentManager(), "GroupNotifyItemView");
    }

    @Override
    public void onClick(View view) {
        // Only under this one host package name does the age-range check run; in every other
        // package the join request is sent directly.
        if ("com.huawei.welinknow".equals(context.getPackageName())) {
            checkWeLinkUser();
        } else {
            sendJoinRequest();
        }
    }

    @Override
    public void onDismiss(PopupMenu arg0) {
        // Puts back the normal card background when the ignore menu closes, undoing the long-press
        // highlight.
        catalogueContainer.setBackgroundColor(catalogueContainer.getContext().getResources()
            .getColor(ColorResources6.class_invite_card_bg));
    }

    @Override
    public boolean onLongClick(View arg0) {
        // Highlights the card first; onDismiss removes the highlight, and this view is registered
        // as the dismiss listener below.
        catalogueContainer
            .setBackgroundColor(catalogueContainer.getContext().getResources()
                    .getColor(ColorResources6.class_invite_card_longclick_bg));
        // The one-item menu is anchored to the agree button. Choosing the item goes through
        // ThrottledMenuItemListener to ignoreInvite.
        PopupMenu popupMenu = new PopupMenu(context, agreeButton);
        popupMenu.setOnDismissListener(this);
        Menu menu = popupMenu.getMenu();
        String ignore = ApplicationWrapper.getInstance().getContext().getString(
                StringRes2.course_class_invite_card_ignore_menu);
        MenuItem item = menu.add(ignore);
        item.setOnMenuItemClickListener(new ThrottledMenuItemListener() {
            @Override
            public boolean onMenuItemSelected(MenuItem arg0) {
                ignoreInvite();
                return true;
            }
        });
        popupMenu.show();
        // Returns false, which tells Android the long press was not consumed.
        return false;
    }

    public void setData(GroupNotify data) {
        this.groupNotify = data;
        // Null hides only the divider. The icon, title and info keep whatever they showed before.
        if (this.groupNotify == null) {
            dividerLine.setVisibility(GONE);
            return;
        }
        // An empty image URL leaves the previous icon in place; otherwise the image loads with the
        // named default icon.
        if (!StringUtils2.isEmpty(this.groupNotify.getUserImageURL())) {
            CourseImageUtils.loadImage(iconView, this.groupNotify.getUserImageURL(),
                "image_default_icon");
        }
        if (!StringUtils2.isEmpty(this.groupNotify.userNickName)) {
            titleView.setText(this.groupNotify.userNickName);
        } else {
            titleView.setText(context.getString(
                    StringRes2.course_class_manager_no_nickname));
        }
        // Info text is set only for action 19 (invitation wording) or action 20 (application
        // wording), and only with a non-empty group name. In every other case the earlier text
        // stays.
        if (this.groupNotify.getAction() == 19) {
            if (!StringUtils2.isEmpty(this.groupNotify.getGrpName())) {
                infoView.setText(ApplicationWrapper.getInstance().getContext().getString(
                        StringRes2.course_class_invite_item_content, this.groupNotify.getGrpName()));
            }
        } else if (this.groupNotify.getAction() == 20) {
            if (!StringUtils2.isEmpty(this.groupNotify.getGrpName())) {
                infoView.setText(ApplicationWrapper.getInstance().getContext().getString(
                        StringRes2.course_class_invite_item_content_join, this.groupNotify.getGrpName()));
            }
        }
        dividerLine.setVisibility(VISIBLE);
    }

    /**
     * Replaces any earlier listener. Passing null turns list updates off, since every caller
     * checks for null.
     */
    public void setiUpdateInviteCard(InviteCardUpdateListener callback) {
        this.updateCallback = callback;
    }

}
