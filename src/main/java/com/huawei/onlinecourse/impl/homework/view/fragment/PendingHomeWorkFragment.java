/*
 * Shows the pending homework list for one class, or for all classes when no class is set. The
 * views are inflated and looked up in onCreateView, and a touch on the empty view reloads the list
 * with the class id stored at that moment. onViewCreated shows the progress bar and, when the host
 * is JobMainActivity, asks it to load its class list. setClassId stores the id and loads at once.
 * Loading checks the network, builds a filter string, clears the container and lets
 * CardFragmentHelper fill it, and the result callback switches the empty view.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.utils.CardFragmentHelper;
import com.huawei.onlinecourse.impl.homework.utils.RefreshTouchListener;
import com.huawei.onlinecourse.impl.homework.view.activity.JobMainActivity;

/**
 * 待办作业
 */
public class PendingHomeWorkFragment extends Fragment {
    /**
     * Zero means no class filter; the refresh listener reads this field on each touch, so
     * setClassId also changes what a later refresh loads.
     */
    private long classId = 0;
    private FrameLayout tabContainer;
    private RefreshTouchListener refreshTouchListener;
    private LinearLayout emptyView;
    private LinearLayout progressBar;

    /**
     * 显示空视图
     *
     * @param isShow 是否显示空视图
     */
    private void showEmptyView(boolean isShow) {
        // Only emptyView is checked because initViews assigns all three views together; before
        // onCreateView this call does nothing.
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tabContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 初始化视图控件
     *
     * @param view 根层级视图
     */
    private void initViews(View view) {
        tabContainer = view.findViewById(ViewIds8.recycle_assigment_pending);
        emptyView = view.findViewById(ViewIds8.fragment_assigment_empty);
        progressBar = view.findViewById(ViewIds8.progressBar_pend);
        // The lambda reads the field classId when a refresh happens, not its value when the
        // listener is created.
        refreshTouchListener = new RefreshTouchListener(() -> loadPendingHomework(classId));
        emptyView.setOnTouchListener(refreshTouchListener);
    }

    public void loadPendingHomework(long classId) {
        // When offline and attached, no request is sent; when offline but not attached, the method
        // goes on and still builds the request.
        if (!NetworkUtil2.isNetworkConnected(getActivity()) && isAdded()) {
            showEmptyView(true);
            ToastHelper.showToast(getString(StringRes2.no_available_network_prompt_toast));
            return;
        }
        // 调用云侧查询待办列表时需要的根据classId筛选以及根据作业状态筛选字段
        String specialFilter;
        if (classId != 0) {
            specialFilter = "classroom_assignment_instance|classId=" + classId + "|type=todo|role=all";
        } else {
            specialFilter = "classroom_assignment_instance|type=todo|role=all";
        }
        progressBar.setVisibility(View.VISIBLE);
        // Earlier card content is removed before the helper fills this same container id again.
        tabContainer.removeAllViews();
        // 待办列表显示时隐藏空视图，请求结果返回之前不显示空视图
        emptyView.setVisibility(View.GONE);
        CardFragmentHelper.showCourseAppList(getActivity(), getChildFragmentManager(), specialFilter,
                ViewIds8.recycle_assigment_pending, new CardFragmentHelper.CardResultCallback() {
                    @Override
                    public void onSuccess() {
                        showEmptyView(true);
                    }

                    @Override
                    public void onFailure() {
                        showEmptyView(false);
                    }
                }, true);
    }

    /**
     * 设置班级ID
     *
     * @param classId 班级ID
     */
    public void setClassId(long classId) {
        this.classId = classId;
        // This loads at once and uses the views without null checks, so it needs onCreateView to
        // have run first.
        loadPendingHomework(classId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(CourseLayoutRes.course_pending_homework_fragment, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);

        FragmentActivity activity = getActivity();
        // Only a JobMainActivity host gets its class list loaded here; with any other host the
        // progress bar stays visible.
        if (activity instanceof JobMainActivity) {
            JobMainActivity jobMainActivity = (JobMainActivity) activity;
            jobMainActivity.loadClassList();
        }
    }
}
