/*
 * Hosts a homework detail screen whose content is a student, teacher or template fragment, chosen
 * by the "detailType" extra. onCreate records the start time, sets up the window and action bar,
 * then calls loadDetail. loadDetail builds one shared argument bundle, commits the chosen fragment
 * into job_detail_content and reports the detail id, the type and the elapsed time. The screen
 * closes itself when the detail id is missing, or when result code 101 comes back for request code
 * 100.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.hmf.services.ui.ActivityInjector;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.homework.view.fragment.StudentDetailFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.TeacherDetailFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.TemplateDetailFragment;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

public class JobDetailActivity extends ContractLimitScreenActivity implements TopBarClickListener {

    private CourseCustomActionBar actionBar;
    /**
     * Set only when the teacher fragment is shown; it stays null for the other types.
     */
    private TeacherDetailFragment teacherFragment;
    /**
     * Wall-clock time taken in onCreate, used as the start of the duration sent in the report.
     */
    private long createTime;

    public JobDetailActivity() {
        ActivityInjector.inject(this);
    }

    private void initCustomerActionBar() {
        actionBar = findViewById(CourseIdRes.job_detail_custombar);
        actionBar.setSubPageTitle("", true);
        actionBar.setCourseActionbarClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onBackClick() {
        // The bar's back button goes through onBackPressed rather than finish, so the activity's
        // normal back handling applies.
        onBackPressed();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_activity_job_detail);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg, CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        initCustomerActionBar();
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other pair of request and result codes is left to the superclass handling.
        if (requestCode == 100 && resultCode == 101) {
            finish();
        }
    }

    private void loadDetail() {
        Intent intent = new SafeIntent(getIntent());
        long detailId = intent.getLongExtra("detailId", 0);
        int detailType = intent.getIntExtra("detailType", 0);
        long taskId = intent.getLongExtra("taskId", 0);
        // Missing extras default to 0, so a missing "detailType" picks the student fragment.
        int expiry = intent.getIntExtra("expiry", 0);
        // With no detail id the screen closes at once, and no report is sent.
        if (detailId == 0) {
            finish();
            return;
        }
        int taskDefaultType = intent.getIntExtra("taskDefaultType", 0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Every fragment gets the task type, detail id and task id. Only the student fragment also
        // gets expiry.
        Bundle bundle = new Bundle();
        bundle.putInt("taskDefaultType", taskDefaultType);
        bundle.putLong("detailId", detailId);
        bundle.putLong("taskId", taskId);
        if (detailType == 0) {
            bundle.putInt("expiry", expiry);
            StudentDetailFragment studentDetailFragment = new StudentDetailFragment();
            studentDetailFragment.setArguments(bundle);
            fragmentTransaction.replace(CourseIdRes.job_detail_content, studentDetailFragment);
            // commitAllowingStateLoss lets the commit go through even after state was saved, but
            // the transaction can be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (detailType == 1) {
            TeacherDetailFragment teacherDetailFragment = new TeacherDetailFragment();
            teacherFragment = teacherDetailFragment;
            teacherDetailFragment.setArguments(bundle);
            fragmentTransaction.replace(CourseIdRes.job_detail_content, teacherDetailFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (detailType == 2) {
            TemplateDetailFragment templateDetailFragment = new TemplateDetailFragment();
            templateDetailFragment.setArguments(bundle);
            fragmentTransaction.replace(CourseIdRes.job_detail_content, templateDetailFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // The duration runs from onCreate to the fragment commit. For example, a start at 1000 ms
        // and a commit at 1250 ms reports 250.
        OnlineCourseReportApi.detailPageReport(detailId, detailType, System.currentTimeMillis() - createTime);
    }
}
