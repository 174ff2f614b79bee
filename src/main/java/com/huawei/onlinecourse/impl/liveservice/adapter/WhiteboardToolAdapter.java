/*
 * Drives a fixed five-item whiteboard toolbar, pairing each icon in toolIcons with the label at
 * the same index in toolNames. Positions 0 and 2 are exclusive modes. Tapping either one moves
 * selectedIndex there and rebinds the old and new items, so only the selected one shows the accent
 * colour. Position 1 has no selection, and its icon is tinted with the colour passed to
 * setToolColor. Every tap, selectable or not, is then passed to the OnToolClickListener as a
 * position.
 */
package com.huawei.onlinecourse.impl.liveservice.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * -白板工具选择列表适配器
 *
 */
public class WhiteboardToolAdapter extends RecyclerView.Adapter<WhiteboardToolAdapter.ToolViewHolder> {
    /**
     * The two arrays are parallel: index i gives the icon and label of item i. getItemCount uses
     * this array's length, so both arrays must change together.
     */
    private final int[] toolIcons = {DrawableRes.course_whiteboard_paint, DrawableRes.course_whiteboard_color,
                                     DrawableRes.course_whiteboard_rubber, DrawableRes.course_whiteboard_clear,
                                     DrawableRes.ic_cancel};

    private final int[] toolNames = {CourseStringRes.course_whiteboard_paint, CourseStringRes.course_whiteboard_color,
                                     CourseStringRes.course_whiteboard_rubber, CourseStringRes.course_whiteboard_clear,
                                     CourseStringRes.course_whiteboard_exit};

    /**
     * Width in pixels forced onto every item. A value of 0 keeps the width from the inflated
     * layout.
     */
    private int itemWidth;

    private Context context;

    /**
     * A colour resource id, not a colour value, because bind passes it to ContextCompat.getColor.
     * It starts as a default resource until setToolColor replaces it.
     */
    private int colorTint;

    private OnToolClickListener listener;

    /**
     * Holds position 0 or 2. It starts at 0, so the first item is highlighted on the first bind.
     */
    private int selectedIndex;

    /**
     * WhiteboardToolAdapter构造方法
     *
     * @param context 上下文
     * @param width 视图宽度
     */
    public WhiteboardToolAdapter(Context context, int width) {
        this.context = context;
        this.selectedIndex = 0;
        this.colorTint = CourseColorRes.emui_color_8;
        this.itemWidth = width;
    }

    /**
     * 设置点击监听器，用于监听View点击
     *
     * @param listener View点击监听器
     */
    public void setOnToolClickListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_whiteboard_tool_list_item, parent, false);
        return new ToolViewHolder(view, this.itemWidth);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, final int position) {
        // These length checks mean a position past either array leaves that label or icon as it
        // was inflated, instead of throwing.
        if (toolNames.length > position) {
            holder.label.setText(toolNames[position]);
        }
        if (toolIcons.length > position) {
            holder.icon.setImageResource(toolIcons[position]);
        }
        // The selection is updated before the listener runs, so the listener sees the new
        // selectedIndex.
        holder.container.setOnClickListener(view1 -> {
            // Only these two positions take part in selection, and a tap on any other item leaves
            // the highlight where it was.
            if (position == 0 || position == 2) {
                updateSelection(position);
            }
            if (listener != null) {
                listener.onToolClick(position);
            }
        });
        // SRC_IN keeps the icon's shape and alpha but replaces its colour with the filter colour.
        // The selected item gets the accent colour on both text and icon, and the other item gets
        // primary text and the tool background colour.
        if (position == 0 || position == 2) {
            if (position == selectedIndex) {
                holder.label.setTextColor(ContextCompat.getColor(context, CourseColorRes.crossuikit_text_color_accent));
                holder.icon.getDrawable()
                        .setColorFilter(new PorterDuffColorFilter(
                                ContextCompat.getColor(context, CourseColorRes.crossuikit_text_color_accent),
                                PorterDuff.Mode.SRC_IN));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(context, CourseColorRes.appgallery_text_color_primary));
                holder.icon.getDrawable()
                        .setColorFilter(new PorterDuffColorFilter(
                                ContextCompat.getColor(context, CourseColorRes.course_whiteboard_tool_bg),
                                PorterDuff.Mode.SRC_IN));
            }
        }

        // colorTint is resolved on every bind, so rebinding item 1 after setToolColor shows the
        // new colour.
        if (position == 1) {
            holder.label.setTextColor(ContextCompat.getColor(context, CourseColorRes.appgallery_text_color_primary));
            holder.icon.getDrawable()
                    .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, this.colorTint),
                            PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * For example, with selectedIndex 0, a tap on item 2 sets previousSelectedIndex to 0 and
     * selectedIndex to 2, then notifies items 0 and 2. Their rebind moves the accent from item 0
     * to item 2.
     */
    private void updateSelection(int position) {
        int previousSelectedIndex = selectedIndex;
        selectedIndex = position;

        // A previous index of -1 counts as no earlier selection, so there is no old item to
        // redraw.
        if (previousSelectedIndex != -1) {
            notifyItemChanged(previousSelectedIndex);
        }
        notifyItemChanged(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return toolIcons.length;
    }

    /**
     * 设置颜色
     *
     * @param color 要设置的颜色
     */
    public void setToolColor(int color) {
        // Pass a colour resource id, not an ARGB value. Only item 1 is rebound.
        colorTint = color;
        notifyItemChanged(1);
    }

    /**
     * 内部类ToolViewHolder,标记按钮的容器、图片和文本视图的类成员
     *
     * @see WhiteboardToolAdapter
     */
    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        HwImageView icon;

        HwTextView label;

        public ToolViewHolder(View toolItem, int itemWidth) {
            super(toolItem);

            // When a width is given, the inflated layout params take that width and a height from
            // the dimension resource. Params exist here because the view was inflated against its
            // parent without being attached.
            if (itemWidth != 0) {
                ViewGroup.LayoutParams layoutParams = toolItem.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = (int) toolItem.getContext().getResources().getDimension(CourseDimenRes.course_whiteboard_height);
                toolItem.setLayoutParams(layoutParams);
            }
            // container takes the tap, while icon and label are recoloured on each bind.
            container = toolItem.findViewById(CourseIdRes.ll_whiteboard_tool_item);
            icon = toolItem.findViewById(CourseIdRes.iv_whiteboard_tool_img);
            label = toolItem.findViewById(CourseIdRes.tv_whiteboard_tool_name);
        }
    }

    /**
     * 内部类OnToolClickListener,默认以接口的形式声明
     *
     * @see WhiteboardToolAdapter
     */
    public interface OnToolClickListener {
        /**
         * 工具栏点击事件
         *
         * @param position 所选工具
         */
        void onToolClick(int position);
    }
}
