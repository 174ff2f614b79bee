/*
 * Shows the homework list for the "all" tab by passing an instance id to CardFragmentHelper, which
 * fills the list container through the child fragment manager. onViewCreated starts the first load
 * with a fixed key and no class. filterByClass reloads with a class id appended, and touching the
 * empty view retries with the stored key and class. Each load shows the progress view and clears
 * the container, and its callback hides progress and chooses between the empty view and the list.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.utils.CardFragmentHelper;
import com.huawei.onlinecourse.impl.homework.utils.RefreshTouchListener;

/**
 * 详情页 "全部" tab页面
 */
public class AllHomeWorkFragment extends Fragment {

    private FrameLayout listContainer;

    private LinearLayout emptyView;

    private LinearLayout progressBar;

    /**
     * Class filter; 0 means no filter, so no classId suffix is added.
     */
    private long classId = 0;

    /**
     * Key of the last load that passed the network and empty checks; it is null until then, and a
     * null key makes loadHomeworks return right after the network check.
     */
    private String instanceKey;

    private RefreshTouchListener retryListener;

    private void loadAllHomeworks() {
        // This local shadows the field; the field is set inside loadHomeworks.
        String instanceKey = "classroom_assignment_instance|type=all|role=all";
        loadHomeworks(instanceKey, 0);
    }

    private void showContent(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        listContainer = view.findViewById(ViewIds8.recycle_assigment_all);
        emptyView = view.findViewById(ViewIds8.fragment_assigment_all_empty);
        progressBar = view.findViewById(ViewIds8.progressBar_all);
        // The lambda reads instanceKey and classId at touch time, so a retry uses their latest
        // values.
        retryListener = new RefreshTouchListener(() -> loadHomeworks(instanceKey, classId));
        emptyView.setOnTouchListener(retryListener);
    }

    /**
     * 加载我的作业、全部作业数据
     *
     * @param instanceStr 请求参数instanceId
     * @param classId     请求参数classId
     */
    public void loadHomeworks(String instanceStr, long classId) {
        // 判断网络连接
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            showContent(true);
            // The toast needs resources from an attached fragment, so it is skipped while
            // detached; the empty view is still shown.
            if (isAdded()) {
                ToastHelper.showToast(getString(StringRes2.no_available_network_prompt_toast));
            }
            return;
        }
        if (TextUtils.isEmpty(instanceStr)) {
            return;
        }
        instanceKey = instanceStr;
        String instanceId = this.instanceKey;
        // Example: the key "classroom_assignment_instance|type=all|role=all" with class 7 becomes
        // "classroom_assignment_instance|type=all|role=all|classId=7".
        if (classId != 0) {
            instanceId = this.instanceKey + "|classId=" + classId;
        }
        progressBar.setVisibility(View.VISIBLE);
        listContainer.removeAllViews();
        emptyView.setVisibility(View.GONE);
        // The helper fills the container with this id, and each callback path ends in showContent,
        // which hides the progress view.
        CardFragmentHelper.showCourseAppList(getActivity(),
            getChildFragmentManager(), instanceId, ViewIds8.recycle_assigment_all, new CardFragmentHelper.CardResultCallback() {
                @Override
                public void onSuccess() {
                    showContent(true);
                }

                @Override
                public void onFailure() {
                    showContent(false);
                }
            }, true);
    }

    /**
     * 处理筛选
     *
     * @param classId 班级id
     */
    public void filterByClass(long classId) {
        this.classId = classId;
        loadHomeworks(instanceKey, classId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CourseLayoutRes.course_all_homework_fragment, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAllHomeworks();
    }
}
