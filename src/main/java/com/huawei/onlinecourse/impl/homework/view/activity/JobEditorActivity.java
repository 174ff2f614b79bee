/*
 * Hosts a homework editor screen: on creation it prepares the window, layout and custom action
 * bar, then reads the launching intent to choose one of five editor fragments and place it in the
 * content container. The intent's "editorName" selects the fragment, "editorType" selects the bar
 * title, and the remaining extras are copied into the fragment's arguments. If either of those two
 * values is absent, the activity finishes without showing a fragment. Back clicks from the bar
 * come to this activity, which for most editors asks for confirmation through a dialog that
 * onDestroy dismisses if it is still held.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.onlinecourse.api.view.IJobEditorActivityProtocol;
import com.huawei.onlinecourse.api.view.IJobEditorActivityResult;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.homework.view.fragment.ArrangementFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.EditorTemplateFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.StudentEditorFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.TeacherModifyFragment;
import com.huawei.onlinecourse.impl.homework.view.fragment.TeacherReviewFragment;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;

import java.io.Serializable;

@ActivityDefine(alias = "jobEditorActivity", protocol = IJobEditorActivityProtocol.class,
        result = IJobEditorActivityResult.class)
public class JobEditorActivity extends ContractLimitScreenActivity implements TopBarClickListener {
    /**
     * Assigned in initCustomerActionBar; readIntentExtras sets titles on it, so it must be
     * assigned before that method runs.
     */
    private CourseCustomActionBar actionBar;

    private long classId;

    private String className;

    /**
     * Fragment selector read from the intent: 0 EditorTemplateFragment, 1 ArrangementFragment, 2
     * StudentEditorFragment, 3 TeacherModifyFragment, 4 TeacherReviewFragment; -1 means the extra
     * was absent.
     */
    private int editorName;

    /**
     * Read only when editorName is 4 or 5; otherwise it stays null but is still put into the
     * fragment bundle.
     */
    private String studentName;

    /**
     * Defaults to true when read from the intent, but stays false for editor names other than 4
     * and 5.
     */
    private boolean showSwitch;

    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    private HwDialogFragment exitDialog;

    private void showExitConfirmDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setCancelable(true);
        builder.setContent(getString(CourseStringRes.course_not_save_hint));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                // The dismiss is skipped once the fragment manager has saved its state, but the
                // activity finishes either way.
                if (!JobEditorActivity.this.getSupportFragmentManager().isStateSaved()) {
                    dialog.dismissAllowingStateLoss();
                }
                JobEditorActivity.this.finish();
            }
        });
        exitDialog = builder.build();
        // No dialog is shown while the activity is already finishing; the field is still assigned.
        if (!isFinishing()) {
            exitDialog.show(getFragmentManager(), "");
        }
    }

    private void readIntentExtras() {
        editorName = getIntent().getIntExtra("editorName", -1);
        classId = getIntent().getLongExtra("classID", 0);
        className = getIntent().getStringExtra("className");
        // Only the review-style editors carry a student name and switch flag.
        if(editorName == 4 || editorName == 5){
            studentName = getIntent().getStringExtra("studentName");
            showSwitch = getIntent().getBooleanExtra("showSwitch",true);
        }
        int editorType = getIntent().getIntExtra("editorType", -1);
        long jobId = getIntent().getLongExtra("jobId", -1);
        long taskId = getIntent().getLongExtra("taskId", -1);
        // Checked after all extras are read but before a transaction is built, so a launch missing
        // either code opens nothing.
        if (editorName == -1 || editorType == -1) {
            finish();
            return;
        }
        long id = getIntent().getLongExtra("editorId", 0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putLong("editorId", id);
        bundle.putInt("editorType", editorType);
        bundle.putLong("jobId", jobId);
        bundle.putLong("classID", classId);
        bundle.putString("className", className);
        bundle.putLong("taskId", taskId);
        bundle.putString("studentName",studentName);
        bundle.putBoolean("showSwitch",showSwitch);
        Fragment fragment;
        // Example: editorName 1 with editorType 3 takes the arrangement branch, copies
        // "arrangementData" into the bundle, sets the create-homework title and shows
        // ArrangementFragment.
        int i = editorName;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            // Unlike the other branches, the title is formatted with the student
                            // name instead of coming from getEditorTitle.
                            actionBar.setTitle(getResources().getString(CourseStringRes.course_homework_somebody_homework,studentName));
                            fragment = new TeacherReviewFragment();
                            fragment.setArguments(bundle);
                            fragmentTransaction.replace(CourseIdRes.job_editor_content,fragment);
                        } else {
                            // No fragment for other editor names; the transaction is not committed
                            return;
                        }
                    } else {
                        actionBar.setTitle(getEditorTitle(editorType));
                        fragment = new TeacherModifyFragment();
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(CourseIdRes.job_editor_content,fragment);
                    }
                } else {
                    actionBar.setTitle(getEditorTitle(editorType));
                    fragment = new StudentEditorFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(CourseIdRes.job_editor_content,fragment);
                }
            } else {
                // Only editor type 3 forwards the serializable arrangement payload; other types
                // leave it out of the bundle.
                if (editorType == 3) {
                    Serializable serializable = getIntent().getSerializableExtra("arrangementData");
                    bundle.putSerializable("arrangementData", serializable);
                }
                actionBar.setTitle(getEditorTitle(editorType));
                fragment = new ArrangementFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.replace(CourseIdRes.job_editor_content, fragment);
            }
        } else {
            actionBar.setTitle(getEditorTitle(editorType));
            fragment = new EditorTemplateFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(CourseIdRes.job_editor_content,fragment);
        }
        // Committing with allowed state loss lets the replace go through even if the activity
        // state is already saved, at the cost of it not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initCustomerActionBar() {
        actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.job_editor_custombar);
        actionBar.setSubPageTitle("", true);
        actionBar.setCourseActionbarClickListener(this);
    }

    /**
     * Maps editorType 0 to 5 onto string resources, with 2 and 3 sharing the create-homework
     * title; any other value, such as 7, yields an empty title instead of a lookup.
     */
    private String getEditorTitle(int editorType) {
        int editorResId;
        if (editorType == 0) {
            editorResId = CourseStringRes.course_homework_template_create_title;
        } else if (editorType == 1) {
            editorResId = CourseStringRes.course_homework_editor_template;
        } else if (editorType == 2) {
            editorResId = CourseStringRes.course_create_homework_title;
        } else if (editorType == 3) {
            editorResId = CourseStringRes.course_create_homework_title;
        } else if (editorType == 4) {
            editorResId = CourseStringRes.course_homework_submitting_job;
        } else if (editorType == 5) {
            editorResId = CourseStringRes.course_homework_editor;
        } else {
            return "";
        }
        return this.getString(editorResId);
    }

    @Override
    public void onBackClick() {
        // Editor 3 closes straight through the superclass handler; every other editor name first
        // shows the unsaved-changes confirmation.
        if (editorName != 3) {
            showExitConfirmDialog();
        } else {
            super.onBackClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window side mode and curve padding are applied before the layout is inflated.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_activity_job_editor);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg, CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        // Must precede readIntentExtras, which writes titles into the bar this call looks up.
        initCustomerActionBar();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Avoids dismissing after state has been saved; a dialog built but never shown is also
        // handled here.
        if(exitDialog != null && !getSupportFragmentManager().isStateSaved()) {
            exitDialog.dismissAllowingStateLoss();
        }
    }
}
