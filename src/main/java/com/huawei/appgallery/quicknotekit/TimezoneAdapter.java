/*
 * RecyclerView adapter listing timezone names with one checked row at selectedPosition. Clicks are
 * forwarded as positions to an OnItemClickListener, and the caller sets the new selection through
 * setSelectedPosition. The adapter neither changes the selection nor refreshes on a click, so the
 * caller must also notify the adapter for the check mark to move.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder> {

    private Context context;
    private ArrayList<String> items;
    private OnItemClickListener itemClickListener;
    /**
     * -1 means no row is checked, since no position equals it.
     */
    private int selectedPosition = -1;

    public TimezoneAdapter(Context context, ArrayList<String> items, int position) {
        this.context = context;
        this.items = items;
        this.selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(TimezoneViewHolder holder, int position) {
        holder.timezoneItem.setText(items.get(position));
        // The last row hides its divider but keeps its space: with 5 items, position 4 gets
        // INVISIBLE and the rest VISIBLE.
        holder.divider.setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Both branches set the state explicitly, because a recycled holder keeps the previous
        // row's check mark.
        if (selectedPosition == position) {
            holder.timezoneItem.setChecked(true);
        } else {
            holder.timezoneItem.setChecked(false);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set before any click; with none set this call throws
                // NullPointerException.
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Only the field changes; rows show the new check mark once the adapter is notified and
     * rebinds them.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                LayoutRes3.uconf_comui_popupwindow_timezone_item, parent, false);
        return new TimezoneViewHolder(view);
    }

    /**
     * Looks up the text, divider and clickable layout once per inflated row, so binding does not
     * repeat findViewById.
     */
    class TimezoneViewHolder extends RecyclerView.ViewHolder {
        private final CheckedTextView timezoneItem;
        private final View divider;
        private final View itemLayout;

        TimezoneViewHolder(View view) {
            super(view);
            timezoneItem = view.findViewById(QuickNoteViewIds.timezone_item);
            itemLayout = view.findViewById(QuickNoteViewIds.ll_timezone_item);
            divider = view.findViewById(QuickNoteViewIds.view_divider);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
