/*
 * Hosts the fragment that creates a course, edits a course, or edits a draft, chosen from the
 * CreateCourseRequest protocol. onCreate keeps the protocol, takes its trigger-from value as the
 * mode, sets up the custom action bar, and then loadContent picks the path. The draft mode uses
 * loadDraftFragment. A non-zero logic class id means edit, and loadFragment gets that id. Anything
 * else is a create, and loadFragment gets 0. The loaded fragment is kept in a field so that
 * activity results and back navigation can reach it.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CreateCourseRequest;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.CourseCreateAndEditProtocol;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;

public class CourseCreateAndEditCourseActivity extends CourseBaseActivity<CreateCourseRequest> {
    /**
     * Set when content is loaded. onActivityResult, onBackPressed and onBackClick read it.
     */
    private CourseCreateAndEditCourseFragment fragment;
    /**
     * Holds the request's trigger-from value. "draftEditCourse" selects the draft path and the
     * modify title.
     */
    private String courseMode;
    private CreateCourseRequest protocol;
    private long logicCourseId;

    /**
     * The argument becomes the request start time. The create path passes 0 and the edit path
     * passes logicCourseId. Both paths take the duration from the end time.
     */
    private CourseCreateAndEditCourseFragment loadFragment(long pageStart) {
        CourseCreateAndEditProtocol holder = new CourseCreateAndEditProtocol();
        CourseCreateAndEditProtocol.Request req = new CourseCreateAndEditProtocol.Request();
        req.setStartTime(pageStart);
        req.setAudience(protocol.getRequest().getAudienceClassList());
        req.setId(protocol.getRequest().getOrgName());
        req.setEndTime(protocol.getRequest().getOrgId());
        req.setTitle(protocol.getRequest().getCourseName());
        req.setName(protocol.getRequest().getDescription());
        req.setDuration(protocol.getRequest().getEndTime());
        holder.setRequest(req);
        // The fragment is built by its alias and replaces whatever is in the container. It is also
        // kept in the field for later callbacks.
        fragment = (CourseCreateAndEditCourseFragment) ActivityUtil.makeFragment("onlinecourse.create.course.fragment", this, holder);
        ActivityUtil.replaceFragment(this, ViewIds8.container, fragment);
        return fragment;
    }

    private void initActionBar() {
        CourseCustomActionBar customActionBar = (CourseCustomActionBar) findViewById(ViewIds8.create_course_custom_bar);
        customActionBar.setCourseActionbarClickListener(this);
        ImageView closeImageView = customActionBar.findViewById(ViewIds8.close_imageview);
        Drawable mDrawable = getDrawable(DrawableRes.course_ic_appbar_back);
        closeImageView.setBackground(mDrawable);
        // The create title appears only when the logic class id is 0 and the mode is not the draft
        // mode. For example, a zero id with mode "draftEditCourse" still shows the modify title.
        customActionBar.setTitle(getString(!isEditCourse() && !"draftEditCourse".equals(courseMode) ? StringRes2.course_create_course_title : StringRes2.course_createor_modify_course));
        customActionBar.setSearchIconVisible(View.GONE);
        customActionBar.setVisibility(View.VISIBLE);
        customActionBar.setTitleAlpha(1.0F);
        customActionBar.applyBarStyle(getResources().getColor(ColorResources6.emui_color_subbg), getResources().getDrawable(DrawableRes.course_ic_appbar_back), getResources().getColor(ColorResources6.emui_appbar_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogs.LOG.debug("CourseCreateAndEditCourseActivity", "onActivityResult,the request code is :" + requestCode);
        // Results that carry no Intent are ignored. Of the rest, only request codes 1000 and 1001
        // are passed on to the fragment.
        if (data == null) {
            AppLogs.LOG.debug("CourseCreateAndEditCourseActivity", "onActivityResult intent is null");
        } else if (requestCode == 1000 || requestCode == 1001) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        AppLogs.LOG.error("CourseBaseActivity", "onBackPressed");
        // Before leaving, reports a create-course click with 3 and an empty string, using the
        // fragment's course type. onBackClick reports the same way.
        OnlineCourseBiReport.reportCreateCourseClick(3, "", fragment.getCourseType());
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        AppLogs.LOG.error("CourseBaseActivity", "onBackClick");
        OnlineCourseBiReport.reportCreateCourseClick(3, "", fragment.getCourseType());
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CreateCourseRequest request = getProtocol();
        this.protocol = request;
        // The base onCreate may already have called finish for a null protocol. This check also
        // covers a null inner request and returns before either is used.
        if (request == null || request.getRequest() == null) {
            AppLogs.LOG.error("CourseCreateAndEditCourseActivity", "protocol or protocol.getRequest() is null");
            finish();
            return;
        }
        // Must be set before initActionBar and loadContent, because both read it.
        courseMode = this.protocol.getRequest().getTriggerFrom();
        initActionBar();
        loadContent();
    }

    private void loadContent() {
        // The draft check comes first, so a draft request with a non-zero logic class id still
        // takes the draft path.
        if ("draftEditCourse".equals(courseMode)) {
            loadDraftFragment();
        } else if (isEditCourse()) {
            AppLogs.LOG.info("CourseCreateAndEditCourseActivity", "isEditCourse is true");
            logicCourseId = protocol.getRequest().getLogicClassId();
            // A zero id on the edit path closes the screen instead of loading a fragment.
            if (logicCourseId == 0) {
                AppLogs.LOG.error("CourseCreateAndEditCourseActivity", "logicCourseId = 0");
                finish();
                return;
            }
            loadFragment(logicCourseId);
        } else {
            AppLogs.LOG.info("CourseCreateAndEditCourseActivity", "gotoFragment");
            loadFragment(0);
        }
    }

    private void loadDraftFragment() {
        // Unlike loadFragment, this sets no start time. It passes the request's start time as the
        // limit, the type as the count, the teacher-enabled flag, and the "draftEditCourse" marker
        // as the description.
        CourseCreateAndEditProtocol requestHolder = new CourseCreateAndEditProtocol();
        CourseCreateAndEditProtocol.Request request = new CourseCreateAndEditProtocol.Request();
        request.setAudience(protocol.getRequest().getAudienceClassList());
        request.setId(protocol.getRequest().getOrgName());
        request.setEndTime(protocol.getRequest().getOrgId());
        request.setDuration(protocol.getRequest().getEndTime());
        request.setLimit(protocol.getRequest().getStartTime());
        request.setTitle(protocol.getRequest().getCourseName());
        request.setCount(protocol.getRequest().getType());
        request.setEnabled(protocol.getRequest().isTeacherEnabled());
        request.setDescription("draftEditCourse");
        requestHolder.setRequest(request);
        fragment = (CourseCreateAndEditCourseFragment) ActivityUtil.makeFragment("onlinecourse.create.course.fragment", this, requestHolder);
        ActivityUtil.replaceFragment(this, ViewIds8.container, fragment);
    }

    private boolean isEditCourse() {
        // Reads getProtocol() on every call instead of the protocol field, and treats any non-zero
        // logic class id as edit mode.
        return getProtocol() != null && getProtocol().getRequest() != null && getProtocol().getRequest().getLogicClassId() != 0;
    }
}
