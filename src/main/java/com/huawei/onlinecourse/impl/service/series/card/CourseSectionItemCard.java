/*
 * Renders one section row of a course series and decides what a tap on it does. setData fills the
 * name, time, status tip, assignment count and operation button from a CourseSectionItemCardBean,
 * and makes the whole card open the section detail page. The operation button goes through
 * LiveCourseClickEvent to onSectionTapped. That opens playback for status 3 with playback status
 * 2. For status 1 or 2 it checks the start time, then either fetches application status for role
 * "creator" (leading to enterSection) or sends a join request. Both request paths wait for
 * CourseDraftUtils.queryGroup before starting the live room, and both need the series info that
 * the constructor takes from a CourseSeriesDetailActivity host.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.ApplicationStatusChecker;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CoursePluralsRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.RequestHolder;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailActivityProtocol;
import com.huawei.onlinecourse.impl.service.series.CourseSeriesDetailActivity;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * bindCard must run before setData, because setData writes into the views that bindCard looks up
 * without checking them for null.
 */
public class CourseSectionItemCard extends BaseCard {
    private static final String TAG = "CourseSectionItemCard";
    /**
     * Kept alongside the inherited mContext; dialogs, toasts and the join path use this field,
     * while setData and the enter path use mContext.
     */
    private Context context;
    /**
     * Null until setData receives a CourseSectionItemCardBean; the tap handlers check it before
     * use.
     */
    private CourseSectionItemCardBean bean;
    private HwTextView sectionNameView;
    private HwTextView sectionTimeView;
    private HwTextView sectionStatusView;
    private HwTextView jobView;
    private HwButton operationButton;
    private LinearLayout jobLayout;
    private HwAdvancedCardView cardView;
    /**
     * Set only when the card is created inside a CourseSeriesDetailActivity; otherwise it stays
     * null and every tap path that needs it logs and stops.
     */
    private SeriesDetailWithSectionDetailInfo seriesInfo;

    public CourseSectionItemCard(Context context) {
        super(context);
        this.context = context;
        // Any other host leaves seriesInfo null, so onSectionTapped returns at its first check,
        // even for playback.
        if (context instanceof CourseSeriesDetailActivity) {
            CourseSeriesDetailActivity activity = (CourseSeriesDetailActivity) context;
            activity.getEarlyEnterMaxTime();
            this.seriesInfo = activity.getSeriesInfo();
        }
    }

    /**
     * Parses the bean id as a decimal long, for example "123" to 123L; a non-numeric id is logged
     * and the playback page is not opened.
     */
    private void goToPlayback(Context context) {
        try {
            long sectionId = Long.parseLong(bean.getId());
            RequestHolder playbackPageProtocol = new RequestHolder();
            RequestHolder.RequestInfo request = new RequestHolder.RequestInfo();
            // PlayBackActivity reads the section id as the duration and the file id as the name.
            request.setDuration(sectionId);
            request.setName(bean.getPlaybackFileId());
            playbackPageProtocol.setRequest(request);
            ActivityUtil.startActivity("playback.activity", context, playbackPageProtocol);
        } catch (NumberFormatException e) {
            CourseLog.LOG.error(TAG, "goToPlayback NumberFormatException");
        }
    }

