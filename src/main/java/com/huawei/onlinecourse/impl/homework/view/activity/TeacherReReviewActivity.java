/*
 * Shows a page for one student's homework that hosts a TeacherReReviewFragment. onCreate sets up
 * the window and then reads the student name, job id and task id from the launch intent in
 * initData. It uses the name in the action bar title and passes all three values to the fragment
 * placed in the page container. The fields that initData fills are shared by the later steps, so
 * initData must run before initCustomerActionBar and showReReviewFragment.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.hmf.services.ui.ProtocolDelegate;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.homework.view.fragment.TeacherReReviewFragment;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Page For Teacher ReReview.
 */
public class TeacherReReviewActivity extends ContractLimitScreenActivity {
    private static final String TAG = "TeacherReReviewActivity";

    /**
     * jobId and taskId default to 0 when the intent carries no such extras, and they are forwarded
     * to the fragment unchanged.
     */
    private long jobId;
    private long taskId;
    private CourseCustomActionBar actionBar;
    /**
     * Used both in the action bar title and as a fragment argument. It can stay null when neither
     * read path supplies a name.
     */
    private String studentName;

    public TeacherReReviewActivity() {
        new ArrayList<>();
        ProtocolDelegate.of(this);
    }

    private void initData() {
        // SafeIntent wraps the launch intent for the first read of the three values.
        SafeIntent intent = new SafeIntent(this.getIntent());
        studentName = intent.getStringExtra("studentName");
        jobId = intent.getLongExtra("jobId", 0L);
        taskId = intent.getLongExtra("taskId", 0L);
        // A non-empty name means the first read succeeded. In that case the page-open event is
        // reported with both ids and the current user id, and the fallback below is skipped.
        if (!StringUtils.isEmpty(studentName)) {
            OnlineCourseBiReport.reportFastCardNewComment(String.valueOf(jobId), String.valueOf(taskId),
                    UserSession.getInstance().getUserId());
            AppLogs.LOG.info(TAG, "initData data from protocol");
            return;
        }

        // Fallback when the name was empty: the same keys are read again from the raw extras, this
        // time with an empty string as the default name.
        Bundle bundle = this.getIntent().getExtras();
        if (null == bundle) {
            // With no extras at all, the fields keep the values from the first read (ids of 0),
            // and the page still opens.
            AppLogs.LOG.error(TAG, "job id is null,check please");
            return;
        }

        studentName = bundle.getString("studentName", "");
        taskId = bundle.getLong("taskId", 0L);
        jobId = bundle.getLong("jobId", 0L);
    }

    private void showReReviewFragment() {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putLong("jobId", jobId);
        bundle.putLong("taskId", taskId);
        bundle.putString("studentName", studentName);
        TeacherReReviewFragment fragment = new TeacherReReviewFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(ViewIds8.job_editor_re_review_fl, fragment);
        // commitAllowingStateLoss lets the transaction proceed even after state has been saved, at
        // the cost of possibly losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initCustomerActionBar() {
        actionBar = (CourseCustomActionBar) findViewById(ViewIds8.job_editor_custombar);
        actionBar.setSubPageTitle("", true);
        actionBar.setCourseActionbarClickListener(this);
        // The title is formatted with studentName, so initData must already have run.
        actionBar.setTitle(getResources().getString(StringRes2.course_homework_somebody_homework, studentName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);

        ActivityInitializer.init(this);

        setContentView(CourseLayoutRes.course_activity_teacher_re_review);

        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_color_subbg,
                ColorResources6.emui_color_subbg);
        Window window = getWindow();
        // The decor view gets the same sub-background colour passed to the status bar, so the
        // window background matches it.
        final int color = ContextCompat.getColor(this, ColorResources6.emui_color_subbg);
        View view = window.getDecorView();
        view.setBackgroundColor(color);

        // Order matters here: the action bar and the fragment both read fields that initData
        // fills.
        initData();
        initCustomerActionBar();
        showReReviewFragment();
    }
}
