/*
 * Acts as a gate in front of the homework detail screen. It reads the job id, role and card type
 * from the protocol the caller attached, may confirm the task with the server, then forwards to
 * JobDetailActivity and closes itself. onCreate sets up the window and a loading layout, then
 * calls loadJobDetail. That method either finishes early, opens the detail at once, or sends a
 * TaskStaticRequest whose callback decides the outcome. The fields carry values between these
 * steps, and a successful reply may overwrite detailType, taskId and expiry before
 * openDetailActivity packs them into the intent.
 */
package com.huawei.onlinecourse.impl.homework.view.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hmf.services.ui.ActivityProtocolHolder;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.api.view.IJobDetailActivityResult;
import com.huawei.onlinecourse.impl.homework.bean.request.TaskStaticRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskStaticResponse;
import com.huawei.onlinecourse.impl.homework.utils.ActivityOrientationUtil;
import com.huawei.onlinecourse.impl.homework.utils.StatusBarUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.JobDetailActivity;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * A Proxy Activity of homework detail, which is used to check whether the task exist on the server successfully,
 * then jump to its Detail Activity if server request Success.
 *
 */
@ActivityDefine(alias = "jobDetailActivity", protocol = IJobDetailActivityProtocol.class, result = IJobDetailActivityResult.class)
public class JobDetailProxyActivity extends FragmentActivity {

    private static final String TAG = JobDetailProxyActivity.class.getSimpleName();

    /**
     * Homework instance id from the protocol. Zero makes loadJobDetail finish without any request;
     * otherwise it is sent as the request's instance id and forwarded under the "detailId" extra
     * key.
     */
    private long jobId;

    /**
     * Set from the protocol, then replaced by the server's role when the check succeeds. The value
     * 2 skips the server check, and only 0 triggers a card report in openDetailActivity.
     */
    private int detailType;

    /**
     * Task id from the protocol, replaced by the server's own task id when the reply includes a
     * task.
     */
    private long taskId;

    /**
     * Read from the protocol only after the detailType 2 shortcut, so on that path it is forwarded
     * with its default of 0.
     */
    private int taskDefaultType;

    /**
     * 1 when the server reports the task as expired, otherwise 0. If the reply has no task, it
     * keeps the protocol value; on the detailType 2 path it stays 0.
     */
    private int expiry;

    /**
     * Selects which report openDetailActivity sends for students. Values 1 to 5 each map to one
     * report, and any other value sends none.
     */
    private int cardType;

    /**
     * Created at construction, so the protocol the caller attached to the launch can be read once
     * onCreate runs.
     */
    private ActivityProtocolHolder protocolHolder = ActivityProtocolHolder.from(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing saved state is replaced by an empty Bundle before it reaches the superclass.
        super.onCreate(savedInstanceState == null ? new Bundle() : savedInstanceState);
        ActivityOrientationUtil.lockPortrait(this);
        StatusBarUtil.setTranslucentStatus(this, com.huawei.appgallery.quicknotekit.ColorResources6.transparent);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        Logger.d(TAG, "Start check the homework");
        // Show a loading view while the task is checked
        setContentView(com.huawei.appgallery.quicknotekit.CourseLayoutRes.course_progress_dialog);
        // Called last, so the loading layout is already on screen while the request runs.
        loadJobDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Load the homework detail data.
     */
    private void loadJobDetail() {
        // Without a protocol there are no ids to work with, so the activity closes at once.
        IJobDetailActivityProtocol protocol = (IJobDetailActivityProtocol) protocolHolder.getProtocol();
        if (protocol == null) {
            finish();
            return;
        }

        jobId = protocol.getJobId();
        detailType = protocol.getDetailType(); // 0 Student;1 Teacher
        cardType = protocol.getCardType();
        taskId = protocol.getTaskId();
        if (jobId == 0) {
            finish();
            return;
        }

        // Detail type 2 opens the details page without checking the server
        if (detailType == 2) {
            openDetailActivity();
            return;
        }

        taskDefaultType = protocol.getTaskDefaultType();
        expiry = protocol.getExpiry();
        // Asks the server for the task's static data, keyed by jobId. The reply decides whether
        // the detail screen opens.
        TaskStaticRequest request = new TaskStaticRequest();
        request.setInstanceId(jobId);

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean response) {
                AppLogs.LOG.info(TAG, "queryDetail rtnCode_=" + response.getRtnCode_());
                // Success needs all three conditions: the expected response type, a zero response
                // code and a zero return code. Anything else falls to the branches below, and each
                // of those shows a toast and finishes.
                if ((response instanceof TaskStaticResponse) && response.getResponseCode() == 0
                        && (response.getRtnCode_() == 0)) {
                    TaskStaticResponse detailResponse = (TaskStaticResponse) response;
                    // Any role other than "student" counts as teacher. For example, "teacher"
                    // gives 1, which skips the card reports.
                    detailType = detailResponse.getRole().equals("student") ? 0 : 1;
                    // The role is taken even when the reply has no task; only in that case do
                    // taskId and expiry keep their earlier values.
                    if (detailResponse.getMyTask() != null) {
                        taskId = detailResponse.getMyTask().getId();
                        expiry = detailResponse.getMyTask().isExpire() ? 1 : 0;
                    }
                    openDetailActivity();
                } else if ((response.getRtnCode_() == 875626754)
                        || (response.getRtnCode_() == 875626753)) {
                    ToastHelper.createToast(getString(com.huawei.appgallery.quicknotekit.StringRes2.course_homework_deleted), Toast.LENGTH_SHORT).show();
                    finish();
                } else if ((response.getRtnCode_() == 875627497)) {
                    ToastHelper.createToast(getString(com.huawei.appgallery.quicknotekit.StringRes2.course_user_do_not_have_rights), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ToastHelper.createToast(getString(com.huawei.appgallery.quicknotekit.StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Reports the fast card entry for students and opens JobDetailActivity.
     */
    private void openDetailActivity() {
        // Reports go out only for the student role. Each cardType from 1 to 5 matches one report,
        // built from the job id, the task id and the current user id.
        if (detailType == 0) {
            if (cardType == 1) {
                OnlineCourseBiReport.reportFastCardStudentJobDetail(String.valueOf(jobId), String.valueOf(taskId), UserSession.getInstance().getUserId());
            }
            if (cardType == 2) {
                OnlineCourseBiReport.reportFastCardStudentBack(String.valueOf(jobId), String.valueOf(taskId), UserSession.getInstance().getUserId());
            }
            if (cardType == 3) {
                OnlineCourseBiReport.reportFastCardStudentReviewed(String.valueOf(jobId), String.valueOf(taskId), UserSession.getInstance().getUserId());
            }
            if (cardType == 4) {
                OnlineCourseBiReport.reportFastCardNewComment(String.valueOf(jobId), String.valueOf(taskId), UserSession.getInstance().getUserId());
            }
            if (cardType == 5) {
                OnlineCourseBiReport.reportFastCardUpdateJob(String.valueOf(jobId), String.valueOf(taskId), UserSession.getInstance().getUserId());
            }
        }
        // The extra keys are fixed strings; note that jobId travels under "detailId", not "jobId".
        Intent intent = new Intent(this, JobDetailActivity.class);
        intent.putExtra("detailId", jobId);
        intent.putExtra("detailType", detailType);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskDefaultType", taskDefaultType);
        intent.putExtra("expiry", expiry);
        IntentUtils.safeStartActivity(this, intent);
        // Finishing removes the proxy from the back stack, so leaving the detail screen does not
        // return to the loading view.
        this.finish();
    }
}
