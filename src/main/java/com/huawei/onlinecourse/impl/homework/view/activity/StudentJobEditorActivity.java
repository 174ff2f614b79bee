/*
 * Checks with the server that a student's homework can still be opened, then either forwards to
 * the job editor or explains why it cannot. onCreate shows a progress layout and calls
 * queryJobDetail, which sends a detail request for the job id taken from the launch protocol. The
 * callback either calls openJobEditor or shows a toast. Both outcomes finish this activity, so it
 * only ever acts as a short-lived gate in front of JobEditorActivity.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hmf.services.ui.ProtocolDelegate;
import com.huawei.onlinecourse.api.view.IStudentEditorJobActivityResult;
import com.huawei.onlinecourse.api.view.IStudentJobEditorActivityProtocol;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentDetailResponse;
import com.huawei.onlinecourse.impl.homework.utils.ActivityOrientationUtil;
import com.huawei.onlinecourse.impl.homework.utils.StatusBarUtil;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * Checks the homework and then opens the job editor for the student.
 */
@ActivityDefine(alias = "studentJobEditorActivity", protocol = IStudentJobEditorActivityProtocol.class,
        result = IStudentEditorJobActivityResult.class)
public class StudentJobEditorActivity extends FragmentActivity {
    private static final String logTag = StudentJobEditorActivity.class.getSimpleName();
    /**
     * Gives access to the protocol object the activity was launched with; queryJobDetail and
     * openJobEditor both read the job id from it.
     */
    private ProtocolDelegate protocolHolder = ProtocolDelegate.of(this);

    private void queryJobDetail() {
        IStudentJobEditorActivityProtocol uiProtocol = (IStudentJobEditorActivityProtocol) protocolHolder.getProtocol();
        JobsDetailRequest request = new JobsDetailRequest();
        request.setId(uiProtocol.getJobId());
        // The detail query runs asynchronously, so nothing but the progress layout is shown until
        // this callback arrives.
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(logTag, "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                // Success needs all three checks to pass: the expected response type, a transport
                // code of 0 and a server return code of 0. Any other combination takes the failure
                // branch.
                if (responseBean instanceof AssignmentDetailResponse && responseBean.getResponseCode()
                        == 0 && responseBean.getRtnCode_() == 0) {
                    openJobEditor();
                } else {
                    // The generic connection-failure text is the fallback for every return code
                    // not matched below.
                    int resourceId = StringRes2.course_connect_server_fail_prompt_toast;
                    // Server codes for a deleted homework and for missing rights
                    if (responseBean.getRtnCode_() == 875626754) {
                        resourceId = StringRes2.course_homework_deleted;
                    } else if (responseBean.getRtnCode_() == 875627497) {
                        resourceId = StringRes2.course_user_do_not_have_rights;
                    }
                    ToastHelper.createToast(StudentJobEditorActivity.this.getString(resourceId),
                            Toast.LENGTH_SHORT).show();
                    // Finishing after the toast means a failed check never leaves the blank
                    // progress screen behind.
                    StudentJobEditorActivity.this.finish();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void openJobEditor() {
        IStudentJobEditorActivityProtocol uiProtocol = (IStudentJobEditorActivityProtocol) protocolHolder.getProtocol();
        Intent intent = new Intent(StudentJobEditorActivity.this, JobEditorActivity.class);
        intent.putExtra("editorName", 2);
        intent.putExtra("editorType", 4);
        // The job id and task id both come from the launch protocol, so the editor opens the same
        // job that was just checked.
        intent.putExtra("jobId", uiProtocol.getJobId());
        intent.putExtra("taskId", uiProtocol.getTaskId());
        IntentUtils.safeStartActivity(this, intent);
        // Finishing here takes the gate off the back stack, so leaving the editor does not return
        // to the progress layout.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        super.onCreate(savedInstanceState);
        ActivityOrientationUtil.lockPortrait(this);
        StatusBarUtil.setTranslucentStatus(this, ColorResources6.transparent);
        Logger.d(logTag, "Start check the homework");
        // The progress layout is all the user sees while the detail query is pending.
        setContentView(CourseLayoutRes.course_progress_dialog);
        // The query starts on every creation, including recreation, so the check is repeated each
        // time.
        queryJobDetail();
    }
}
