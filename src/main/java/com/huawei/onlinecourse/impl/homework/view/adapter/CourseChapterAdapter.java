/*
 * Shows a two-level list in a RecyclerView where course header rows and chapter rows sit in one
 * flat list of objects, told apart by their bean class. getItemViewType maps the class to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * back to fill it. Tapping a course header flips the bean's expand flag and arrow, then calls
 * onExpandToggled. The adapter never adds or removes chapter rows itself, so whoever handles that
 * callback must change the list and notify. Tapping a chapter forwards its bean, and setListener
 * has to be called before any row is tapped.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.bean.ChapterGroupBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseChapterBean;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class CourseChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the caller's edits show up once the caller
     * notifies the adapter.
     */
    private List<Object> items;
    private ChapterClickListener listener;

    public CourseChapterAdapter(List<Object> list) {
        items = list;
    }

    public void setListener(ChapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A ChapterGroupBean gives 1 and a CourseChapterBean gives 2. Any other object falls back
        // to 1 and gets a course row that onBindViewHolder leaves unfilled.
        Object item = items.get(position);
        if (item instanceof ChapterGroupBean) {
            return 1;
        }
        return item instanceof CourseChapterBean ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ChapterGroupBean) {
            bindCourse((CourseViewHolder) holder, (ChapterGroupBean) item);
        }
        if (item instanceof CourseChapterBean) {
            bindChapter((ChapterViewHolder) holder, (CourseChapterBean) item);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the course header layout, and every other type, in practice 2, gets the
        // chapter layout.
        if (viewType == 1) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(
                CourseLayoutRes.course_selector_course_item, parent, false);
            return new CourseViewHolder(holder);
        }
        View holder = LayoutInflater.from(parent.getContext()).inflate(
            CourseLayoutRes.course_selector_chapter_item, parent, false);
        return new ChapterViewHolder(holder);
    }

    /**
     * Expanded groups show the down arrow and collapsed ones the top arrow.
     */
    private int arrowResource(boolean expanded) {
        return expanded
            ? DrawableRes.course_arrow_down : DrawableRes.course_arrow_top;
    }


    private void bindCourse(CourseViewHolder holder, ChapterGroupBean bean) {
        holder.nameView.setText(bean.getCourseInfoBean().getName());
        holder.arrowView.setImageResource(
            arrowResource(bean.isExpand())
        );
        // The lambda captures this bean, so the handler is replaced on each bind and a recycled
        // view reports its new item.
        holder.rootView.setOnClickListener((view) -> {
            bean.setExpand(!bean.isExpand());
            holder.arrowView.setImageResource(
                arrowResource(bean.isExpand())
            );
            // The flag is already flipped here, so the listener sees the new expand state in the
            // bean.
            listener.onExpandToggled();
        });
        // The last item hides its divider line.
        holder.bottomLine.setVisibility(bean.isLastOne() ? View.GONE : View.VISIBLE);
    }

    private void bindChapter(ChapterViewHolder holder, CourseChapterBean bean) {
        holder.nameView.setText(bean.getName());
        holder.rootView.setOnClickListener((view) -> {
            listener.onChapterClick(bean);
        });
        holder.bottomLine.setVisibility(bean.isLastOne() ? View.GONE : View.VISIBLE);
    }

    /**
     * Row tap callbacks. onExpandToggled carries no data, so the receiver reads the new state from
     * its own beans.
     */
    public interface ChapterClickListener {
        void onExpandToggled();
        void onChapterClick(CourseChapterBean bean);
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        HwTextView nameView;
        HwImageView arrowView;
        HwImageView bottomLine;

        public CourseViewHolder(View view) {
            super(view);
            rootView = view.findViewById(ViewIds8.root_view);
            nameView = view.findViewById(ViewIds8.txt_course_name);
            arrowView = view.findViewById(ViewIds8.expand_img_arrow);
            bottomLine = view.findViewById(ViewIds8.bottom_line);
        }
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        HwTextView nameView;
        HwImageView bottomLine;

        public ChapterViewHolder(View view) {
            super(view);
            rootView = view.findViewById(ViewIds8.root_view);
            nameView = view.findViewById(ViewIds8.txt_chapter_name);
            bottomLine = view.findViewById(ViewIds8.bottom_line);
        }
    }
}
