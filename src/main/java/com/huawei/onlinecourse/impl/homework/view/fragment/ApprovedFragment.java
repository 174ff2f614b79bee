/*
 * Loads the graded list for one assignment instance on each resume. It builds an instance id from
 * the DETAIL_ID argument and lets CardFragmentHelper fill the status container. The callback
 * toggles the container, hiding it on success and showing it on failure, and the container is also
 * hidden when there is no network.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.utils.CardFragmentHelper;

/**
 * 已批改fragment
 */
public class ApprovedFragment extends Fragment {
    private FrameLayout statusContainer;

    /**
     * Boxed id read from the arguments; it stays null when no arguments were set.
     */
    private Long detailId;

    private void loadApprovedList() {
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            statusContainer.setVisibility(View.GONE);
            ToastHelper.showToast(getString(StringRes2.no_available_network_prompt_toast));
            return;
        }
        FragmentActivity activity = getActivity();
        // For a detail id of 42 the instance id is "classroom_assignment_instance_detail|42|3".
        String instanceId = "classroom_assignment_instance_detail|" + String.valueOf(detailId) + "|3";
        if (activity != null) {
            // Old cards are removed before each reload because this runs on every resume.
            statusContainer.removeAllViews();
            CardFragmentHelper.showCourseAppList(activity, getChildFragmentManager(), instanceId,
                ViewIds8.assigment_task_status_approved, new VisibilityCallback(), false);
        }
    }

    private void bindViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The id defaults to 0 when the bundle has no DETAIL_ID entry.
            detailId = bundle.getLong("DETAIL_ID", 0L);
        }
        statusContainer = view.findViewById(ViewIds8.assigment_task_status_approved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CourseLayoutRes.course_approved, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list each time the fragment resumes.
        loadApprovedList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private class VisibilityCallback implements CardFragmentHelper.CardResultCallback {
        @Override
        public void onSuccess() {
            statusContainer.setVisibility(View.GONE);
        }

        @Override
        public void onFailure() {
            statusContainer.setVisibility(View.VISIBLE);
        }
    }
}
