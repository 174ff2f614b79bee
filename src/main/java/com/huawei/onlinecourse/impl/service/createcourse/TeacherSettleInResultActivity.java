/*
 * Shows where a teacher's settle-in application stands, chosen by the view type in the launching
 * protocol's request, and lets a rejected applicant apply again. In the "failed" state the action
 * button runs an eligibility check. Its callback builds a fresh request from the flags the check
 * reports and opens LoadTeacherApplicationDialog over this activity. That request asks the dialog
 * to close its host, so this screen finishes when the new application flow ends. Leaving the
 * screen posts false on the "link_now_is_refresh" channel.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.TeacherApplyChecker;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class TeacherSettleInResultActivity extends ContractLimitScreenActivity<TeacherApplicationActivityProtocol> implements TopBarClickListener {

    private CourseCustomActionBar actionBar;
    private TeacherApplyChecker certificateUploader;
    /**
     * This default is used when no protocol or request arrives.
     */
    private String viewType = "checking";

    /**
     * Agreement re-signing is always off and closing the attached activity is always on, so the
     * dialog finishes this activity when it ends.
     */
    private void launchApplicationDialog(boolean needRealName, boolean needSignAgreement, boolean needUploadCertificate) {
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setNeedRealName(needRealName);
        request.setNeedSignAgreement(needSignAgreement);
        request.setNeedUploadCertificate(needUploadCertificate);
        request.setAgainSignAgreement(false);
        request.setCloseAttachActivity(true);
        protocol.setRequest(request);
        LoadTeacherApplicationDialog.launch(this, protocol);
    }

    private void initCustomerActionBar() {
        actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        actionBar.setTitle(getString(CourseStringRes.course_teacher_settle_in_application_title));
        actionBar.setCourseActionbarClickListener(this);
        actionBar.setShareIconVisible(View.GONE);
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setInfoVisible(View.GONE);
        actionBar.setTitleAlpha(1);
    }

    /**
     * Any value other than "checking" or "failed", including null, falls into the closed branch.
     * For example, a request whose view type is null shows the closed title and the contact tip,
     * and the action button is hidden.
     */
    private void showStatus(String viewType) {
        TextView title = (TextView) findViewById(CourseIdRes.teacher_settle_in_result_title);
        TextView tip = (TextView) findViewById(CourseIdRes.teacher_settle_in_result_tip);
        HwButton actionButton = (HwButton) findViewById(CourseIdRes.action_button);
        if ("checking".equals(viewType)) {
            title.setText(CourseStringRes.course_teacher_settle_in_checking);
            tip.setText(CourseStringRes.course_teacher_settle_in_fail_tip);
        } else if ("failed".equals(viewType)) {
            title.setText(CourseStringRes.course_teacher_settle_in_fail);
            tip.setText(CourseStringRes.course_teacher_settle_in_fail_tip);
            actionButton.setText(CourseStringRes.course_teacher_settle_in_reapply);
            actionButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The checker and its listener are built on the first click and reused on
                    // later clicks.
                    if (certificateUploader == null) {
                        certificateUploader = new TeacherApplyChecker();
                        certificateUploader.setListener(new TeacherApplyChecker.ApplicableCallback() {
                            @Override
                            public void onApplicable(boolean needRealName, boolean needSignAgreement, boolean needUploadCertificate) {
                                launchApplicationDialog(needRealName, needSignAgreement, needUploadCertificate);
                            }
                        });
                    }
                    certificateUploader.check(TeacherSettleInResultActivity.this, 1, 2);
                }
            });
            // Returning early keeps the action button visible, so "failed" is the only state that
            // shows it.
            return;
        } else {
            title.setText(CourseStringRes.course_teacher_settle_in_closed);
            String contractWay = getString(CourseStringRes.course_customer_manager_contract_way);
            // The contact text is formatted into the placeholder of the closed tip.
            tip.setText(getString(CourseStringRes.course_teacher_settle_in_closed_tip, contractWay));
        }
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackClick() {
        // Back posts false here, and onDestroy posts it again after finish. As a result every exit
        // path sends the value, not only the back button.
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this,
                CourseColorRes.appgallery_color_appbar_bg,
                CourseColorRes.emui_white);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_white));
        ActivityInitializer.init(this);
        // The layout must be set before the action bar, insets and status views are looked up
        // below.
        setContentView(CourseLayoutRes.onlineclass_teacher_settle_in_result);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));
        initCustomerActionBar();
        TeacherApplicationActivityProtocol protocol = getProtocol();
        // Without a protocol or request, the default "checking" view is kept.
        if (protocol != null && protocol.getRequest() != null) {
            viewType = protocol.getRequest().getViewType();
        }
        showStatus(viewType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(false);
    }

    /**
     * These bodies are empty because initCustomerActionBar hides the share and search icons, but
     * the interface still requires both methods.
     */
    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }
}
