/*
 * Feeds a list of LogicDetailInfo entries to a RecyclerView through data binding.
 * onCreateViewHolder inflates the course item layout as a binding. onBindViewHolder later gets
 * that binding back from the holder's root view and sets the entry and the click listener on it.
 * The list is held by reference, so its contents at bind time decide what each row shows.
 */
package com.huawei.onlinecourse.impl.service.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseDetailBinding2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;

import java.util.List;

/**
 * course list adapter
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {
    private Context context;
    /**
     * Kept as passed in. getItemCount reads its size directly, so a null list throws as soon as
     * the RecyclerView asks for the count.
     */
    private List<LogicDetailInfo> courseList;
    private CourseItemListener listener;

    public CourseListAdapter(Context context, List<LogicDetailInfo> details, CourseItemListener listener) {
        this.context = context;
        this.courseList = details;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // This works only for views inflated by onCreateViewHolder, because getBinding returns the
        // binding attached to that inflated root.
        CourseDetailBinding2 binding = DataBindingUtil.getBinding(holder.itemView);
        binding.setLogicDetail(courseList.get(position));
        binding.executePendingBindings();
        // setItem runs after executePendingBindings, so the listener reaches the layout on the
        // next scheduled binding pass.
        binding.setItem(listener);
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id. This matters only with stable ids enabled, which this class
        // does not turn on.
        return i;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attaching to the parent, because the RecyclerView adds the item view
        // itself.
        CourseDetailBinding2 binding =
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        CourseLayoutRes.course_home_page_item, parent, false);
        return new CourseViewHolder(binding.getRoot());
    }

    protected class CourseViewHolder extends RecyclerView.ViewHolder {
        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CourseItemListener {
        void onItemClick(View view, LogicDetailInfo item);

        void onShareClick(View view, LogicDetailInfo logicInfo);
    }
}
