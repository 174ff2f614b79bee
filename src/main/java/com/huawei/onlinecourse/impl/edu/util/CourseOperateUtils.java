/*
 * Starts, joins and opens course sections. Entering or joining a section sends a server request;
 * on a response code of 0 and a return code of 0, the callback runs CourseDraftUtils.queryGroup
 * and then starts the live room activity with a LiveCourseInfo built from the response. A failure
 * goes to RtnCodeHandler first. If it does not handle the failure, a chain of return-code checks
 * picks a toast, a permission dialog or a one-button dialog. That dialog's confirm listener can
 * post a course-list refresh and finish the hosting activity. The detail and playback openers only
 * build a protocol and start a named activity, with no server call.
 */
package com.huawei.onlinecourse.impl.edu.util;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.LoginChecker;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.RequestHolder;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailActivityProtocol;

public class CourseOperateUtils {
    /**
     * Eager singleton. The class has no other state, so every caller shares this instance and
     * calls carry all their data in arguments.
     */
    private static final CourseOperateUtils INSTANCE = new CourseOperateUtils();

    private CourseOperateUtils() {
    }

    public static CourseOperateUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Routes a join-section response. Success starts the live room after the group query. Every
     * other outcome shows exactly one dialog, chosen by the first branch that matches, in order.
     * matchRtnCodeToast is the message the caller's callback gives for retryable codes. type
     * selects the wording only for return code 1076105991, which is also the only branch that
     * finishes the activity on confirm.
     */
    private void handleOperateResult(ResponseBean responseBean, String matchRtnCodeToast, Context context,
        long sectionId, long liveRoomId, int type, String displayId) {
        ResponseCodeChecker checker = new ResponseCodeChecker(responseBean);
        if (responseBean instanceof JoinSectionResponse && responseBean.getResponseCode() == 0 &&
            responseBean.getRtnCode_() == 0) {
            // The launch runs in the callback passed to queryGroup, so the live room starts only
            // when that callback fires. The response is filled there with the room id, type and
            // display id, because the join request sent only the section id.
            CourseDraftUtils.queryGroup(context, type, sectionId, () -> {
                JoinSectionResponse joinSectionResponse = (JoinSectionResponse) responseBean;
                joinSectionResponse.setLiveRoomId(liveRoomId);
                joinSectionResponse.setType(type);
                joinSectionResponse.setDisplayId(displayId);
                LiveCourseInfo liveCourseInfo = LiveSectionConverter.convertJoinSection(joinSectionResponse);
                // Stores the room id in the shared EduIMData state before the activity is started.
                EduIMData.setRoomId(joinSectionResponse.getLiveRoomId());
                ActivityUtil.startActivity("liveroom.activity", context, liveCourseInfo);
            });
            return;
        }
        // Branch order matters: a code that is retryable and also matches a later check takes this
        // branch.
        if (checker.isRetryable()) {
            // this code also asks the course list to refresh
            if (responseBean.getRtnCode_() == 1076106039) {
                showDialog(context, matchRtnCodeToast, false, true);
            } else {
                showDialog(context, matchRtnCodeToast, false, false);
            }
        } else if (responseBean.getRtnCode_() == 1076107264) {
            showDialog(context, context.getString(CourseStringRes.course_current_section_not_exist_new), false, true);
        } else if (checker.isReloginRequired()) {
            showDialog(context, context.getString(CourseStringRes.course_enrolment_suspended_student_tips),
                false, false);
        } else if (checker.matchesCode1076166405()) {
            CourseOrgPermissionDialogs.showTrialLimitDialog(context);
        } else if (checker.matchesCode1076105990()) {
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context, context.getString(CourseStringRes.course_has_disable));
        } else if (responseBean.getRtnCode_() == 1076105991) {
            showDialog(context,
                context.getString(type == 1
                ? CourseStringRes.course_already_dismissed_member_error
                : CourseStringRes.course_already_be_delete_error), true, false);
        } else {
            // Fallback when no earlier check matches: a generic server-error dialog that neither
            // refreshes nor closes anything.
            showDialog(context, context.getString(CourseStringRes.course_login_server_error), false, false);
        }
    }

    /**
     * Static so the static EnterSectionCallBack can reuse it. The dialog is shown on the
     * activity's fragment manager, so it needs an Activity: a null or non-Activity context is only
     * logged and nothing appears. Both flags act only when the user presses confirm.
     */
    private static void showDialog(Context context, String message, boolean finishActivity,
        boolean refreshCourseList) {
        if (context == null) {
            CourseLog.LOG.error("CourseOperateUtils", "context is null");
            return;
        }
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseOperateUtils", "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) activity);
        dialogBuilder.setContent(message);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setConfirmText(context.getString(CourseStringRes.course_button_know));
        // The listener keeps the activity so that it can finish it after confirm.
        dialogBuilder.setEventListener(new ConfirmDialogListener(activity, finishActivity, refreshCourseList));
        dialogBuilder.build().show(activity.getFragmentManager(), "CourseOperateUtils");
    }

    /**
     * The request carries only the section id. type, liveRoomId and displayId travel in the
     * callback, which copies them into the response on success.
     */
    public void enterSection(Context context, long sectionId, int type, long liveRoomId, String displayId) {
        EnterSectionRequest enterSectionRequest = new EnterSectionRequest();
        enterSectionRequest.setSectionId(sectionId);
        ServerRequestSender.sendRequest(enterSectionRequest,
            new EnterSectionCallBack(context, sectionId, type, liveRoomId, displayId));
    }

    /**
     * Builds the section detail protocol from the id and detail info and starts that activity
     * directly.
     */
    public void openSectionDetail(Context context, long sectionId, LogicDetailInfo logicDetailInfo) {
        CourseSectionDetailActivityProtocol courseSectionDetailActivityProtocol = new CourseSectionDetailActivityProtocol();
        CourseSectionDetailActivityProtocol.Request request = new CourseSectionDetailActivityProtocol.Request();
        request.setSectionId(sectionId);
        request.setDetailInfo(logicDetailInfo);
        courseSectionDetailActivityProtocol.setRequest(request);
        ActivityUtil.startActivity("course.section.detail.activity", context, courseSectionDetailActivityProtocol);
    }

    /**
     * Status comes from logicDetailInfo's type, so a null logicDetailInfo throws before any
     * activity starts.
     */
    public void openPlayback(Context context, long duration, String name, LogicDetailInfo logicDetailInfo) {
        RequestHolder requestHolder = new RequestHolder();
        RequestHolder.RequestInfo requestInfo = new RequestHolder.RequestInfo();
        requestInfo.setDuration(duration);
        requestInfo.setName(name);
        requestInfo.setStatus(logicDetailInfo.getType());
        requestHolder.setRequest(requestInfo);
        ActivityUtil.startActivity("playback.activity", context, requestHolder);
    }

    /**
     * The request is sent only for a signed-in user; otherwise nothing happens.
     */
    public void enterSectionIfConfirmed(Context context, long sectionId, int sectionType,
        long roomId, String extraParam) {
        LoginChecker.checkLogin(context, confirmed -> {
            if (confirmed) {
                // The arguments are passed through unchanged to enterSection.
                enterSection(context, sectionId, sectionType, roomId, extraParam);
            }
        });
    }

    /**
     * Joins a section. Unlike enterSection, failures go through handleOperateResult, which uses
     * dialogs instead of toasts. Exceptions raised while this method builds or sends the request
     * are caught and logged, so the caller gets no failure signal.
     */
    public void operateStudyCourse(Context context, long sectionId, int type, long liveRoomId, String displayId) {
        try {
            JoinSectionRequest joinSectionRequest = new JoinSectionRequest();
            joinSectionRequest.setSectionId(sectionId);
            ServerRequestSender.sendRequest(joinSectionRequest, new CourseCommonServerCallBack(context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Enters when the response is null or RtnCodeHandler did not handle its return
                    // code. A code the handler consumed ends processing here.
                    if (responseBean == null || !RtnCodeHandler.handle(
                        new RtnCodeParams(responseBean.getRtnCode_(), context, false))) {
                        if (responseBean == null) {
                            CourseLog.LOG.error("CourseOperateUtils", "operateStudyCourse , responseBean is null");
                        } else {
                            // matchRtnCodeToast comes from CourseCommonServerCallBack and is
                            // passed as the retryable-code message.
                            handleOperateResult(responseBean, matchRtnCodeToast(), context,
                                sectionId, liveRoomId, type, displayId);
                        }
                    }
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        } catch (NumberFormatException e) {
            CourseLog.LOG.error("CourseOperateUtils", "enterLive , NumberFormatException");
        } catch (Exception e) {
            CourseLog.LOG.error("CourseOperateUtils", "enterLive , Exception");
        }
    }

    /**
     * Confirm handler for showDialog. After dismissing the dialog, it posts a refresh if asked and
     * then finishes the activity if asked, in that order.
     */
    private static class ConfirmDialogListener extends DialogListener {
        Activity activity;
        boolean finishActivity;
        boolean refreshCourseList;

        public ConfirmDialogListener(Activity activity, boolean finishActivity, boolean refreshCourseList) {
            this.activity = activity;
            this.finishActivity = finishActivity;
            this.refreshCourseList = refreshCourseList;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            hwDialogFragment.dismiss();
            if (refreshCourseList) {
                // Posts true on the REFRESH_COURSE_LIST_TYPE channel of LiveDataEventBus, where
                // its observers receive it.
                LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(Boolean.valueOf(true));
            }
            if (finishActivity) {
                this.activity.finish();
            }
        }
    }

    /**
     * Callback for enterSection. It keeps the launch parameters because the request sends only the
     * section id. Being public and static, it can be built without an outer instance.
     */
    public static class EnterSectionCallBack extends CourseCommonServerCallBack {
        private long sectionId;
        private int type;
        private long liveRoomId;
        private String displayId;
        private Context context;

        public EnterSectionCallBack(Context context, long sectionId, int type, long liveRoomId, String displayId) {
            super(context);
            this.context = context;
            this.sectionId = sectionId;
            this.type = type;
            this.liveRoomId = liveRoomId;
            this.displayId = displayId;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // RtnCodeHandler gets the first chance, with the "class" string. If it consumes the
            // code, nothing else runs. A null response skips the handler and is logged below.
            if (responseBean != null && RtnCodeHandler.handle(responseBean.getRtnCode_(), "class", context, false)) {
                return;
            }
            if (responseBean instanceof EnterSectionResponse && responseBean.getResponseCode() == 0 &&
                responseBean.getRtnCode_() == 0) {
                // As in the join path, the live room starts only from the queryGroup callback,
                // after the response is filled with the stored parameters.
                CourseDraftUtils.queryGroup(this.context, type, sectionId, () -> {
                    EnterSectionResponse enterSectionResponse = (EnterSectionResponse) responseBean;
                    enterSectionResponse.setLiveRoomId(this.liveRoomId);
                    enterSectionResponse.setType(this.type);
                    enterSectionResponse.setDisplayId(this.displayId);
                    LiveCourseInfo convertEnterSection = LiveSectionConverter.convertEnterSection(enterSectionResponse);
                    EduIMData.setRoomId(convertEnterSection.getCourseId());
                    ActivityUtil.startActivity("liveroom.activity", this.context, convertEnterSection);
                });
            } else if (responseBean == null) {
                CourseLog.LOG.error("CourseOperateUtils", "enterSectionReq , responseBean is null");
            } else if (responseBean.getRtnCode_() == 1076107264) {
                CourseOperateUtils.showDialog(this.context,
                    this.context.getString(CourseStringRes.course_current_section_not_exist_new), false, true);
            } else if (responseBean.getRtnCode_() == 1076106039) {
                Context temp = this.context;
                CourseOperateUtils.showDialog(temp, this.context.getString(CourseStringRes.course_teacher_exit), false, true);
            } else if (responseBean.getRtnCode_() == 1076101124) {
                Context temp = this.context;
                ToastHelper.makeToast(temp, this.context.getString(CourseStringRes.course_no_org_rights_dialog_tip), 0).show();
            } else {
                // Fallback: the callback's matched message is shown as a toast and the failure is
                // logged.
                ToastHelper.makeToast(this.context, matchRtnCodeToast(), 0).show();
                CourseLog.LOG.error("CourseOperateUtils", "enterSectionReq failed!");
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }
}
