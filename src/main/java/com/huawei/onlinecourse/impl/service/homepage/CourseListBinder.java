/*
 * Sets up a RecyclerView of course entries. It makes the view visible when the list has items,
 * installs a CourseListAdapter, and gives it a vertical linear layout. The adapter's listener
 * turns item and share clicks into navigation. Both click paths share one static timestamp, so any
 * accepted tap blocks further taps for 500 ms on every list bound here.
 */
package com.huawei.onlinecourse.impl.service.homepage;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.createcourse.bean.DynamicInfo;

import java.util.List;

/**
 * course list binder
 */
public class CourseListBinder {
    /**
     * Shared by every list bound through this class and by both kinds of click. It starts at 0, so
     * the first tap always passes.
     */
    private static long lastClickTime;

    public static void bind(RecyclerView view, final List<LogicDetailInfo> details) {
        // An empty or null list leaves the visibility unchanged; this method never hides the view.
        if (!ListUtils.isListEmpty(details)) {
            view.setVisibility(View.VISIBLE);
        }
        // Resolved once at bind time and captured by the listener. It is used for the network
        // check, the toast text and every jump.
        final Activity activity = ActivityUtil.findActivity(view.getContext());
        view.setAdapter(new CourseListAdapter(view.getContext(),
            details, new CourseListAdapter.CourseItemListener() {
            @Override
            public void onItemClick(View view, LogicDetailInfo item) {
                // With no network, a toast is shown and lastClickTime is not updated, so the next
                // tap is not debounced against this one.
                if (!NetworkStateHelper.hasNetwork(activity)) {
                    ToastHelper.showToast(activity.getString(CourseStringRes.no_available_network_prompt_toast));
                } else {
                    long currentTime = System.currentTimeMillis();
                    // Example: taps at 1000 ms and 1400 ms differ by 400, so the second is dropped
                    // and the reference stays at 1000. A tap at 1600 then differs by 600, passes,
                    // and becomes the new reference.
                    if (currentTime - lastClickTime > 500) {
                        lastClickTime = currentTime;
                        // Type 1 opens the entry as a dynamic built from the item. Any other type
                        // opens the course detail page by group id and id.
                        if (item.getType() == 1) {
                            CourseJumpUtil.jumpDynamicById(activity, DynamicInfo.getDynamicInfo(item));
                        } else {
                            CourseJumpUtil.jumpCourseDetailPage(activity, item.getGroupId(), item.getId());
                        }
                    }
                }
            }

            @Override
            public void onShareClick(View view, LogicDetailInfo logicInfo) {
                // A null entry is only logged, and no click time is recorded.
                if (logicInfo == null) {
                    CourseLog.LOG.info("HomePageBindAdapter",
                            "click share menu can not courseItem null");
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 500) {
                        lastClickTime = currentTime;
                        CourseJumpUtil.jumpShareDialog(activity, logicInfo.getId(), logicInfo.getDisplayId(),
                                logicInfo.getType());
                    }
                }
            }
        }));
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layoutManager);
    }
}
