/*
 * Shows a class found by search and lets the user open it or apply to join. onCreate unpacks the
 * class details from the protocol's ParticipantInfo, and onCreateView binds them and picks the
 * button mode. A click either opens the class detail page or starts the join chain: a search
 * request by display id, then, in the WeLink package, an age check that may lead to a guardian
 * lookup and a parent password check, and finally createProtocol, which sends the join
 * application. Join outcomes are shown as toasts, and most are reported through BiEventReporter
 * with the server result or -1.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.CourseClassDetailProtocol;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils;
import com.huawei.appgallery.quicknotekit.ParticipantInfo;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.service.client.ApplyForJoinGrpRequest;
import com.huawei.onlinecourse.impl.service.client.ApplyForJoinGrpResponse;
import com.huawei.onlinecourse.impl.service.client.SearchClassRequest;
import com.huawei.onlinecourse.impl.service.client.SearchClassResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.ClassInviteFailureListener;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.GuardianCancelListener;
import com.huawei.onlinecourse.impl.service.ui.CourseClassMemberView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class ClassManagerFromSearchFragment extends ContractFragment<ClassManagerFromSearchProtocol> {
    /**
     * Button mode stays 0 until onCreateView sets 1 for a class the user is already in (open
     * details) or 2 otherwise (search, then apply).
     */
    private int classButtonType = 0;

    /**
     * Group id sent in the join application and in the join reports.
     */
    private long groupId;

    private String className;

    /**
     * Display id shown in the class id view and used as the search key before joining.
     */
    private String displayId;

    private String creatorName;

    private String creatorIcon;

    private boolean isJoined;

    private TextView classIdView;

    /**
     * Passed as the URI of the class detail page when the button is in mode 1.
     */
    private String detailId;

    private HwButton joinButton;

    /**
     * Fetches the guardian's account and UID from the account service component and, when both are
     * present, continues to the parent password check; failure and cancel go to the invite-card
     * listeners.
     */
    private void joinWithGuardianInfo(ComponentAgent componentAgent, int siteId) {
        componentAgent.create(IGuardianInfoProvider.class).getGuardianInfo()
            .addOnSuccessListener(new SuccessCallback<IGuardianInfo>() {
                @Override
                public void onSuccess(IGuardianInfo iGuardianInfo) {
                    String guardianAccount = iGuardianInfo.getGuardianAccount();
                    long guardianUID = iGuardianInfo.getGuardianUID();
                    // A null account or a UID of 0 stops the join here with the connection-failure
                    // toast.
                    if (guardianAccount == null || guardianUID == 0) {
                        ToastHelper
                            .makeResToast(ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_connect_server_fail_prompt_toast, 0)
                            .show();
                    } else {
                        checkParentPassword(guardianAccount, guardianUID, siteId);
                    }
                }
            })
            .addOnFailureListener(new ClassInviteFailureListener())
            .addOnCanceledListener(new GuardianCancelListener());
    }

    /**
     * Handles a join response that carries a CException: it reports a failed join as -1, logs the
     * error code and picks the toast from it. For example, code 1009 shows
     * course_already_in_class, and codes other than 1002 and 1009 show the generic
     * connection-failure message.
     */
    private void handleJoinError(ApplyForJoinGrpResponse applyForJoinGrpResponse) {
        BiEventReporter.reportClassJoin(UserSession.getInstance().getUserId(), String.valueOf(this.groupId), -1);
        CourseLog.LOG.error("CourseClassManagerFragment", "applyJoinClass error , ErrorCode = " + applyForJoinGrpResponse.getCException().getErrorCode());
        int stringRes;
        if (applyForJoinGrpResponse.getCException().getErrorCode() == 1002) {
            stringRes = CourseStringRes.sns_server_failed;
        } else if (applyForJoinGrpResponse.getCException().getErrorCode() == 1009) {
            stringRes = CourseStringRes.course_already_in_class;
        } else {
            stringRes = CourseStringRes.course_connect_server_fail_prompt_toast;
        }
        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), stringRes, 0).show();
    }

    /**
     * Verifies the guardian before the application is sent. With HMS, the result arrives later
     * through the hosting activity, which calls createProtocol. Otherwise the hwidauth callback
     * calls createProtocol itself when its result's b() is true and shows course_apply_fail when
     * it is not. An exception is only logged, so the join stops with no message.
     */
    private void checkParentPassword(String guardianAccount, long guardianUid, int siteId) {
        try {
            if (HmsAvailability.isHmsEnabled()) {
                CourseLog.LOG.error("CourseClassManagerFragment", "check parent password start");
                // The result comes back to the activity's onActivityResult with request code 19622
                ParentPasswordUtils.startParentPasswordVerify(getActivity(), guardianAccount, guardianUid, siteId, 19622);
            } else {
                String sessionToken = ParentPasswordUtils.getSessionToken();
                com.huawei.hwidauth.api.e.a(getActivity(), UserSession.getInstance().getAccessToken(), "1", sessionToken, result -> {
                    String message;
                    if (result.b()) {
                        createProtocol();
                        message = "check UserPassword Result success";
                    } else {
                        ToastHelper.makeResToast(getActivity(), CourseStringRes.course_apply_fail, 0).show();
                        message = "check UserPassword Result failure";
                    }
                    AppLog.warn("CourseClassManagerFragment", message);
                });
            }
        } catch (Exception exception) {
            CourseLog.LOG.error("CourseClassManagerFragment", "check parent password fail!");
        }
    }

    /**
     * Maps a join response without CException to a toast and a report. With no response body the
     * user is told they are already in the class and -1 is reported. Otherwise result 0 or 1 shows
     * course_wait_approve, 2 shows course_over_limit and anything else shows course_apply_fail,
     * and the raw result is reported; for example, result 2 gives the over-limit toast and a
     * report of 2.
     */
    private void handleJoinResponse(ApplyForJoinGrpResponse applyForJoinGrpResponse) {
        if (applyForJoinGrpResponse.getApplyForJoinGrpRsp() == null) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_already_in_class, 0).show();
            BiEventReporter.reportClassJoin(UserSession.getInstance().getUserId(), String.valueOf(this.groupId), -1);
            return;
        }
        int stringRes;
        if (applyForJoinGrpResponse.getApplyForJoinGrpRsp().getResult() == 0 || applyForJoinGrpResponse.getApplyForJoinGrpRsp().getResult() == 1) {
            stringRes = CourseStringRes.course_wait_approve;
        } else if (applyForJoinGrpResponse.getApplyForJoinGrpRsp().getResult() == 2) {
            stringRes = CourseStringRes.course_over_limit;
        } else {
            stringRes = CourseStringRes.course_apply_fail;
        }
        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), stringRes, 0).show();
        BiEventReporter.reportClassJoin(UserSession.getInstance().getUserId(), String.valueOf(this.groupId), applyForJoinGrpResponse.getApplyForJoinGrpRsp().getResult());
    }

    /**
     * Looks up the account service, reads the site id and the current WeLink user, and chooses
     * between joining at once and the guardian path.
     */
    private void joinAfterAgeCheck() {
        ComponentAgent componentAgent = ServiceManager.getManager().lookup("AccountService");
        IWeLinkAuthProvider iWeLinkAuthProvider = componentAgent.create(IWeLinkAuthProvider.class);
        int siteId = iWeLinkAuthProvider.getSiteId();
        WeLinkUser currentUser = iWeLinkAuthProvider.getCurrentUser();
        // With no current user the age range is the empty string, so the application is sent
        // directly.
        String ageRange = currentUser != null ? currentUser.getProviderData().getAgeRange() : "";
        // Users in age range "2" need their guardian's confirmation before joining
        if (!"2".equals(ageRange)) {
            createProtocol();
        } else {
            joinWithGuardianInfo(componentAgent, siteId);
        }
    }

    /**
     * First step of joining: asks the server for the class by its display id. Only the response
     * and return codes decide what happens; the response body is not read.
     */
    private void sendSearchClassRequest() {
        SearchClassRequest searchClassRequest = new SearchClassRequest();
        searchClassRequest.setDisplayId(this.displayId);
        ServerRequestSender.sendRequest(searchClassRequest, new CourseCommonServerCallBack(getActivity()) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                FragmentActivity activity;
                String string;
                // A wrong response type or a non-zero response code shows the message from
                // matchRtnCodeToast. A non-zero return code on a valid response shows
                // course_apply_fail, and return code 0 continues to the join.
                if (!(responseBean instanceof SearchClassResponse) || responseBean.getResponseCode() != 0) {
                    activity = ClassManagerFromSearchFragment.this.getActivity();
                    string = matchRtnCodeToast();
                } else if (responseBean.getRtnCode_() == 0) {
                    joinClassForApp();
                    return;
                } else {
                    activity = ClassManagerFromSearchFragment.this.getActivity();
                    string = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_apply_fail);
                }
                ToastHelper.makeToast(activity, string, 0).show();
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void joinClassForApp() {
        // Only the WeLink app checks the user's age range first
        if ("com.huawei.welinknow".equals(ApplicationWrapper.getInstance().getContext().getPackageName())) {
            joinAfterAgeCheck();
        } else {
            createProtocol();
        }
    }

    /**
     * In mode 1 the button opens the class detail page with detailId as its URI; in mode 2 it
     * starts the search-then-join chain; any other mode only logs.
     */
    private void setupJoinButton() {
        this.joinButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (classButtonType == 1) {
                    CourseClassDetailProtocol classDetailProtocol = new CourseClassDetailProtocol();
                    CourseClassDetailProtocol.Request request = new CourseClassDetailProtocol.Request();
                    request.setUri(detailId);
                    classDetailProtocol.setRequest(request);
                    ActivityUtil.startActivity("classdetail", ClassManagerFromSearchFragment.this.getContext(), classDetailProtocol);
                } else if (classButtonType == 2) {
                    sendSearchClassRequest();
                } else {
                    CourseLog.LOG.info("CourseClassManagerFragment", "classButtonType = " + classButtonType + ", class information is error");
                }
            }
        });
    }

    /**
     * Sends the join application for groupId on behalf of the current user with add type 3. It is
     * public because the hosting activity calls it again once the parent password check returns.
     */
    public void createProtocol() {
        CourseBaseSNSRequest applyForJoinGrpRequest = new ApplyForJoinGrpRequest();
        ((ApplyForJoinGrpRequest.ApplyForJoinGrpJsonBean) applyForJoinGrpRequest.getRequestJsonBean()).setUserID(UserSession.getInstance().getUserId());
        ((ApplyForJoinGrpRequest.ApplyForJoinGrpJsonBean) applyForJoinGrpRequest.getRequestJsonBean()).setGrpID(this.groupId);
        ((ApplyForJoinGrpRequest.ApplyForJoinGrpJsonBean) applyForJoinGrpRequest.getRequestJsonBean()).setAddType(3);
        ServerRequestSender.sendRequest(applyForJoinGrpRequest, new CourseSNSResultHandler(applyForJoinGrpRequest) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // There are three outcomes. A response with code 0 and no CException goes to
                // handleJoinResponse. A response with a CException goes to handleJoinError unless
                // its code is 1002, which is dropped with no toast or report. Anything else, such
                // as a non-zero response code without CException or another response type, shows
                // the connection-failure toast and reports -1.
                if (responseBean instanceof ApplyForJoinGrpResponse &&
                    responseBean.getResponseCode() == 0 &&
                    ((ApplyForJoinGrpResponse) responseBean).getCException() == null) {
                    handleJoinResponse((ApplyForJoinGrpResponse) responseBean);
                } else if (responseBean instanceof ApplyForJoinGrpResponse && ((ApplyForJoinGrpResponse) responseBean).getCException() != null) {
                    if (((ApplyForJoinGrpResponse) responseBean).getCException().getErrorCode() != 1002) {
                        handleJoinError((ApplyForJoinGrpResponse) responseBean);
                    }
                } else {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), CourseStringRes.course_connect_server_fail_prompt_toast, 0).show();
                    BiEventReporter.reportClassJoin(UserSession.getInstance().getUserId(), String.valueOf(groupId), -1);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    protected int getLayoutId() {
        return CourseLayoutRes.class_manage_from_find_fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ParticipantInfo fields carry class data under other names: time is the group id,
        // name the class name, userId the display id, headImg the creator name, displayName the
        // creator icon, selected the joined flag and title the detail id.
        // ClassMgmtFromSearchActivity packs them the same way, so both sides must change together.
        // Without a protocol or request, every field keeps its default.
        ClassManagerFromSearchProtocol protocol = getProtocol();
        if (protocol != null) {
            ParticipantInfo request = protocol.getRequest();
            if (request != null) {
                this.groupId = request.getTime();
                this.className = request.getName();
                this.displayId = request.getUserId();
                this.creatorName = request.getHeadImg();
                this.creatorIcon = request.getDisplayName();
                this.isJoined = request.isSelected();
                this.detailId = request.getTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the parent, because the fragment framework adds the
        // returned view to the container.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.classIdView = inflate.findViewById(CourseIdRes.class_id);
        this.classIdView.setText(this.displayId);
        ((TextView) inflate.findViewById(CourseIdRes.classname)).setText(this.className);
        CourseClassMemberView courseClassMemberView = (CourseClassMemberView) inflate.findViewById(CourseIdRes.class_creator_view);
        courseClassMemberView.setName(this.creatorName);
        courseClassMemberView.loadIcon(this.creatorIcon);
        this.joinButton = inflate.findViewById(CourseIdRes.join_class_button);
        // The mode set here decides what the click listener installed next does.
        if (this.isJoined) {
            this.joinButton.setText(CourseStringRes.course_enter_class);
            this.classButtonType = 1;
        } else {
            this.joinButton.setText(CourseStringRes.course_jion_class);
            this.classButtonType = 2;
        }
        setupJoinButton();
        return inflate;
    }
}
