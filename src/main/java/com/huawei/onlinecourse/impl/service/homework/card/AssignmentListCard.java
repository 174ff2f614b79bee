/*
 * Renders one assignment row. Title, formatted deadline and source class come straight from the
 * card bean, while the status area and the button action are filled in later from a per-assignment
 * statistics request. bindCard must run first to look up the views. setData then shows a default
 * open-detail state, hides the status area and sends TaskStaticRequest. When the matching reply
 * arrives, bindTaskStatus picks either the teacher statistics layout or the student task layout,
 * and each rewires the button to open the job detail or the student editor module after a network
 * check.
 */
package com.huawei.onlinecourse.impl.service.homework.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.api.view.IStudentJobEditorActivityProtocol;
import com.huawei.onlinecourse.impl.homework.bean.request.TaskStaticRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskStaticResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.uikit.hwbutton.widget.HwButton;

public class AssignmentListCard extends BaseCard {

    private Context context;

    private TextView title;

    private TextView deadline;
    private TextView classFrom;
    private HwButton button;
    private TextView homeworkStatus;
    private TextView homeworkStatusTime;

    private TextView submitedNumTitle;
    private TextView submitedNum;
    private TextView allAssignmentNum;

    private TextView toBeApprovalNumTitle;
    private TextView toBeApprovalNum;

    private ImageView viewDivider;

    /**
     * Formatted deadline text from setData; it is empty when no usable deadline was found.
     */
    private String deadlineMills;

    /**
     * Most recent statistics request for this card. Replies to any older request are dropped, so a
     * reused card never shows another assignment's status.
     */
    private TaskStaticRequest statsRequest;

