/*
 * RecyclerView adapter that shows strings as single-choice rows. Clicking a row stores its
 * position, tells the listener and rebinds every row, so only that row is drawn as selected. The
 * list is held by reference, not copied.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ReportTypeViewHolder> {

    private List<String> items;

    /**
     * NO_POSITION matches no adapter position, so nothing is selected at first.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private Context context;

    private OnItemSelectedListener listener;

    public ReportTypeAdapter(Context context, List<String> items, OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ReportTypeAdapter.ReportTypeViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(CourseLayoutRes.course_report_type_item, parent, false);
        return new ReportTypeAdapter.ReportTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportTypeAdapter.ReportTypeViewHolder holder,
            int position) {
        // Selection is drawn through the view's selected state, which the item layout can style.
        boolean isSelected = (position == selectedPosition);
        holder.textView.setSelected(isSelected);
        holder.textView.setText(items.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is what gets stored and reported.
                selectedPosition = position;
                listener.onItemSelected(position);
                // A full refresh is needed so the previously selected row is rebound and loses its
                // selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list, so its changes appear only after a notify call.
        return items.size();
    }

    public static class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(CourseIdRes.course_report_type_item);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
