/*
 * Shows the result after a course is created, with a back button and a button that opens the
 * create-section page. The section button sends the series id, organisation name, personal-teacher
 * value and checked audience classes from this screen's protocol. It starts the section page for a
 * result with request code 1. When that page returns RESULT_OK for code 1, the button text changes
 * to the create-again text. The back button just finishes.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseCreateResultProtocol;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class CourseCreateResultActivity extends CourseBaseActivity<CourseCreateResultProtocol> {
    private HwButton backButton;
    private HwButton createLivingButton;
    private CourseCreateResultProtocol protocol;

    /**
     * A static nested class that is given the activity and protocol directly rather than capturing
     * them from an enclosing instance.
     */
    private static class CreateSectionClickListener extends SingleClickListener {
        CourseCreateResultActivity activity;
        CourseCreateResultProtocol protocol;

        public CreateSectionClickListener(CourseCreateResultActivity activity, CourseCreateResultProtocol protocol) {
            this.activity = activity;
            this.protocol = protocol;
        }

        @Override
        public void onSingleClick(View view) {
            try {
                // When the protocol is null, for example because the base class found none, the
                // click does nothing.
                if (protocol != null) {
                    CreateOrEditSectionProtocol protocolSec = new CreateOrEditSectionProtocol();
                    CreateOrEditSectionProtocol.Request request = new CreateOrEditSectionProtocol.Request();
                    request.setPersonalTeacher(protocol.getPersonalTeacher());
                    // The series id arrives as a String, so "123", for example, becomes 123L. A
                    // null or non-numeric value throws NumberFormatException, which is caught
                    // below, and no page opens.
                    request.setSeriesId(Long.parseLong(protocol.getSeriesId()));
                    request.setOrgName(protocol.getOrgName());
                    request.setAudienceCheckedClasses(protocol.getAudienceCheckedClasses());
                    protocolSec.setRequest(request);
                    // Request code 1 must match the check in onActivityResult, or the button text
                    // will never change.
                    ActivityUtil.startActivityForResult("online.create.or.edit.section.activity",activity, protocolSec, 1);
                }
            } catch (NumberFormatException e) {
                AppLogs.LOG.error("CourseCreateResultActivity", "go section page in NumberFormatException");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // May be null. The base class then has already called finish, and the section listener
        // ignores clicks.
        protocol = getProtocol();
        initView();
    }

    @Override
    public void initContentView() {
        setContentView(CourseLayoutRes.course_create_result_activity);
    }

    private void initView() {
        createLivingButton = findViewById(ViewIds8.create_living_button);
        backButton = findViewById(ViewIds8.back_button);
        backButton.setOnClickListener(view -> finish());
        createLivingButton.setOnClickListener(new CreateSectionClickListener(this, protocol));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or any other request code, leaves the button text unchanged.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        if (createLivingButton != null) {
            createLivingButton.setText(getResources().getString(StringRes2.course_create_section_again_btn_text));
        }
    }
}
