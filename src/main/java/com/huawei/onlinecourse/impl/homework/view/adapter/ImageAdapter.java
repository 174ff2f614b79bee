/*
 * Feeds image beans to a GridView, one cell per bean with a thumbnail, a delete button and a risk
 * marker. bindData replaces an internal copy of the list. getView reuses recycled cells through a
 * holder stored in the view's tag, and it sets the click handlers again on each call so they match
 * the current position. A tap on a cell goes to onPreview and a tap on its delete button goes to
 * onDelete of the ItemEventListener given at construction.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片adapter
 *
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Private copy filled by bindData; later changes to the caller's list are not seen until
     * bindData is called again.
     */
    private List<HomeworkItemBean> contentDataBeans = new ArrayList<>();

    /**
     * Defaults to true, so delete buttons show unless setEditor(false) is called; a change appears
     * on a cell only when that cell is next drawn.
     */
    private boolean isEditor = true;

    public ItemEventListener clickEvent;

    public ImageAdapter(ItemEventListener eventListener) {
        this.clickEvent = eventListener;
    }

    /**
     * 绑定作业附件数据
     *
     * @param dataBeans 作业附件数据
     */
    public void bindData(List<HomeworkItemBean> dataBeans) {
        // Clearing first means an empty input list leaves the grid with no cells.
        contentDataBeans.clear();
        contentDataBeans.addAll(dataBeans);
    }

    /**
     * 获取item数量
     *
     * @return item数量
     */
    @Override
    public int getCount() {
        return contentDataBeans.size();
    }

    /**
     * 获取item
     *
     * @param position item下标
     * @return item
     */
    @Override
    public HomeworkItemBean getItem(int position) {
        return contentDataBeans.get(position);
    }

    /**
     * 获取itemId
     *
     * @param position item下标
     * @return itemId
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across bindData calls.
        return position;
    }

    /**
     * 获取item 视图
     *
     * @param position item下标
     * @param convertView 第一次调用为null
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means there is no recycled cell: inflate one and store its holder as
        // the tag. Otherwise reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_homework_item_job_image, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Listeners are set on every call because a recycled cell may now show a different
        // position; clickEvent is called without a null check, so it must be non-null.
        holder.deleteButton.setOnClickListener(view -> {
            clickEvent.onDelete(contentDataBeans.get(position));
        });
        convertView.setOnClickListener(view -> {
            clickEvent.onPreview(contentDataBeans.get(position));
        });
        holder.bind(contentDataBeans.get(position), isEditor);
        return convertView;
    }

    /**
     * 点击事件
     */
    public interface ItemEventListener {
        /**
         * 预览
         *
         * @param item bean
         */
        void onPreview(HomeworkItemBean item);

        /**
         * 删除
         *
         * @param item bean
         */
        void onDelete(HomeworkItemBean item);
    }

    /**
     * ViewHolder
     *
     */
    static class ItemViewHolder {
        private ImageView imageView;

        private ImageView deleteButton;

        private ImageView errorIcon;

        public ItemViewHolder(View view) {
            this.imageView = (ImageView) view.findViewById(CourseIdRes.homework_item_job_iv);
            this.deleteButton = (ImageView) view.findViewById(CourseIdRes.homework_item_job_del_iv);
            this.errorIcon = (ImageView) view.findViewById(CourseIdRes.homework_item_job_error_iv);
        }

        public void bind(HomeworkItemBean item, boolean isEditor) {
            // The error icon shows only for beans flagged as risky.
            errorIcon.setVisibility(item.isRisk() ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(isEditor ? View.VISIBLE : View.GONE);
            // Glide loads the bean's path, shows the default drawable while loading and on
            // failure, crops the image to fill the view and skips the fade-in.
            Glide.with(imageView.getContext()).load(item.getPath())
                .error(DrawableRes.course_virtual_default).placeholder(DrawableRes.course_virtual_default)
                .centerCrop().dontAnimate().into(imageView);
        }
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }
}
