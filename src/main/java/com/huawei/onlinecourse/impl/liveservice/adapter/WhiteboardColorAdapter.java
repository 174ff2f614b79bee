/*
 * Shows whiteboard colour swatches in a RecyclerView, one item per entry of the list given to the
 * constructor. Each entry is a colour resource id, not a colour value. onBindViewHolder resolves
 * the id through ContextCompat.getColor and tints the same swatch drawable with it. A tap reports
 * only the item's position to the listener set through setOnColorClickListener, so the caller maps
 * that position back to its own colour list. The adapter keeps the list it was given and
 * getItemCount reads its size, so later changes to that list need a notify call before they show.
 */
package com.huawei.onlinecourse.impl.liveservice.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;

import java.util.List;

/**
 * 白板颜色选择适配器
 *
 */
public class WhiteboardColorAdapter extends RecyclerView.Adapter<WhiteboardColorAdapter.ColorViewHolder> {
    /**
     * Used only at bind time to turn colour resource ids into colour values.
     */
    private Context context;

    /**
     * Entry i is the colour resource id shown by item i.
     */
    private List<Integer> colors;

    /**
     * Null until set, and while it is null taps do nothing.
     */
    private OnColorClickListener colorListener;

    /**
     * WhiteboardColorAdapter构造方法
     *
     * @param context 上下文
     * @param colors 颜色列表
     */
    public WhiteboardColorAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * 设置颜色点击监听器
     *
     * @param listener 颜色选择监听器对象
     */
    public void setOnColorClickListener(OnColorClickListener listener) {
        colorListener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_whiteboard_color_list_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.colorImage.setImageResource(DrawableRes.course_whiteboard_color);
        // If an entry is not a valid colour resource id, getColor throws instead of tinting. The
        // ColorStateList gives the same tint in every view state.
        holder.colorImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colors.get(position))));
        // The listener is read when the tap happens, so a listener set after binding still
        // receives clicks.
        holder.colorImage.setOnClickListener(view -> {
            if (null != colorListener) {
                colorListener.onColorClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * 内部类ColorViewHolder,标记颜色视图的类成员
     *
     * @see WhiteboardColorAdapter
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        private HwImageView colorImage;

        public ColorViewHolder(View view) {
            super(view);
            // The image view is looked up once here, so binding does not search the item's view
            // tree again.
            colorImage = view.findViewById(CourseIdRes.tv_whiteboard_color);
        }
    }

    /**
     * 内部类OnColorClickListener,默认以接口的形式声明
     *
     * @see WhiteboardColorAdapter
     */
    public interface OnColorClickListener {
        /**
         * 颜色点击事件
         *
         * @param position 当前选择的颜色
         */
        void onColorClick(int position);
    }
}
