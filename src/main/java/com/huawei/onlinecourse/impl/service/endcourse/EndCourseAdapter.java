/*
 * Binds a list of ended courses to RecyclerView cards through data binding. The adapter itself is
 * passed to each binding as its handler, so the card layout can call showPopWindow. The menu
 * choice becomes an action type for EndCourseDialogHelper, and when the dialog's action completes,
 * its callback asks the shared view model to refresh. The course list is kept by reference, so
 * whoever changes it must notify the adapter.
 */
package com.huawei.onlinecourse.impl.service.endcourse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseEndItemBinding;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.EndCourseDialogHelper;
import com.huawei.appgallery.quicknotekit.EndCourseViewModel;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per ended course. The card's menu offers restoring or deleting the course; a finished
 * action reloads the list.
 */
public class EndCourseAdapter extends RecyclerView.Adapter<EndCourseAdapter.ItemHolder> {
    private final EndCourseViewModel viewModel;

    /**
     * This is the caller's list, not a copy; getItemCount and onBindViewHolder read it live.
     */
    private final List<LogicDetailInfo> courses;

    private final Activity activity;

    public EndCourseAdapter(EndCourseViewModel viewModel, List<LogicDetailInfo> courses, Activity activity) {
        this.viewModel = viewModel;
        this.courses = courses;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(CourseEndItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        LogicDetailInfo detailInfo = courses.get(position);
        holder.binding.setDetailInfo(detailInfo);
        holder.binding.setViewModel(viewModel);
        // With the adapter as handler, the item layout can call showPopWindow with its view and
        // the bound detail info.
        holder.binding.setHandler(this);
        // The menu icon shows only on courses that have ended (status 2).
        holder.binding.setEndFlag(detailInfo.getLogicClassStatus() == 2);
        // This applies the bindings immediately rather than on the next frame, so a recycled
        // holder does not briefly show the previous course's data.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public void showPopWindow(View view, LogicDetailInfo detailInfo) {
        // With no course bound there is nothing to restore or delete, so no menu appears.
        if (detailInfo == null) {
            return;
        }
        List<PopupMenuItem> items = new ArrayList<>();
        PopupMenuItem restoreItem = new PopupMenuItem();
        restoreItem.setMenuName(activity.getString(CourseStringRes.course_end_course_restore_course_button));
        // Order matters: restore is added first, so it arrives as index 0 in the callback below.
        // Reordering the items means changing that index check.
        items.add(restoreItem);
        PopupMenuItem deleteItem = new PopupMenuItem();
        deleteItem.setMenuName(activity.getString(CourseStringRes.course_end_course_delete_course_button));
        items.add(deleteItem);
        HwPopWindow menu = new MenuPopWindow(activity, items, index -> {
            // Any index other than 0 maps to delete; for example, tapping the second item (index
            // 1) yields "DELETECOURSE".
            String confirmBtnType = index == 0 ? "RESTORECOURSE" : "DELETECOURSE";
            // The refresh lambda runs only through the dialog helper's callback, so the list
            // reloads after the chosen action, not when the menu closes.
            EndCourseDialogHelper.INSTANCE.showEndCourseDialog(activity, confirmBtnType, detailInfo.getId(),
                    () -> viewModel.refresh());
        });
        menu.build();
        menu.showAsMenu(view);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CourseEndItemBinding binding;

        ItemHolder(CourseEndItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
