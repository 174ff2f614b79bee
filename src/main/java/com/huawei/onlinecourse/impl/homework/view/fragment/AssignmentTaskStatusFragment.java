/*
 * Hosts three sub-tabs (to be submitted, to be approved and approved), each backed by a child
 * fragment in a ViewPager, and all three share one arguments bundle carrying DETAIL_ID and
 * taskDefaultType. bindViews reads those arguments during onCreateView, and setupTabs then builds
 * the tabs in onViewCreated. onResume requests task statistics and rewrites the tab titles with
 * the returned counts, so the titles show zero until that response arrives.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.request.TaskStaticRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskStaticResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * 作业任务状态fragment
 */
public class AssignmentTaskStatusFragment extends Fragment {
    private HwSubTabWidget subTabWidget;

    private ViewPager viewPager;

    private HwSubTabFragmentPagerAdapter pagerAdapter;

    private HwSubTab submittedTab;

    private HwSubTab toBeApprovedTab;

    private HwSubTab approvedTab;

    private ToBeSubmittedFragment toBeSubmittedFragment;

    private ToBeApprovedFragment toBeApprovedFragment;

    private ApprovedFragment approvedFragment;

    /**
     * Assignment instance id, passed to every child tab and to the statistics request; it is 0
     * when there are no arguments.
     */
    private long detailId;

    /**
     * Picks the starting tab: 0, 1 and 3 select the three tabs in order, and any other value is
     * only logged.
     */
    private int defaultType;

    private void setupTabs() {
        submittedTab = subTabWidget.newSubTab();
        submittedTab.setText(getString(StringRes2.course_homework_to_be_submitted_num, 0));

        toBeApprovedTab = subTabWidget.newSubTab();
        toBeApprovedTab.setText(getString(StringRes2.course_homework_to_be_approved_num, 0));

        approvedTab = subTabWidget.newSubTab();
        approvedTab.setText(getString(StringRes2.course_homework_approved_num, 0));

        // One bundle instance is shared by all three fragments; ApprovedFragment reads DETAIL_ID
        // from it.
        Bundle bundle = new Bundle();
        bundle.putLong("DETAIL_ID", detailId);
        bundle.putInt("taskDefaultType", defaultType);

        toBeSubmittedFragment = new ToBeSubmittedFragment();
        toBeApprovedFragment = new ToBeApprovedFragment();
        approvedFragment = new ApprovedFragment();

        // Tabs are attached only when the fragment has an activity; the tab selection below runs
        // either way.
        if (getActivity() != null) {
            pagerAdapter = new HwSubTabFragmentPagerAdapter(getChildFragmentManager(), viewPager, subTabWidget);
            pagerAdapter.addSubTab(submittedTab, toBeSubmittedFragment, bundle, true);
            pagerAdapter.addSubTab(toBeApprovedTab, toBeApprovedFragment, bundle, false);
            pagerAdapter.addSubTab(approvedTab, approvedFragment, bundle, false);
        }

        if (defaultType == 0) {
            subTabWidget.selectSubTab(submittedTab);
        } else if (defaultType == 1) {
            subTabWidget.selectSubTab(toBeApprovedTab);
        } else if (defaultType == 3) {
            subTabWidget.selectSubTab(approvedTab);
        } else {
            AppLogs.LOG.info("AssignmentTaskStatusFragment", "taskDefaultType is " + defaultType);
        }
    }

    /**
     * Formats each count into its tab's title; setupTabs must already have created the three tabs.
     */
    private void updateTabCounts(int toSubmit, int toApprove, int approved) {
        submittedTab.setText(getString(StringRes2.course_homework_to_be_submitted_num, toSubmit));
        toBeApprovedTab.setText(getString(StringRes2.course_homework_to_be_approved_num, toApprove));
        approvedTab.setText(getString(StringRes2.course_homework_approved_num, approved));
    }

    private void bindViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailId = bundle.getLong("DETAIL_ID");
            defaultType = bundle.getInt("taskDefaultType");
        }

        subTabWidget = view.findViewById(ViewIds8.subTabLayout);
        viewPager = view.findViewById(ViewIds8.viewpager);
        // With three pages, a limit of 2 keeps both other pages alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CourseLayoutRes.course_assignment_details_status, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched on every resume, so returning to this screen refreshes the titles.
        TaskStaticRequest request = new TaskStaticRequest();
        request.setInstanceId(detailId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getActivity()) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A response that arrives after the activity is unavailable is dropped before any
                // tab view is touched.
                if (ActivityUtil.isContextUnavailable(AssignmentTaskStatusFragment.this.getActivity())) {
                    return;
                }
                // Counts are applied only when the response is a TaskStaticResponse and both codes
                // are 0; otherwise the titles keep their previous values.
                if (responseBean instanceof TaskStaticResponse
                    && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    TaskStaticResponse taskStaticResponse = (TaskStaticResponse) responseBean;
                    // The review count fills the to-be-approved tab and the pass count fills the
                    // approved tab.
                    updateTabCounts(taskStaticResponse.getToSubmitCount(), taskStaticResponse.getToReviewCount(),
                        taskStaticResponse.getPassCount());
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are built here, after onCreateView has bound subTabWidget and viewPager and read
        // the arguments.
        setupTabs();
    }
}
