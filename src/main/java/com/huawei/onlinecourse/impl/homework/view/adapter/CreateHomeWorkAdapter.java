/*
 * Shows a fixed two-row chooser for creating homework: the first row offers a new assignment and
 * the second a template, each with its own title and icon. onBindViewHolder picks the text and
 * icon by position. A click reports that position to the listener from setOnItemClickListener,
 * which is read when the click happens, so it can be set before or after binding.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;

/**
 * 创建作业对话框适配器
 *
 */
public class CreateHomeWorkAdapter extends RecyclerView.Adapter<CreateHomeWorkAdapter.ViewHolder> {
    private Context context;

    private OnItemClickListener itemClickListener;

    public CreateHomeWorkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(CourseLayoutRes.course_create_home_work_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 is the new-assignment row; every other position, which with a count of 2
        // means only position 1, gets the template text and icon.
        if (position == 0) {
            holder.title.setText(context.getString(CourseStringRes.course_create_assigment));
            // INVISIBLE rather than GONE keeps the right-hand text's space in the row layout, so
            // both rows line up the same way.
            holder.rightText.setVisibility(View.INVISIBLE);
            holder.icon.setImageDrawable(context.getDrawable(DrawableRes.course_ic_assignment));
        } else {
            holder.title.setText(context.getString(CourseStringRes.course_select_template_home));
            holder.rightText.setVisibility(View.INVISIBLE);
            holder.icon.setImageDrawable(context.getDrawable(DrawableRes.course_ic_assignment_stencil));
        }
        holder.itemView.setOnClickListener(v -> {
            // Clicks that happen before a listener is set are silently ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at two and does not depend on any data.
        return 2;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        TextView rightText;
        ImageView icon;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(CourseIdRes.hwlistpattern_icon);
            title = view.findViewById(CourseIdRes.hwlistpattern_title);
            rightText = view.findViewById(CourseIdRes.hwlistpattern_text_right);
            ImageView arrow = view.findViewById(CourseIdRes.hwlistpattern_arrow);
        }
    }
}