    public AssignmentListCard(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Used for a student with no task of their own: the button opens the job detail with type 0,
     * task default type -1 and expiry 0.
     */
    private void bindDetailClick(long assignmentId) {
        this.button.setOnClickListener(view -> {
            openJobDetail(assignmentId, 0, -1, 0);
        });
    }

    /**
     * Without network, a toast is shown and nothing is opened. Otherwise the jobDetailActivity
     * module of the Course service is created, its protocol object is filled with the four
     * arguments, and the module is passed with the card's context to d.a().b.
     */
    private void openJobDetail(long assignmentId, int detailType, int taskDefualtType, int expiry) {
        if (!NetworkStateHelper.hasNetwork(this.mContext)) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.no_available_network_prompt_toast,
                    0).show();
            return;
        }
        j courseActivity = ServiceManager.getManager().lookup("Course")
                .createUIModule("jobDetailActivity");
        IJobDetailActivityProtocol jobDetailActivityProtocol = (IJobDetailActivityProtocol)courseActivity.a();
        jobDetailActivityProtocol.setDetailType(detailType);
        jobDetailActivityProtocol.setJobId(assignmentId);
        jobDetailActivityProtocol.setExpiry(expiry);
        jobDetailActivityProtocol.setTaskDefaultType(taskDefualtType);
        d.a().b(this.mContext, courseActivity);
    }

    /**
     * Uses the same network guard as openJobDetail, then opens the studentJobEditorActivity module
     * with the assignment id as job id and the student's own task id.
     */
    private void openStudentJobEditor(long jobId, long taskId) {
        if (!NetworkStateHelper.hasNetwork(this.mContext)) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.no_available_network_prompt_toast,
                    0).show();
            return;
        }
        j courseActivity = ServiceManager.getManager().lookup("Course")
                .createUIModule("studentJobEditorActivity");
        IStudentJobEditorActivityProtocol protocol = (IStudentJobEditorActivityProtocol)courseActivity.a();
        protocol.setJobId(jobId);
        protocol.setTaskId(taskId);
        d.a().b(this.mContext, courseActivity);
    }

    /**
     * The submitted count is to-review plus passed. For example, 3 to review, 5 passed and 10 in
     * total show 8 submitted, a total of 10 and 3 awaiting approval.
     */
    private void showTeacherStats(long assignmentId, TaskStaticResponse taskStaticResponse) {
        this.viewDivider.setVisibility(View.VISIBLE);

        this.submitedNumTitle.setText(context.getString(StringRes2.course_homework_home_card_submited_num_new, ""));
        this.submitedNum.setText(TimeFormatUtil2.formatNumber(taskStaticResponse.getToReviewCount() + taskStaticResponse.getPassCount()));
        this.allAssignmentNum.setText(this.mContext.getString(StringRes2.course_homework_all_assignment_num, taskStaticResponse.getTotal()));

        this.submitedNumTitle.setVisibility(View.VISIBLE);
        this.submitedNum.setVisibility(View.VISIBLE);
        this.allAssignmentNum.setVisibility(View.VISIBLE);

        this.toBeApprovalNumTitle.setText(context.getString(StringRes2.course_homework_home_card_approval_num_new, ""));
        this.toBeApprovalNum.setText(TimeFormatUtil2.formatNumber(taskStaticResponse.getToReviewCount()));
        this.toBeApprovalNumTitle.setVisibility(View.VISIBLE);
        this.toBeApprovalNum.setVisibility(View.VISIBLE);

        // With items to review, the button opens detail type 1 with task default type 1. Otherwise
        // the default type is 0 while some students have yet to submit and 2 when none have; for
        // example, 2 pending gives 0.
        if (taskStaticResponse.getToReviewCount() > 0) {
            this.button.setText(this.mContext.getString(StringRes2.course_homework_home_card_state8));
            this.button.setOnClickListener(view -> {
                openJobDetail(assignmentId, 1, 1, 0);
            });
        } else {
            this.button.setText(this.mContext.getString(StringRes2.course_homework_home_card_state6));
            int toSubmitCount = taskStaticResponse.getToSubmitCount();
            this.button.setOnClickListener(view -> {
                openJobDetail(assignmentId, 1, toSubmitCount > 0 ? 0 : 2, 0);
            });
        }
    }

    private void showStudentTask(Long assignmentId, TaskStaticResponse.TaskBaseInfo taskBaseInfo) {
        this.viewDivider.setVisibility(View.VISIBLE);
        // The expiry note is set first, and case 2 below overwrites that same view with its own
        // text and shows it even when the task is not expired.
        setStatusTimeVisible(taskBaseInfo.isExpire());
        // Status 0 opens the editor for the student's task. Statuses 1 and 3 share one label and
        // open the detail, and status 2 opens the detail with a different button label. In the
        // detail cases, expiry is passed as 1 when the task has expired.
        switch(taskBaseInfo.getStatus()) {
            case 0:
                this.homeworkStatus.setText(this.mContext.getString(StringRes2.course_homework_home_card_state1));
                this.button.setText(this.mContext.getString(StringRes2.course_homework_home_card_state5));
                this.button.setOnClickListener(view -> {
                    openStudentJobEditor(assignmentId, taskBaseInfo.getId());
                });
                break;
            case 1:
            case 3:
                this.homeworkStatus.setText(this.mContext.getString(StringRes2.course_homework_home_card_state2));
                this.button.setText(this.mContext.getString(StringRes2.course_homework_home_card_state6));
                this.button.setOnClickListener(view -> {
                    openJobDetail(assignmentId, 0, -1, taskBaseInfo.isExpire() ? 1 : 0);
                });
                break;
            case 2:
                this.homeworkStatus.setText(this.mContext.getString(StringRes2.course_homework_home_card_state1));
                this.button.setText(this.mContext.getString(StringRes2.course_homework_home_card_state7));
                this.button.setOnClickListener(view -> {
                    openJobDetail(assignmentId, 0, -1, taskBaseInfo.isExpire() ? 1 : 0);
                });
                this.homeworkStatusTime.setText(this.mContext.getString(StringRes2.course_homework_home_card_state3));
                this.homeworkStatusTime.setVisibility(View.VISIBLE);
                break;
            // An unknown status keeps the button handler and status text that setData set, and
            // only shows the status line.
            default:
                AppLogs.LOG.info("AssignmentListCard", "invalid task status, assignmentId:" + assignmentId);
                this.homeworkStatus.setVisibility(View.VISIBLE);
                break;
        }
        // Shown for every status because hideAllStatusViews hid it beforehand.
        this.homeworkStatus.setVisibility(View.VISIBLE);

    }

    /**
     * Each reply starts from a hidden status area, so rows left from an earlier bind or role never
     * stay visible. The role must equal "teacher" exactly for the statistics view; any other
     * value, null included, takes the student path.
     */
    private void bindTaskStatus(Long assignmentId, TaskStaticResponse taskStaticResponse) {
        hideAllStatusViews();
        if (TextUtils.equals(taskStaticResponse.getRole(), "teacher")) {
            showTeacherStats(assignmentId, taskStaticResponse);
        } else {
            // A student reply without an own task leaves the status area hidden and only resets
            // the button target.
            if (taskStaticResponse.getMyTask() == null) {
                bindDetailClick(assignmentId);
                return;
            }
            showStudentTask(assignmentId, taskStaticResponse.getMyTask());
        }
    }

    /**
     * When the task has expired, the status-time line shows the expiry text; otherwise the line is
     * removed from layout.
     */
    private void setStatusTimeVisible(boolean visible) {
        if (visible) {
            homeworkStatusTime.setText(this.mContext.getString(StringRes2.course_homework_home_card_state4));
            homeworkStatusTime.setVisibility(View.VISIBLE);
        } else {
            homeworkStatusTime.setVisibility(View.GONE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden rows take no space and the card is shorter when a
     * role shows fewer rows.
     */
    private void hideAllStatusViews() {
        this.submitedNumTitle.setVisibility(View.GONE);
        this.submitedNum.setVisibility(View.GONE);
        this.allAssignmentNum.setVisibility(View.GONE);

        this.toBeApprovalNumTitle.setVisibility(View.GONE);
        this.toBeApprovalNum.setVisibility(View.GONE);
        this.homeworkStatusTime.setVisibility(View.GONE);
        this.homeworkStatus.setVisibility(View.GONE);
        this.viewDivider.setVisibility(View.GONE);
    }

    /**
     * Looks up every view once per inflated layout. setData and the status methods assume these
     * fields are already set.
     */
    @Override
    public BaseCard bindCard(View view) {
        this.title = (TextView) view.findViewById(ViewIds8.tv_assigmnet_title);
        this.deadline = (TextView) view.findViewById(ViewIds8.tv_deadline);
        this.classFrom = (TextView) view.findViewById(ViewIds8.tv_from_class);

        this.homeworkStatus = (TextView) view.findViewById(ViewIds8.tv_homework_status);
        this.homeworkStatusTime = (TextView) view.findViewById(ViewIds8.tv_homework_status_time);
        this.button = (HwButton) view.findViewById(ViewIds8.hwlistpattern_button_card);

        this.submitedNum = (TextView) view.findViewById(ViewIds8.tv_submited_num);
        this.submitedNumTitle = (TextView) view.findViewById(ViewIds8.tv_submited_num_title);
        this.allAssignmentNum = (TextView) view.findViewById(ViewIds8.tv_all_assignment_num);

        this.toBeApprovalNumTitle = (TextView) view.findViewById(ViewIds8.tv_tobeapproval_num_title);
        this.toBeApprovalNum = (TextView) view.findViewById(ViewIds8.tv_tobeapproval_num);

        this.viewDivider = (ImageView) view.findViewById(ViewIds8.view_devider);

        // The status area starts hidden until a statistics reply fills it.
        hideAllStatusViews();
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardData) {
        super.setData(cardData);
        if (cardData instanceof AssignmentListCardBean) {
            AssignmentListCardBean assignmentCardBean = (AssignmentListCardBean) cardData;
            this.title.setText(assignmentCardBean.getTitle());
            String dataTime = assignmentCardBean.getDeadline();
            // Deadlines already containing .000Z are used as they are, and others are converted by
            // toFullIsoTime. If that conversion yields empty text, an empty string is what gets
            // formatted.
            if (!TextUtils.isEmpty(dataTime) &&  !dataTime.contains(".000Z")) {
                if (TextUtils.isEmpty(CourseUiUtils.toFullIsoTime(dataTime))) {
                    dataTime = "";
                } else {
                    dataTime = CourseUiUtils.toFullIsoTime(dataTime);
                }
            }

            deadlineMills = CourseUiUtils.formatMonthDayTime(dataTime);
            // The deadline line is set when the formatted text is non-empty and cleared otherwise.
            if (!TextUtils.isEmpty(deadlineMills)) {
                this.deadline.setText(String.format(this.mContext.getString(StringRes2.course_homework_home_card_stop_time),
                        deadlineMills));
            } else {
                this.deadline.setText("");
            }

            this.classFrom.setText(assignmentCardBean.getClassFrom());

            // Default click target before statistics arrive: teachers get detail type 1 and
            // everyone else type 0, both with task default type 0 and expiry 0.
            boolean isTeacher = "teacher".equals(assignmentCardBean.getRole());
            this.button.setOnClickListener(view -> {
                openJobDetail(assignmentCardBean.getAssignmentId(),
                        isTeacher ? 1 : 0, 0, 0);
            });

            // 这边设置不同的状态，默认为点进去的样式
            this.homeworkStatus.setText(this.mContext.getString(StringRes2.course_homework_home_card_state2));
            this.button.setText(this.mContext.getString(StringRes2.course_homework_home_card_state6));
            // The default status text set above stays hidden until bindTaskStatus decides which
            // rows to show.
            hideAllStatusViews();

            TaskStaticRequest request = new TaskStaticRequest();
            request.setInstanceId(assignmentCardBean.getAssignmentId());
            // Stored before sending, so the reply check below can tell whether this card has been
            // given new data since.
            this.statsRequest = request;
            ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this.context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Identity check: a newer setData replaced statsRequest, so this reply belongs
                    // to an earlier bean and is ignored.
                    if (request != statsRequest) {
                        return;
                    }
                    if (responseBean instanceof TaskStaticResponse) {
                        // A failed reply leaves the default button and the hidden status area as
                        // they are.
                        if (responseBean.getResponseCode() == 0 &&
                                responseBean.getRtnCode_() == 0) {
                            TaskStaticResponse taskStaticResponse = (TaskStaticResponse) responseBean;
                            bindTaskStatus(assignmentCardBean.getAssignmentId(), taskStaticResponse);
                        }
                    }
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        }
    }
}
