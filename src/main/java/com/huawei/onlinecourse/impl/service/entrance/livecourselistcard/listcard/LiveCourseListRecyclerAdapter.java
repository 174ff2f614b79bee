/*
 * Shows at most two live course sections inside a card and starts the right flow when one is
 * tapped. Each row shows a title, a time, an optional coloured tip, a role-based button and a
 * divider. Tapping the row opens the section detail page. Tapping the button first checks timing
 * and whether a live session in another room is active. It then either checks a creator's
 * application status and sends an enter request, or sends a join request for everyone else. On
 * success both paths wait for CourseDraftUtils.queryGroup to call back, record the live room id in
 * EduIMData (which later clicks compare against) and open the live room; failures become dialogs
 * or toasts.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard;

import android.app.Activity;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ApplicationStatusChecker;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.LiveCourseInfo;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailActivityProtocol;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.LinkedHashMap;
import java.util.List;

public class LiveCourseListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "LiveCourseListRecyclerAdapter";

    /**
     * Dialogs are shown only when this context is an Activity, because they need its fragment
     * manager; otherwise the dialog step is logged and skipped. Toasts, string lookups and
     * activity starts use it whatever its type.
     */
    private final Context context;
    /**
     * The caller's list is stored as given, not copied, so getItemCount and onBindViewHolder read
     * its current size and entries on every call.
     */
    private final List<SectionInfoList> sectionList;
    /**
     * Supplies the role used for the button label, the series id used in every report, and the
     * type and display id copied into server responses before they are converted.
     */
    private final LiveCourseListCardBean cardBean;

    /**
     * LiveCourseListRecyclerAdapter construct
     *
     * @param context Context
     * @param sectionList SectionInfoList
     * @param liveCourseListCardBean LiveCourseListCardBean
     */
    public LiveCourseListRecyclerAdapter(Context context, List<SectionInfoList> sectionList,
            LiveCourseListCardBean liveCourseListCardBean) {
        this.context = context;
        this.sectionList = sectionList;
        this.cardBean = liveCourseListCardBean;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at two: a list of 5 shows 2 rows, a list of 1 shows 1, and an empty list
        // shows none.
        return Math.min(sectionList.size(), 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveCourseViewHolder) {
            LiveCourseViewHolder liveCourseViewHolder = (LiveCourseViewHolder) holder;
            // Final so both click listeners below capture this entry. On a null entry the method
            // returns early, so a recycled holder keeps the texts and listeners from its previous
            // binding.
            final SectionInfoList infoList = sectionList.get(position);
            if (infoList == null) {
                CourseLog.LOG.info(TAG, "infoList is null");
                return;
            }
            liveCourseViewHolder.titleView.setText(infoList.getName());
            liveCourseViewHolder.dateView.setText(infoList.getTime());
            liveCourseViewHolder.statusView.setVisibility(View.VISIBLE);
            // The status view is kept only when the tip text is non-empty; otherwise it is set to
            // GONE so it takes no space in the row.
            if (!TextUtils.isEmpty(infoList.getGoToClassTips()) ) {
                liveCourseViewHolder.statusView.setVisibility(View.VISIBLE);
                liveCourseViewHolder.statusView.setText(infoList.getGoToClassTips());
                // Black is the fallback colour, read through the application context rather than
                // the adapter's context.
                int defaultColor = ApplicationWrapper.getInstance()
                        .getContext().getColor(CourseColorRes.course_black);
                if (!TextUtils.isEmpty(infoList.getTipsBackground())) {
                    // The getTipsBackground value is applied as the text colour. It must be a form
                    // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB; any other non-empty
                    // string makes parseColor throw IllegalArgumentException.
                    defaultColor = Color.parseColor(infoList.getTipsBackground());
                }
                liveCourseViewHolder.statusView.setTextColor(defaultColor);
            } else {
                CourseLog.LOG.info(TAG, "go to class tips is null");
                liveCourseViewHolder.statusView.setVisibility(View.GONE);
            }
            // Hides the divider under the last shown row, using the same cap as getItemCount. With
            // 5 sections the cap is 2, so position 1 hides it; with 1 section position 0 hides it.
            if (position == Math.min(sectionList.size(), 2) - 1) {
                // 2个线隐藏
                liveCourseViewHolder.dividerLine.setVisibility(View.GONE);
            } else {
                liveCourseViewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
            // The label depends on the card's role, while dispatchByRole decides the click path
            // from the section's own role, so the two can differ.
            if (StringUtils2.equalsNullSafe("creator", cardBean.getRole())) {
                liveCourseViewHolder.goToClassButton.setText(
                        ApplicationWrapper.getInstance().getContext().getResources().getString(
                        CourseStringRes.course_go_to_study));
            } else {
                liveCourseViewHolder.goToClassButton.setText(
                        ApplicationWrapper.getInstance().getContext().getResources().getString(
                        CourseStringRes.course_go_to_learn));
            }
            // Listeners are replaced on every bind so a recycled holder acts on the entry it
            // currently shows.
            liveCourseViewHolder.goToClassButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CourseLog.LOG.info(TAG, "goToCourse click");
                    goToCourse(infoList);
                }
            });
            liveCourseViewHolder.layout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CourseLog.LOG.info(TAG, "go to living page");
                    openSectionDetail(infoList);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(parent.getContext()).inflate(
                CourseLayoutRes.course_list_living_item_layout, parent, false);
        return new LiveCourseViewHolder(viewHolder);
    }

    /**
     * Gates the button click in order: null checks, then timing, then the live-session clash, and
     * only then the role dispatch.
     */
    private void goToCourse(SectionInfoList infoList) {
        if (infoList == null || cardBean == null) {
            CourseLog.LOG.info(TAG, "infoList or bean is null");
            return;
        }
        // A section that is not yet open for entry is ignored apart from the log line; the user
        // gets no dialog or toast.
        if (CommonUtil2.isTooEarlyToEnterAt(infoList.getStartTime())) {
            CourseLog.LOG.info(TAG, "verify advance time ");
            return;
        }
        // 处于直播状态下，进入其他直播间时，则弹出提示，禁止点击
        if (MediaSessionManager.getInstance().hasLiveSession()
                && (infoList.getLiveRoomId() != EduIMData.getRoomId())) {
            if (!(context instanceof Activity)) {
                CourseLog.LOG.info(TAG, "context is not activity");
                return;
            }
            Activity activity = (Activity) context;
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
            builder.setContent(
                    ApplicationWrapper.getInstance().getContext().getString(
                            CourseStringRes.course_dialog_content_media_tips));
            builder.setButtonType(
                    CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setConfirmText(
                    ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_button_know));
            builder.setEventListener(new MediaTipsDialogListener());
            // The fragment tag is the class name; showLoginServerError uses the same tag.
            builder.build().show(activity.getFragmentManager(),
                    "LiveCourseListRecyclerAdapter");
        } else {
            CourseLog.LOG.info(TAG, "dispatchByStatus");
            dispatchByRole(infoList);
        }
    }

    /**
     * Sections whose role is "creator" take the teacher path with the status check; every other
     * role, including an unset one, joins as a learner.
     */
    private void dispatchByRole(SectionInfoList infoList) {
        if (StringUtils2.equalsNullSafe("creator", infoList.getRole())) {
            CourseLog.LOG.info(TAG, "is teacher");
            checkCertificationThenEnter(infoList);
        } else {
            CourseLog.LOG.info(TAG, "is student");
            joinSection(infoList);
        }
    }

    /**
     * The click is reported before the asynchronous status check starts. onCertification only
     * logs, onFail records a classed report with status 2, and onSuccess goes on to
     * checkApplicationStatus.
     */
    private void checkCertificationThenEnter(final SectionInfoList infoList) {
        reportEvent("11020801", cardBean.getSeriesId());
        ApplicationStatusChecker.check(context, new ApplicationStatusChecker.Callback() {
            @Override
            public void onCertification(boolean certified) {
                CourseLog.LOG.info(TAG, "isCertification" + certified);
            }

            @Override
            public void onFail() {
                CourseLog.LOG.info(TAG, "callBackFail");
                OnlineCourseOperationReport.opertationReportClassed(cardBean.getSeriesId(), 2);
            }

            @Override
            public void onSuccess(GetApplicationStatusResponse response) {
                CourseLog.LOG.info(TAG, "callBackSuccess");
                checkApplicationStatus(response, infoList);
            }
        });
    }

    /**
     * Either an enabled teacher or an available org teacher is enough to enter. Otherwise the
     * checks below run in order, and the first one that matches decides which dialog or page is
     * shown.
     */
    private void checkApplicationStatus(GetApplicationStatusResponse response,
            final SectionInfoList infoList) {
        // 判断user 和 org 的可用状态
        if (CourseOrgPermissionDialogs.isTeacherEnabled(response)
                || CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
            enterSection(true, infoList);
        } else {
            // 检查Org的教师可用状态
            if (response != null && response.getOrgTeacherStatusInfo() != null
                    && response.getOrgTeacherStatusInfo().getOrgTeacherAvailableStatus()
                    != 1) {
                CourseOrgPermissionDialogs.showNoOrgRightsDialog(context);
                // 检查机构的可用状态
            } else if (response.getTrialStatus() == 1
                    && response.getApproveStatus() == -1) {
                ActivityUtil.showTrialExpiration(context);
            } else if (response.getEnableStatus() == 2) {
                ActivityUtil.openUnsettleActivity(context,"class",true);
            } else {
                CourseOrgPermissionDialogs
                        .showLimitedPermissionDialog(context,
                                context.getString(
                                        CourseStringRes.course_enter_class_limited_stop_tips_new));
            }
        }
    }

    /**
     * The flag is only forwarded to the suspended dialog; this class passes true at its one call
     * site.
     */
    private void enterSection(final boolean flag, SectionInfoList infoList) {
        EnterSectionRequest request = new EnterSectionRequest();
        request.setSectionId(infoList.getId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                // When RtnCodeHandler reports that it handled the return code, nothing else runs.
                // A null response skips this and falls to the generic toast.
                if (response != null && RtnCodeHandler.handle(response.getRtnCode_(),
                        "class", context, false)) {
                    return;
                } // C防护
                ResponseCodeChecker checker = new ResponseCodeChecker(response);
                // Success needs the right response type with both the response code and the return
                // code equal to 0. The live room is opened only after queryGroup calls back, so
                // onEnterSectionSuccess runs later, not inline.
                if (response instanceof EnterSectionResponse
                        && response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    CourseDraftUtils.queryGroup(context, cardBean.getType(),
                            infoList.getId(), () -> onEnterSectionSuccess(response, infoList));
                } else if (checker.isReloginRequired()) {
                    // A response that requires a fresh login shows the suspended dialog instead of
                    // a toast.
                    CourseOrgPermissionDialogs.showSuspendedDialog(context, flag, "class");
                } else {
                    ToastHelper.makeToast(context, matchRtnCodeToast(), Toast.LENGTH_SHORT).show();
                    CourseLog.LOG.info(TAG, "Get application status failed!");
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * The cast holds because this is reached only after the instanceof check in enterSection. The
     * room id, type and display id are copied onto the response before conversion so that
     * LiveCourseInfo carries them.
     */
    private void onEnterSectionSuccess(ResponseBean response, SectionInfoList infoList) {
        EnterSectionResponse enterResponse = (EnterSectionResponse) response;
        enterResponse.setLiveRoomId(infoList.getLiveRoomId());
        enterResponse.setType(cardBean.getType());
        enterResponse.setDisplayId(cardBean.getDisplayId());
        LiveCourseInfo liveInfo = LiveSectionConverter.convertEnterSection(enterResponse);
        // Recording the room before opening the live room is what lets goToCourse later recognise
        // this room as the current one and allow re-entry.
        EduIMData.setRoomId(infoList.getLiveRoomId());
        ActivityUtil.startActivity("liveroom.activity", context, liveInfo);
        // The success report uses the series id with status 1, like the failure report in
        // checkCertificationThenEnter with status 2.
        OnlineCourseOperationReport.opertationReportClassed(cardBean.getSeriesId(), 1);
    }

    /**
     * Learners report a different event id than creators; the join request carries only the
     * section id.
     */
    private void joinSection(SectionInfoList infoList) {
        reportEvent("11020802", cardBean.getSeriesId());
        JoinSectionRequest request = new JoinSectionRequest();
        request.setSectionId(infoList.getId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                // When the return code is handled here, a learn report with status 2 is recorded
                // before the callback returns.
                if (response != null && RtnCodeHandler.handle(new RtnCodeParams(response.getRtnCode_(),
                        context, false))) {
                    OnlineCourseOperationReport.opertationReportLearne(cardBean.getSeriesId(), 2);
                    return;
                }// C 防护
                ResponseCodeChecker checker = new ResponseCodeChecker(response);
                if (response instanceof JoinSectionResponse
                        && response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    CourseDraftUtils.queryGroup(context, cardBean.getType(),
                            infoList.getId(), () -> onJoinSectionSuccess(response, infoList));
                } else {
                    ToastHelper toastHelper;
                    // Non-retryable failures go through timeout, re-login and then specific return
                    // codes, in that order. Retryable failures only get the generic return-code
                    // toast.
                    if (!checker.isRetryable()) {
                        if (checker.isTimeout()) {
                            CourseExitDialogHelper.showExitDialog(context, "LiveCourseListCard");
                        } else if (checker.isReloginRequired()) {
                            CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                                    context.getString(CourseStringRes.
                                            course_enrolment_suspended_student_tips));
                        } else {
                            // 试用机构
                            if (checker.matchesCode1076166405()) {
                                CourseOrgPermissionDialogs.showTrialLimitDialog(context);
                            } else if (checker.matchesCode1076105990()) {
                                CourseOrgPermissionDialogs.showLimitedPermissionDialog(context,
                                        context.getString(CourseStringRes.course_has_disable));
                            } else if (response.getRtnCode_() == 1076105991) {
                                String toastMsg;
                                if (cardBean.getType() == 1) {
                                    toastMsg = context.getString(
                                            CourseStringRes.course_already_dismissed_member_error);
                                } else {
                                    toastMsg = context.getString(
                                            CourseStringRes.course_already_be_delete_error);
                                }
                                toastHelper = ToastHelper.makeToast(context, toastMsg,
                                        Toast.LENGTH_SHORT);
                                toastHelper.show();
                            } else {
                                // Any non-retryable code not matched above shows the login-server
                                // error dialog.
                                showLoginServerError();
                            }
                        }
                    } else {
                        toastHelper = ToastHelper.makeToast(context, matchRtnCodeToast(),
                                Toast.LENGTH_SHORT);
                        toastHelper.show();
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * The success report is sent before the response is converted and the activity is started,
     * which is the reverse of the order in onEnterSectionSuccess.
     */
    private void onJoinSectionSuccess(ResponseBean response, SectionInfoList infoList) {
        OnlineCourseOperationReport.opertationReportLearne(cardBean.getSeriesId(), 1);
        JoinSectionResponse joinResponse = (JoinSectionResponse) response;
        joinResponse.setLiveRoomId(infoList.getLiveRoomId());
        joinResponse.setDisplayId(cardBean.getDisplayId());
        joinResponse.setType(cardBean.getType());
        LiveCourseInfo liveCourseInfo = LiveSectionConverter.convertJoinSection(joinResponse);
        EduIMData.setRoomId(infoList.getLiveRoomId());
        ActivityUtil.startActivity("liveroom.activity", context, liveCourseInfo);
    }

    /**
     * The user id is encoded with StringEncoder before it is reported, and the series id is passed
     * in as courseId. LinkedHashMap keeps the keys in insertion order, userId first.
     */
    private void reportEvent(String event, String classId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String safeId = StringEncoder.encode(UserSession.getInstance().getUserId());
        params.put("userId", safeId);
        params.put("courseId", classId);
        AnalyticsUtils.reportEventWithParams(event, params);
    }

    /**
     * Opens the detail page with the section id and the section's detail id as the URI. Unlike the
     * button, a row tap runs no timing, session or role checks.
     */
    private void openSectionDetail(SectionInfoList infoList) {
        CourseSectionDetailActivityProtocol liveProtocol = new CourseSectionDetailActivityProtocol();
        CourseSectionDetailActivityProtocol.Request liveRequest =
                new CourseSectionDetailActivityProtocol.Request();
        liveRequest.setSectionId(infoList.getId());
        liveRequest.setUri(infoList.getDetailId());
        liveProtocol.setRequest(liveRequest);
        ActivityUtil.startActivity("course.section.detail.activity", context, liveProtocol);
    }

    /**
     * Shown only for non-retryable join failures that match no known code. A non-Activity context
     * skips the dialog and just logs.
     */
    private void showLoginServerError() {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.info(TAG, "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
        builder.setContent(context.getString(CourseStringRes.course_login_server_error));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getString(CourseStringRes.course_button_know));
        builder.setEventListener(new LoginErrorDialogListener());
        builder.build().show(activity.getFragmentManager(), "LiveCourseListRecyclerAdapter");
    }

    /**
     * Confirm dismisses the dialog after the base handling; there is no other button because the
     * dialog is confirm-only.
     */
    private static class LoginErrorDialogListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            hwDialogFragment.dismiss();
        }
    }

    /**
     * All row views are looked up once per holder so that binding only sets their values. The
     * lookups assume the inflated layout contains each id.
     */
    static class LiveCourseViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;

        private final HwTextView titleView;

        private final HwTextView dateView;

        private final HwTextView statusView;

        private final HwButton goToClassButton;

        private final ImageView dividerLine;

        public LiveCourseViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(CourseIdRes.course_living_layout);
            titleView = itemView.findViewById(CourseIdRes.living_title);
            dateView = itemView.findViewById(CourseIdRes.living_date);
            statusView = itemView.findViewById(CourseIdRes.living_status);
            goToClassButton = itemView.findViewById(CourseIdRes.living_go_to_class_btn);
            dividerLine = itemView.findViewById(CourseIdRes.divider_line);
        }
    }

    /**
     * Used for the live-session clash dialog; confirm only dismisses it, so the user stays on the
     * list.
     */
    static class MediaTipsDialogListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            hwDialogFragment.dismiss();
        }
    }
}