    /**
     * Success needs all three conditions: a JoinSectionResponse, response code 0 and rtn code 0.
     * The card's live room id and the series type and display id are copied onto the response
     * before it is converted and the live room is started. Every other outcome falls to the error
     * branch, where the first matching check picks the dialog or toast.
     */
    private void handleJoinResponse(ResponseBean bean, String defaultMsg, Context context) {
        ResponseCodeChecker errorResponse = new ResponseCodeChecker(bean);
        if (bean instanceof JoinSectionResponse && bean.getResponseCode() == 0 && bean.getRtnCode_() == 0) {
            // If the id is not numeric, sectionId stays 0 and queryGroup is still called with 0.
            long sectionId = 0L;
            try {
                sectionId = Long.parseLong(this.bean.getId());
            } catch (NumberFormatException e) {
                CourseLog.LOG.error(TAG, "NumberFormatException sectionId error");
            }
            if (checkSeriesInfo(this.seriesInfo == null, "seriesInfo is null")) {
                return;
            }
            // The live room starts only inside this callback, so nothing opens unless queryGroup
            // invokes it.
            CourseDraftUtils.queryGroup(context, this.seriesInfo.getType(), sectionId, () -> {
                JoinSectionResponse response = (JoinSectionResponse) bean;
                try {
                    // A non-numeric liveRoomId throws here and is caught below, so the live room
                    // is not opened.
                    response.setLiveRoomId(Long.parseLong(this.bean.getLiveRoomId()));
                    response.setType(this.seriesInfo.getType());
                    response.setDisplayId(this.seriesInfo.getDisplayId());

                    LiveCourseInfo liveRoomProtocol = LiveSectionConverter.convertJoinSection(response);
                    // LiveCourseClickEvent later compares taps against this stored room id to tell
                    // whether a tap belongs to the running session.
                    EduIMData.setRoomId(response.getLiveRoomId());
                    ActivityUtil.startActivity("liveroom.activity", context, liveRoomProtocol);
                } catch (Exception e) {
                    CourseLog.LOG.error(TAG, "Exception handleEndLiveResResult error");
                }
            });
        } else {
            // Retryable errors just toast defaultMsg. Otherwise timeout, relogin, trial limit and
            // disabled-course checks are tried in that order.
            if (!errorResponse.isRetryable()) {
                if (errorResponse.isTimeout()) {
                    CourseExitDialogHelper.showExitDialog(context, "CourseDetailPage");
                } else if (errorResponse.isReloginRequired()) {
                    CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                            context.getString(
                                    CourseStringRes.course_enrolment_suspended_student_tips));
                } else if (errorResponse.matchesCode1076166405()) {
                    CourseOrgPermissionDialogs.showTrialLimitDialog(context);
                } else if (errorResponse.matchesCode1076105990()) {
                    CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                                    context.getString(
                                            CourseStringRes.course_has_disable));
                } else {
                    // Any other unmatched code opens the login-error dialog. For this code,
                    // seriesInfo of type 1 gets the dismissed-member text, and any other type or a
                    // null seriesInfo gets the deleted text.
                    if (bean.getRtnCode_() != 1076105991) {
                        showLoginError();
                    } else {
                        // the series was dismissed or deleted
                        defaultMsg = context.getString(this.seriesInfo != null && this.seriesInfo.getType() == 1
                                        ? CourseStringRes.course_already_dismissed_member_error
                                        : CourseStringRes.course_already_be_delete_error);
                        ToastHelper.makeToast(context, defaultMsg, 0).show();
                    }
                }
            } else {
                // defaultMsg is the matchRtnCodeToast() text passed in by joinSection.
                ToastHelper.makeToast(context, defaultMsg, 0).show();
            }
        }
    }

    /**
     * Static, so it holds no reference to the card; it closes the dialog when confirm is pressed.
     */
    private static class ConfirmDismissListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialogFragment) {
            super.onConfirmClicked(dialogFragment);
            dialogFragment.dismiss();
        }
    }

    /**
     * Chooses the creator's next step from the application status. With orgId 0 and the teacher
     * enabled, it enters with approval. With a nonzero orgId and org teacher info, an available
     * teacher enters with approval only if approve and enable status are both 1; for example
     * approve 1 and enable 0 gives enterSection(false). An unavailable teacher gets a status
     * dialog. The remaining cases are tried in order: trial 1 with approve -1, then enable 2, then
     * a limited-permission dialog.
     */
    private void handleApplicationStatus(
            GetApplicationStatusResponse response) {
        if (checkSeriesInfo(this.seriesInfo == null, "seriesInfo is null")) {
            return;
        }
        if (this.seriesInfo.getOrgId() == 0L && CourseOrgPermissionDialogs.isTeacherEnabled(response)) {
            onApprovalChanged(true);
        } else if (this.seriesInfo.getOrgId() != 0L
                && response != null && response.getOrgTeacherStatusInfo() != null) {
            if (CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
                onApprovalChanged(
                        response.getApproveStatus() == 1
                                && response.getEnableStatus() == 1);
            } else {
                CourseOrgPermissionDialogs.showTeacherStatusDialog(context, response, "class");
            }
        } else if (response.getTrialStatus() == 1
                && response.getApproveStatus() == -1) {
            ActivityUtil.openUnsettleActivity(context, "trial_expiration", false);
        } else if (response.getEnableStatus() == 2) {
            ActivityUtil.openUnsettleActivity(context, "class", true);
        } else {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                    context.getString(
                            CourseStringRes.course_enter_class_limited_stop_tips_new));
        }
    }

    /**
     * The flag is used only if enterSection's response needs the suspended dialog.
     */
    private void onApprovalChanged(boolean hasApproval) {
        enterSection(hasApproval);
    }

    /**
     * Returns true, meaning the caller should stop, when isEmpty is true, after logging the
     * message; returns false otherwise.
     */
    private boolean checkSeriesInfo(boolean isEmpty, String objectIsNullMessage) {
        if (isEmpty) {
            CourseLog.LOG.error(TAG, objectIsNullMessage);
            return true;
        }
        return false;
    }

    /**
     * The request is sent with the parsed section id. In the callback, RtnCodeHandler gets the
     * first chance to consume the rtn code. A clean success then follows the same queryGroup and
     * live-room path as the join flow, using convertEnterSection instead.
     */
    private void enterSection(boolean hasApproval) {
        EnterSectionRequest request = new EnterSectionRequest();
        try {
            request.setSectionId(Long.parseLong(bean.getId()));
        } catch (NumberFormatException e) {
            CourseLog.LOG.error(TAG, "NumberFormatException enterSection error");
        }
        ServerRequestSender.sendRequest(request,
                new CourseCommonServerCallBack(mContext) {
                    @Override
                    public void doNotifyResult(
                            RequestBean bean, ResponseBean responseBean) {
                        // A true result means the code was already dealt with. Null responses skip
                        // this check and reach the checker below.
                        if (responseBean != null && RtnCodeHandler.handle(
                                responseBean.getRtnCode_(), "class",
                                CourseSectionItemCard.this.mContext, false)) {
                            return;
                        }
                        ResponseCodeChecker errorResponse = new ResponseCodeChecker(responseBean);
                        if (responseBean instanceof
                                EnterSectionResponse && responseBean.getResponseCode() == 0
                                && responseBean.getRtnCode_() == 0) {
                            if (checkSeriesInfo(seriesInfo == null, "seriesInfo is null")) {
                                return;
                            }
                            CourseDraftUtils.queryGroup(CourseSectionItemCard.this.mContext,
                                    seriesInfo.getType(),
                                    request.getSectionId(),
                                    () -> {
                                        EnterSectionResponse response = (EnterSectionResponse) responseBean;
                                        try {
                                            response.setLiveRoomId(Long.parseLong(
                                                    CourseSectionItemCard.this.bean.getLiveRoomId()));
                                            response.setType(seriesInfo.getType());
                                            response.setDisplayId(seriesInfo.getDisplayId());
                                            LiveCourseInfo liveRoomProtocol = LiveSectionConverter.convertEnterSection(response);
                                            // Unlike the join path, the stored room id comes from
                                            // the converted protocol's course id rather than from
                                            // the response's live room id.
                                            EduIMData.setRoomId(liveRoomProtocol.getCourseId());
                                            ActivityUtil.startActivity("liveroom.activity",
                                                    CourseSectionItemCard.this.mContext, liveRoomProtocol);
                                        } catch (Exception e) {
                                            CourseLog.LOG.error(TAG, "enterSectionReq error");
                                        }
                                    });
                        } else if (errorResponse.isReloginRequired()) {
                            CourseOrgPermissionDialogs.showSuspendedDialog(CourseSectionItemCard.this.context,
                                    hasApproval, "class");
                        } else {
                            // Any other failure shows a toast and logs.
                            ToastHelper.makeToast(CourseSectionItemCard.this.context, matchRtnCodeToast(), 0).show();
                            CourseLog.LOG.error(TAG, "Get application status failed!");
                        }
                    }

                    @Override
                    public void prePostResult(
                            RequestBean requestBean, ResponseBean responseBean) {
                    }
                });
    }

    /**
     * Only two cases act: status 3 with playback status 2 opens playback, and status 1 or 2 tries
     * to enter. For example, status 2 with role "creator" fetches application status, while status
     * 1 with any other role joins directly. Every other combination does nothing beyond the log
     * line.
     */
    private void onSectionTapped() {
        if (checkSeriesInfo(this.seriesInfo == null || this.bean == null,
                "seriesInfo or bean is null")) {
            return;
        }
        CourseLog.LOG.info(TAG, "the status is : " + this.bean.getStatus()
                        + ", the playback status is : " + this.bean.getPlaybackStatus());
        if (this.bean.getStatus() == 3
                && this.bean.getPlaybackStatus() == 2) {
            goToPlayback(context);
        } else if (this.bean.getStatus() == 1
                || this.bean.getStatus() == 2) {
            // When it is too early to enter, the tap is only logged; no message is shown to the
            // user.
            if (CommonUtil2.isTooEarlyToEnterAt(this.bean.getStartTime())) {
                CourseLog.LOG.error(TAG, "verify advance time ");
                return;
            }
            if (StringUtils2.equalsNullSafe(
                    "creator", this.bean.getRole())) {
                fetchApplicationStatus();
            } else {
                joinSection();
            }
        }
    }

    /**
     * A non-numeric id is logged and no request is sent. The callback passes the response to
     * handleJoinResponse when RtnCodeHandler does not consume the code, and also when the response
     * is null.
     */
    private void joinSection() {
        CourseLog loggerType;
        String msg;
        try {
            long sectionId = Long.parseLong(this.bean.getId());
            JoinSectionRequest request = new JoinSectionRequest();
            request.setSectionId(sectionId);
            ServerRequestSender.sendRequest(request,
                    new CourseCommonServerCallBack(this.context) {
                        @Override
                        public void prePostResult(
                                RequestBean requestBean, ResponseBean responseBean) {
                        }

                        @Override
                        public void doNotifyResult(
                                RequestBean bean, ResponseBean responseBean) {
                            // handle returning true means the code was consumed, so
                            // handleJoinResponse is skipped.
                            if (responseBean == null || !RtnCodeHandler.handle(
                                    new RtnCodeParams(responseBean.getRtnCode_(),
                                            CourseSectionItemCard.this.context, false))) {
                                handleJoinResponse(responseBean, matchRtnCodeToast(),
                                        CourseSectionItemCard.this.context);
                            }
                        }
                    });
        } catch (NumberFormatException e) {
            loggerType = CourseLog.LOG;
            msg = "enterLive , NumberFormatException";
            loggerType.error(TAG, msg);
        } catch (Exception e) {
            loggerType = CourseLog.LOG;
            msg = "enterLive , Exception";
            loggerType.error(TAG, msg);
        }
    }

    /**
     * Shows the dialog only from an Activity host, because it needs that activity's fragment
     * manager; any other context is just logged.
     */
    private void showLoginError() {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error(TAG, "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setContent(context.getString(CourseStringRes.course_login_server_error));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getString(CourseStringRes.course_button_know));
        builder.setEventListener(new ConfirmDismissListener());
        builder.build().show(activity.getFragmentManager(), TAG);
    }

    /**
     * Only onSuccess moves on, to handleApplicationStatus; onFail and onCertification only log.
     */
    private void fetchApplicationStatus() {
        ApplicationStatusChecker.check(context,
                new ApplicationStatusChecker.Callback() {
                    @Override
                    public void onFail() {
                        CourseLog.LOG.error(TAG, "callBackFail!");
                    }

                    @Override
                    public void onSuccess(GetApplicationStatusResponse response) {
                        CourseLog.LOG.error(TAG, "callBackSuccess");
                        handleApplicationStatus(response);
                    }

                    @Override
                    public void onCertification(boolean hasApproval) {
                        CourseLog.LOG.error(TAG, "isCertification" + hasApproval);
                    }
                });
    }

    /**
     * Looks up every view the card writes to and registers the root as the container; returns this
     * card.
     */
    @Override
    public BaseCard bindCard(View view) {
        this.sectionNameView = view.findViewById(CourseIdRes.tv_section_name);
        this.sectionTimeView = view.findViewById(CourseIdRes.tv_section_time);
        this.sectionStatusView = view.findViewById(CourseIdRes.tv_section_status);
        this.jobView = view.findViewById(CourseIdRes.tv_job);
        this.operationButton = view.findViewById(CourseIdRes.btn_operation);
        this.jobLayout = view.findViewById(CourseIdRes.ll_job);
        this.cardView = view.findViewById(
                CourseIdRes.cardView);
        setContainer(view);
        return this;
    }

    /**
     * Beans of another type go only to super, leaving the views untouched. Status 1 or 2 shows the
     * tip and a visible role-based button. Status 3 hides the tip and shows the playback button
     * only when playback status is 2. Any other status hides the tip and leaves the button
     * invisible.
     */
    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof CourseSectionItemCardBean) {
            this.bean = (CourseSectionItemCardBean) cardBean;
            this.sectionNameView.setText(this.bean.getName());
            this.sectionTimeView.setText(this.bean.getTime());
            if (this.bean.getStatus() != 1
                    && this.bean.getStatus() != 2) {
                if (this.bean.getStatus() == 3) {
                    this.sectionStatusView.setVisibility(View.GONE);
                    this.operationButton.setVisibility(View.VISIBLE);
                    if (this.bean.getPlaybackStatus() == 2) {
                        this.operationButton.setVisibility(View.VISIBLE);
                        this.operationButton.setText(mContext
                                .getResources().getString(
                                        CourseStringRes.course_playback));
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space, so rows stay
                        // aligned.
                        this.operationButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    this.sectionStatusView.setVisibility(View.GONE);
                    this.operationButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(this.bean.getGoToClassTips())) {
                    this.sectionStatusView.setVisibility(View.VISIBLE);
                    this.sectionStatusView.setText(this.bean.getGoToClassTips());
                    if (!TextUtils.isEmpty(this.bean.getTipsBackground())) {
                        // tipsBackground must be a colour string that Color.parseColor accepts,
                        // such as "#RRGGBB"; when present it takes precedence over the
                        // status-based colours.
                        this.sectionStatusView.setTextColor(
                                Color.parseColor(this.bean.getTipsBackground()));
                    } else if (this.bean.getStatus() == 2) {
                        this.sectionStatusView.setTextColor(
                                Color.parseColor("#FF7500"));
                    } else if (this.bean.getStatus() == 1) {
                        this.sectionStatusView.setTextColor(
                                Color.parseColor("#007DFF"));
                    }

                    // Role "creator" gets the study label and every other role the learn label, in
                    // both tip branches.
                    if (StringUtils2.equalsNullSafe(
                            "creator", this.bean.getRole())) {
                        this.operationButton.setText(
                                mContext.getResources().getString(
                                        CourseStringRes.course_go_to_study));
                    } else {
                        this.operationButton.setText(
                                mContext.getResources().getString(
                                        CourseStringRes.course_go_to_learn));
                    }
                } else {
                    this.sectionStatusView.setVisibility(View.GONE);
                    if (StringUtils2.equalsNullSafe(
                            "creator", this.bean.getRole())) {
                        this.operationButton.setText(
                                mContext.getResources().getString(
                                        CourseStringRes.course_go_to_study));
                    } else {
                        this.operationButton.setText(
                                mContext.getResources().getString(
                                        CourseStringRes.course_go_to_learn));
                    }
                }

                this.operationButton.setVisibility(View.VISIBLE);
            }

            // A positive count fills the plural string with the count as both quantity and
            // argument, so 3 selects the plural form with "3" in it; zero or a negative count
            // hides the row.
            int jobNum = this.bean.getAssignmentCount();
            if (jobNum > 0) {
                this.jobLayout.setVisibility(View.VISIBLE);
                this.jobView.setText(mContext.getResources()
                        .getQuantityString(CoursePluralsRes.course_series_job_count_tips,
                                jobNum, jobNum));
            } else {
                this.jobLayout.setVisibility(View.GONE);
            }

            // Each setData call installs a new debounced listener that opens the section detail
            // page with the section id and detail id.
            this.cardView.setOnClickListener(new ClickDebounceListener(
                    view -> {
                        if (checkSeriesInfo(this.seriesInfo == null || this.bean == null,
                                "seriesInfo or bean is null")) {
                            return;
                        }
                        CourseSectionDetailActivityProtocol protocol = new CourseSectionDetailActivityProtocol();
                        CourseSectionDetailActivityProtocol.Request request = new CourseSectionDetailActivityProtocol.Request();
                        request.setSectionId(Long.parseLong(this.bean.getId()));
                        request.setUri(this.bean.getDetailId_());
                        protocol.setRequest(request);
                        ActivityUtil.startActivity("course.section.detail.activity", mContext, protocol);
                    }));
        }
    }

    /**
     * The button listener is attached only if bindCard has already set operationButton; otherwise
     * this step is skipped.
     */
    @Override
    public void setOnClickListener(CardChunkListener observer) {
        super.setOnClickListener(observer);
        if (this.operationButton != null) {
            this.operationButton.setOnClickListener(new LiveCourseClickEvent());
        }
    }

    /**
     * Guards against opening a second live session. With no live session, or when this card's room
     * equals the stored room (for example 42 and 42), the tap proceeds. A different room (43
     * against 42) shows the media-tips dialog instead.
     */
    private class LiveCourseClickEvent extends SingleClickListener {
        @Override
        public void onSingleClick(View view) {
            CourseLog loggerType;
            String msg;

            try {
                if (!MediaSessionManager.getInstance().hasLiveSession()) {
                    onSectionTapped();
                    return;
                }

                // A non-numeric liveRoomId while a session exists is caught below, logged, and
                // nothing else happens.
                long liveRoomId = Long.parseLong(bean.getLiveRoomId());
                if (liveRoomId == EduIMData.getRoomId()) {
                    onSectionTapped();
                    return;
                }
                CourseLog.LOG.error(TAG, "RoomId chanaged,the roomid is : "
                                + liveRoomId + ", cache roomid is :" + EduIMData.getRoomId());

                if (!(context instanceof Activity)) {
                    CourseLog.LOG.error(TAG, "context is not activity");
                    return;
                }
                Activity activity = (Activity) context;
                HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
                builder.setContent(context.getString(CourseStringRes.course_dialog_content_media_tips));
                builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
                builder.setConfirmText(context.getString(CourseStringRes.course_button_know));
                builder.setEventListener(new DialogListener() {
                    @Override
                    public void onConfirmClicked(HwDialogFragment fragment) {
                        super.onConfirmClicked(fragment);
                        fragment.dismiss();
                    }
                });

                builder.build().show(activity.getFragmentManager(), TAG);
            } catch (NumberFormatException e) {
                loggerType = CourseLog.LOG;
                msg = "LiveCourseClickEvent, NumberFormatException";
                loggerType.error(TAG, msg);
            } catch (Exception e) {
                loggerType = CourseLog.LOG;
                msg = "LiveCourseClickEvent, Exception";
                loggerType.error(TAG, msg);
            }
        }
    }
}
