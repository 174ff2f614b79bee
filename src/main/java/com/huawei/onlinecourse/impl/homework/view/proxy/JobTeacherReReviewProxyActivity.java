/*
 * Checks a homework with the server before opening the teacher's re-review screen for one
 * student's task. onCreate sets up the window and a loading layout, then loadTaskDetail copies the
 * student name, job id and task id from the caller's protocol into fields. Two requests run in
 * sequence: first a task check by job id, then, on its success, a submissions query by task id.
 * Only when both succeed does openReReviewActivity forward the three fields and close the proxy.
 * Each failure shows a toast chosen by return code and finishes.
 */
package com.huawei.onlinecourse.impl.homework.view.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hmf.services.ui.ActivityProtocolHolder;
import com.huawei.onlinecourse.api.view.ITeacherReReviewActivityProtocol;
import com.huawei.onlinecourse.api.view.ITeacherReReviewActivityResult;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsSubmissionsRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.TaskStaticRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsSubmissionsResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskStaticResponse;
import com.huawei.onlinecourse.impl.homework.utils.ActivityOrientationUtil;
import com.huawei.onlinecourse.impl.homework.utils.StatusBarUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.TeacherReReviewActivity;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * A Proxy Activity of homework detail, which is used to check whether the task exist on the server successfully,
 * then jump to its re-review Activity if server request Success.
 *
 */
@ActivityDefine(alias = "TeacherReReviewActivity", protocol = ITeacherReReviewActivityProtocol.class, result = ITeacherReReviewActivityResult.class)
public class JobTeacherReReviewProxyActivity extends FragmentActivity {
    private static final String TAG = JobTeacherReReviewProxyActivity.class.getSimpleName();

    /**
     * Sent as the instance id of the task check and forwarded as the "jobId" extra. Its value is
     * not tested before sending.
     */
    private long jobId;

    /**
     * Passed as a string to the submissions query and forwarded unchanged as a long; neither reply
     * changes it.
     */
    private long taskId;

    /**
     * Only forwarded to the re-review screen; it plays no part in either request.
     */
    private String studentName;

    /**
     * Created at construction, so the launch protocol can be read once onCreate runs.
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
        // The loading layout is already set, so it stays visible across both requests.
        loadTaskDetail();
    }

    private void loadTaskDetail() {
        // Without a protocol there are no ids to check, so the activity closes.
        ITeacherReReviewActivityProtocol protocol = (ITeacherReReviewActivityProtocol) protocolHolder.getProtocol();
        if (protocol == null) {
            finish();
            return;
        }
        studentName = protocol.getStudentName();
        jobId = protocol.getJobId();
        taskId = protocol.getTaskId();

        // First of two steps: confirm the task by its job id.
        TaskStaticRequest request = new TaskStaticRequest();
        request.setInstanceId(jobId);

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean response) {
                AppLogs.LOG.info(TAG, "queryDetail rtnCode_=" + response.getRtnCode_());
                // Success here opens nothing yet; it only starts the second request. All three
                // conditions must hold, as in the detail proxy.
                if ((response instanceof TaskStaticResponse) && response.getResponseCode() == 0
                        && (response.getRtnCode_() == 0)) {
                    loadSubmissions();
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

    private void loadSubmissions() {
        // Second step: query submissions for the task with the type filter left null. The reply's
        // content is not read, only its status.
        JobsSubmissionsRequest request = new JobsSubmissionsRequest();
        request.setTaskId(String.valueOf(taskId));
        request.setType(null);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean response) {
                AppLogs.LOG.info(TAG, "queryDetail rtnCode_=" + response.getRtnCode_());
                // Reaching openReReviewActivity requires both requests to have succeeded.
                if ((response instanceof JobsSubmissionsResponse) && response.getResponseCode() == 0
                        && (response.getRtnCode_() == 0)) {
                    openReReviewActivity();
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

    private void openReReviewActivity() {
        // Only the three protocol values are passed on; no data from either reply is forwarded.
        Intent intent = new Intent(this, TeacherReReviewActivity.class);
        intent.putExtra("studentName", studentName);
        intent.putExtra("jobId", jobId);
        intent.putExtra("taskId", taskId);
        IntentUtils.safeStartActivity(this, intent);
        // Finishing removes the proxy from the back stack, so going back from the re-review screen
        // skips the loading view.
        this.finish();
    }
}
