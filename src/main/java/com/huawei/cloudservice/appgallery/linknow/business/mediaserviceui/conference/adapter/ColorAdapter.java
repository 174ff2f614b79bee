/*
 * Lists pen colors for a whiteboard palette: each row shows the same ic_color drawable tinted with
 * one color, and a tap reports that row's index to the OnColorClickListener. The list holds color
 * resource ids, which ContextCompat.getColor resolves at bind time.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;

import java.util.List;

/**
 * 画笔颜色选择
 * 
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    private Context context;
    /**
     * Kept as the caller's list, not copied, so changes to it show in getItemCount and in later
     * binds; every entry must be a color resource id.
     */
    private List<Integer> colors;

    private ColorAdapter.OnColorClickListener listener;

    public ColorAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.colorView.setImageResource(DrawableResources3.ic_color);
        // The tint, not the drawable, gives each row its color.
        holder.colorView.setImageTintList(
            ColorStateList.valueOf(ContextCompat.getColor(context, colors.get(position))));
        // The index reported is the position at bind time; a tap with no listener set does
        // nothing.
        holder.colorView.setOnClickListener((View view) -> {
            if (listener != null) {
                listener.onColorClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * 设置选中监听器
     *
     * @param listener 监听器
     */
    public void setOnColorClickListener(ColorAdapter.OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.whiteboard_color_list_item, parent, false);
        return new ColorAdapter.ColorViewHolder(view);
    }

    /**
     * Color选中监听器
     *
     */
    public interface OnColorClickListener {
        /**
         * 选中监听回调
         *
         * @param position 当前点击color下标
         */
        void onColorClick(int position);
    }

    /**
     * 自定义viewHolder
     *
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorView;

        public ColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(QuickNoteViewIds2.color_item);
        }
    }
}
