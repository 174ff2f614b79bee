/*
 * Lists the options of a multiple-choice question and lets the user toggle any number of them. The
 * selection is kept as option strings in selectedItems. Each tap adds or removes the string, tells
 * the ChangeListener whether anything is selected, and redraws that row's background. setItems
 * replaces the option list and clears the selection.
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
import com.huawei.onlinecourse.impl.liveservice.view.liveview.CourseTestLayout;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选题的RecyclerView的adpter
 *
 */
public class MultiChoiceAdapter extends RecyclerView.Adapter<MultiChoiceAdapter.MultiOptionViewHolder> {
    private final Context context;

    private List<String> items;

    /**
     * Selection is keyed by option text, so two options with the same text are selected and
     * cleared together.
     */
    private final List<String> selectedItems;

    /**
     *  点击选项的变化监听
     */
    private CourseTestLayout.ChangeListener listener;

    public void setListener(CourseTestLayout.ChangeListener listener) {
        this.listener = listener;
    }

    public static class MultiOptionViewHolder extends RecyclerView.ViewHolder {
        HwTextView text;

        public MultiOptionViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(CourseIdRes.select_item);
        }
    }

    public MultiChoiceAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        selectedItems = new ArrayList<>();
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The selection is cleared without calling the listener, so the listener keeps its last
        // flag.
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取选项选择项的数据源
     *
     * @return 数据源
     */
    public List<String> getSelectedItems() {
        // This returns the live list, so it reflects later taps and setItems calls.
        return selectedItems;
    }

    private void updateItemState(String item, MultiOptionViewHolder holder) {
        if (selectedItems.contains(item)) {
            holder.text.setBackgroundResource(DrawableRes.course_option_item_shape_selected);
        } else {
            holder.text.setBackgroundResource(DrawableRes.course_option_item_shape_normal);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MultiOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(CourseLayoutRes.course_test_select_item, parent, false);
        return new MultiOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiOptionViewHolder holder, int position) {
        final String item = items.get(position);
        holder.text.setText(item);

        updateItemState(item, holder);
        // A tap toggles the option, and the listener gets true while at least one option stays
        // selected. For example, selecting A then B then deselecting A sends true three times;
        // deselecting B then sends false. Only this holder's background is redrawn, without
        // notifyItemChanged.
        holder.text.setOnClickListener(v -> {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            if (listener != null) {
                listener.onChange(selectedItems.size() > 0);
            }
            updateItemState(item, holder);
        });
    }
}
