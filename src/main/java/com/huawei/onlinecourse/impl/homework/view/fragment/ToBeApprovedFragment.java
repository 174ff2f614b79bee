/*
 * Loads a card list for one assignment detail id into a child container through
 * CardFragmentHelper, and reloads it every time the fragment resumes. The card expression ends in
 * "|1"; the submitted-list fragment uses "|0" instead. The result callback hides the container
 * when the cards load and shows it when they fail.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.onlinecourse.impl.homework.utils.CardFragmentHelper;

/**
 * 未评分
 */
public class ToBeApprovedFragment extends Fragment
{
    /**
     * This stays null when the fragment has no arguments, and then String.valueOf writes "null"
     * into the expression.
     */
    private Long detailId;
    private FrameLayout layout_task_tobe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view
                = inflater.inflate(CourseLayoutRes.course_tobe_approved, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View rootView)
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // A missing "DETAIL_ID" key falls back to 0.
            detailId = arguments.getLong("DETAIL_ID", 0L);
        }
        layout_task_tobe = rootView.findViewById(CourseIdRes.assigment_task_status_tobe_approved);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadStatusFragment();
    }

    private void loadStatusFragment()
    {
        FragmentActivity activity = getActivity();
        // Detail id 57 gives "classroom_assignment_instance_detail|57|1".
        String variableExpression = String.format("classroom_assignment_instance_detail|%s|1", String.valueOf(detailId));
        if (activity != null)
        {
            // Old views are cleared first, because onResume runs this on every return to the
            // screen.
            layout_task_tobe.removeAllViews();
            CardFragmentHelper.showCourseAppList(activity, getChildFragmentManager(), variableExpression,
                    CourseIdRes.assigment_task_status_tobe_approved, new ApprovedVisibilityCallback(), false);
        }
    }

    /**
     * Inner class, so it can reach layout_task_tobe and toggle its visibility for each load
     * outcome.
     */
    private class ApprovedVisibilityCallback implements CardFragmentHelper.CardResultCallback
    {
        @Override
        public void onSuccess()
        {
            layout_task_tobe.setVisibility(View.GONE);
        }

        @Override
        public void onFailure()
        {
            layout_task_tobe.setVisibility(View.VISIBLE);
        }
    }
}
