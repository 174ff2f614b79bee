/*
 * Shows homework items in a RecyclerView through data binding. onCreateViewHolder inflates the
 * bound item layout, and onBindViewHolder fetches that binding back from the row view to set the
 * item and the click listener. The list is kept by reference, not copied.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;

import java.util.List;

/**
 * 课程作业列表适配器
 */
public class CourseHomeworkAdapter extends RecyclerView.Adapter<CourseHomeworkAdapter.HomeWorkViewHolder> {

    private final List<HomeWorkListResponse.HomeWorkItemBean> items;

    private final OnItemClickListener listener;

    private final Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, HomeWorkListResponse.HomeWorkItemBean itemBean);
    }

    public CourseHomeworkAdapter(Context context, List<HomeWorkListResponse.HomeWorkItemBean> data,
        OnItemClickListener listener) {
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public HomeWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is not stored in the holder; DataBindingUtil ties it to the root view so
        // that onBindViewHolder can recover it.
        HomeWorkItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                CourseLayoutRes.course_section_detail_homework_list_item, parent, false);
        return new HomeWorkViewHolder(binding.getRoot());
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes whenever its position does.
        return position;
    }

    @Override
    public void onBindViewHolder(HomeWorkViewHolder holder, int position) {
        // executePendingBindings pushes the new item into the views right away instead of on the
        // next frame, so a recycled row does not briefly show its previous item.
        HomeWorkItemBinding homeworkBinding = DataBindingUtil.getBinding(holder.itemView);
        homeworkBinding.setItem(items.get(position));
        homeworkBinding.executePendingBindings();
        homeworkBinding.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class HomeWorkViewHolder extends RecyclerView.ViewHolder {
        public HomeWorkViewHolder(View view) {
            super(view);
        }
    }
}
