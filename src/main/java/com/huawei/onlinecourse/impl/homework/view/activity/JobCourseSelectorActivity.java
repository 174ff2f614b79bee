/*
 * Lists the courses of one class as groups that expand to show their chapters, and returns the
 * chapter the user taps as an activity result. onCreate runs initView, initActionBar, loadClassId
 * and loadCourseList in that order. initActionBar uses the bar that initView found, and
 * loadCourseList checks the id. The server callback turns each course into a ChapterGroupBean in
 * courseGroups. refreshDisplayList then flattens those groups into displayItems, the list the
 * adapter shows. CourseExceptionView switches the screen between the loading, no_data, no_network
 * and normal states.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.homework.bean.ChapterGroupBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseChapterBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.request.SubjectListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.SubjectListResponse;
import com.huawei.onlinecourse.impl.homework.view.adapter.CourseChapterAdapter;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JobCourseSelectorActivity extends ContractLimitScreenActivity {
    private CourseCustomActionBar actionBar;
    private HwRecyclerView courseListView;
    private FrameLayout noDataLayout;
    private LinearLayout contentLayout;
    private CourseExceptionView exceptionView;
    /**
     * Zero means no class was given, and loadCourseList stops before sending any request.
     */
    private long classId;
    /**
     * Groups built from the last non-empty response. Each bean carries its own expand state.
     */
    private List<ChapterGroupBean> courseGroups = new ArrayList();
    private CourseChapterAdapter adapter;
    /**
     * Handed to the adapter in initView and refilled in place by refreshDisplayList.
     */
    private List<Object> displayItems = new ArrayList();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_job_course_selector_activity);
        int colorRes = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, colorRes, colorRes);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        initView();
        initActionBar();
        loadClassId();
        loadCourseList();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void loadClassId() {
        // A missing "class_id" extra gives 0, which loadCourseList treats as no data.
        this.classId = new SafeIntent(getIntent()).getLongExtra("class_id", 0);
    }

    private void loadCourseList() {
        if (this.classId == 0) {
            this.exceptionView.setStatus("no_data");
            return;
        }
        // Loading shows before the request is sent. Every branch of the callback below replaces it
        // with another status.
        this.exceptionView.setStatus("show_loading");
        SubjectListRequest subjectListRequest = new SubjectListRequest();
        subjectListRequest.setClassId(this.classId);
        ServerRequestSender.sendRequest(subjectListRequest, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs a SubjectListResponse whose response code and return code are both
                // 0. A failure with response code 3 shows no_network. Any other failure, and a
                // success with an empty list, falls through to no_data at the end.
                if (!(responseBean instanceof SubjectListResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    if (responseBean.getResponseCode() == 3) {
                        JobCourseSelectorActivity.this.exceptionView.setStatus("no_network");
                        return;
                    }
                } else {
                    List<CourseInfoBean> list = ((SubjectListResponse) responseBean).getList();
                    if (!ListUtils.isListEmpty(list)) {
                        // Old groups are dropped only when a non-empty list arrives, so an empty
                        // or failed reload keeps them while the no-data view shows.
                        JobCourseSelectorActivity.this.courseGroups.clear();
                        for (CourseInfoBean courseInfoBean : list) {
                            ChapterGroupBean chapterGroupBeanRes = new ChapterGroupBean();
                            chapterGroupBeanRes.setCourseInfoBean(courseInfoBean);
                            // Each course's section list becomes its chapters. A null list adds no
                            // chapter rows when the list is flattened.
                            chapterGroupBeanRes.setChapterBeans(courseInfoBean.getSectionList());
                            JobCourseSelectorActivity.this.courseGroups.add(chapterGroupBeanRes);
                        }
                        JobCourseSelectorActivity.this.refreshDisplayList();
                        JobCourseSelectorActivity.this.exceptionView.setStatus("normal");
                        return;
                    }
                }
                JobCourseSelectorActivity.this.exceptionView.setStatus("no_data");
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    // Flattens the course groups and the chapters of expanded groups into the adapter's item list
    private void refreshDisplayList() {
        // Example: A expanded with chapters a1 and a2, and B collapsed, give the items A, a1, a2,
        // B. Collapsing A turns this into A, B.
        this.displayItems.clear();
        for (int i = 0; i < this.courseGroups.size(); i++) {
            ChapterGroupBean chapterGroupBeanRes = this.courseGroups.get(i);
            // Only the group at the final index gets setLastOne(true); this loop sets no flag on
            // the other groups.
            if (i == this.courseGroups.size() - 1) {
                chapterGroupBeanRes.setLastOne(true);
            }
            this.displayItems.add(chapterGroupBeanRes);
            if (chapterGroupBeanRes.isExpand() && chapterGroupBeanRes.getChapterBeans() != null) {
                this.displayItems.addAll(chapterGroupBeanRes.getChapterBeans());
            }
        }
        CourseChapterAdapter courseChapterAdapter = this.adapter;
        // Called after the list is rebuilt, so the adapter redraws every row from the new items.
        if (courseChapterAdapter != null) {
            courseChapterAdapter.notifyDataSetChanged();
        }
    }

    private void initActionBar() {
        this.actionBar.setTitle(CourseStringRes.course_homework_course_chapter);
        this.actionBar.setTitleAlpha(1.0f);
        this.actionBar.setCloseIconRes(DrawableRes.ic_cancel);
        // The close icon ends the screen without setting a result.
        this.actionBar.findViewById(CourseIdRes.close_icon).setOnClickListener(view -> finish());
    }

    private void initView() {
        this.actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.course_job_action_bar);
        this.courseListView = (HwRecyclerView) findViewById(CourseIdRes.course_selector_course_list);
        this.noDataLayout = (FrameLayout) findViewById(CourseIdRes.no_data_layout);
        this.contentLayout = (LinearLayout) findViewById(CourseIdRes.content_layout);
        this.courseListView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new CourseChapterAdapter(this.displayItems);
        this.courseListView.setAdapter(this.adapter);
        this.exceptionView = new CourseExceptionView(this, this.noDataLayout, this.contentLayout);
        this.exceptionView.setNoDataDesc(CourseStringRes.course_homework_no_course);
        this.adapter.setListener(new CourseChapterAdapter.ChapterClickListener() {

            @Override
            public void onExpandToggled() {
                // Runs after a group's expand state changes. It rebuilds the flat list so that
                // group's chapters appear or disappear.
                JobCourseSelectorActivity.this.refreshDisplayList();
            }

            @Override
            public void onChapterClick(CourseChapterBean courseChapterBean) {
                // A chapter tap returns that chapter with RESULT_OK and closes the screen at once.
                SafeIntent safeIntent = new SafeIntent(new Intent());
                safeIntent.putExtra("course_chapter_key", courseChapterBean);
                // The chapter bean travels as the "course_chapter_key" extra.
                JobCourseSelectorActivity.this.setResult(Activity.RESULT_OK, safeIntent);
                JobCourseSelectorActivity.this.finish();
            }
        });
        // Reload repeats the whole load, including the class id check and the loading state.
        this.exceptionView.setOnReloadingListener(() -> loadCourseList());
    }
}
