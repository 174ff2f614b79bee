/*
 * Lists the options of a single-choice question and highlights at most one of them.
 * selectedPosition holds the chosen row. A tap first reports the position to the
 * OnItemClickListener and then moves the selection, rebinding the old and new rows so only the new
 * one shows the selected background. setItems replaces the options and resets the selection.
 */
package com.huawei.onlinecourse.impl.liveservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 单选题的RecyclerView的adpter
 *
 */
public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.OptionViewHolder> {
    private Context context;

    private List<String> items;

    /**
     * A value of -1 means nothing is chosen, and no row gets the selected background.
     */
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        HwTextView text;

        public OptionViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(CourseIdRes.select_item);
        }
    }

    public SingleChoiceAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        selectedPosition = -1;
    }

    public void setItems(List<String> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    private void updateSelection(int position) {
        // Both rows are rebound: the old one drops its highlight and the new one gains it. For
        // example, with row 2 selected, tapping row 0 refreshes rows 2 and 0. Tapping the selected
        // row again refreshes it twice, and it stays selected.
        int lastPosition = selectedPosition;
        selectedPosition = position;
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(CourseLayoutRes.course_test_select_item, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // listener is used without a null check, so setListener must be called before any tap. The
        // listener is called before the selection moves.
        holder.text.setOnClickListener(v -> {
            listener.onItemClick(position);
            updateSelection(position);
        });

        // The background is set on every bind because holders are reused across positions.
        if (position == selectedPosition) {
            holder.text.setBackgroundResource(DrawableRes.course_option_item_shape_selected);
        } else {
            holder.text.setBackgroundResource(DrawableRes.course_option_item_shape_normal);
        }
    }
}
