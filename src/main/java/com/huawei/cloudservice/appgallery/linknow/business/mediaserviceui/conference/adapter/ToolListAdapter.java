/*
 * Shows a fixed row of five drawing-tool buttons, and reports every tap to the listener with its
 * position. Positions 0 and 2 are selectable: the selected one is tinted with the accent color and
 * the other one black. Position 1 is tinted with the current tool color. Taps on 0 or 2 move the
 * selection and rebind both affected rows. setToolColor changes the tint of position 1 only.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;

/**
 * 画笔工具适配器
 *
 */
public class ToolListAdapter extends RecyclerView.Adapter<ToolListAdapter.ToolViewHolder> {
    // 画笔工具按钮
    private static final int[] toolIcons = {
        DrawableResources3.ic_meeting_paint_brush,
        DrawableResources3.ic_meeting_colour,
        DrawableResources3.ic_meeting_rubber,
        DrawableResources3.ic_meeting_eliminate,
        DrawableResources3.conf_ic_public_cancel};
    /**
     * Holds a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor when binding. Callers of setToolColor must pass a resource id.
     */
    private int toolColor = ConfColorResources.emui_color_8;
    /**
     * Starts at 0, so the first tool is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private Context context;
    private OnToolClickListener listener;

    /**
     * toolClick
     *
     */
    public interface OnToolClickListener {

        /**
         * ToolBtn Click
         *
         * @param position clickPosition
         */
        void onToolClick(int position);
    }

    public ToolListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebinds the row losing the selection and the row gaining it. Example: moving from 0 to 2
     * notifies rows 0 and 2. Choosing the same row again notifies it twice.
     */
    private void setSelectedPosition(int positon) {
        int pos = selectedPosition;
        selectedPosition = positon;
        if (pos != -1) {
            notifyItemChanged(pos);
        }
        notifyItemChanged(selectedPosition);
    }

    public void setOnToolClickListener(OnToolClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, final int position) {
        holder.icon.setImageResource(toolIcons[position]);
        // Only positions 0 and 2 change the selection, but every tap, including those on 1, 3 and
        // 4, is passed to the listener.
        holder.icon.setOnClickListener(view -> {
            if (position == 2 || position == 0) {
                setSelectedPosition(position);
            }
            if (listener != null) {
                listener.onToolClick(position);
            }
        });

        // Only the two selectable positions get the selected or unselected tint. Positions 3 and 4
        // get no color filter here.
        if (position == 2 || position == 0) {
            if (position == selectedPosition) {
                holder.icon.setColorFilter(new PorterDuffColorFilter(
                    ContextCompat.getColor(context, ConfColorResources.emui_accent),
                    PorterDuff.Mode.SRC_IN));
            } else {
                holder.icon.setColorFilter(new PorterDuffColorFilter(
                    ContextCompat.getColor(context,
                        ConfColorResources.final_black),
                    PorterDuff.Mode.SRC_IN));
            }
        }
        // The color button shows the current tool color as its tint.
        if (position == 1) {
            holder.icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, toolColor),
                PorterDuff.Mode.SRC_IN));
        }
    }

    public void setToolColor(int color) {
        this.toolColor = color;
        // Rebinds only the color button at position 1, since no other row uses toolColor.
        notifyItemChanged(1);
    }

    public int getToolColor() {
        return this.toolColor;
    }

    @Override
    public int getItemCount() {
        // The count is fixed by the icon array, so positions run from 0 to 4.
        return toolIcons.length;
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes2.whiteboard_toollist_item, viewGroup, false);
        return new ToolViewHolder(itemView);
    }
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageButton icon;

        /**
         * ToolViewHolder
         *
         * @param itemView item view
         */
        public ToolViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the item layout's tool_img view is an ImageButton.
            icon = (ImageButton) itemView.findViewById(QuickNoteViewIds2.tool_img);
        }
    }
}
