/*
 * Fills one course row with a section's title, time text and start date, and colours the time and
 * date by whether the start has passed. bind is the entry point and passes this holder to
 * updateViews, which reads the views captured in the constructor. Any exception while filling the
 * row is logged and swallowed, so a bad item leaves the row partly filled instead of crashing the
 * list.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 课程列表视图ViewHolder
 *
 */
class CourseViewHolder extends RecyclerView.ViewHolder {
    private static final String EMPTY = "";

    /**
     * Used only to resolve colour resource ids into colour values.
     */
    private Context context;

    /**
     * Left public so the adapter can reach the row container directly, unlike the text views.
     */
    public LinearLayout itemLayout;

    private HwTextView titleView;

    private HwTextView timeView;

    private HwTextView dateView;

    CourseViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        titleView = (HwTextView) view.findViewById(CourseIdRes.course_title);
        itemLayout = (LinearLayout) view.findViewById(CourseIdRes.item_course);
        timeView = (HwTextView) view.findViewById(CourseIdRes.public_course_time);
        dateView = (HwTextView) view.findViewById(CourseIdRes.course_date);
    }

    /**
     * Returns a colour resource id, not a colour, so callers must resolve it through
     * context.getColor.
     */
    private int getTextColor(boolean expired) {
        if (expired) {
            return CourseColorRes.appgallery_color_badge_red;
        } else {
            return CourseColorRes.appgallery_text_color_secondary;
        }
    }

    private void updateViews(CourseViewHolder holder, SectionDetailInfo seriesDetail) {
        // A null item leaves the views holding whatever the previous binding set, because
        // ViewHolders are recycled.
        if (seriesDetail == null) {
            CourseLog.LOG.info(EMPTY, "seriesDetail is null");
            return;
        }
        try {
            String title = seriesDetail.getName();
            holder.titleView.setText(title == null ? EMPTY : title);
            String time = String.format(EMPTY, CourseDraftUtils.formatTime(seriesDetail.getStartTime()),
                CourseDraftUtils.formatTime(seriesDetail.getEndTime()));
            holder.timeView.setText(time);
            String date = CourseDraftUtils.formatDate(seriesDetail.getStartTime());
            holder.dateView.setText(date);

            // A start time even 1 ms before now counts as expired and gets the badge colour; a
            // start exactly at now, or later, gets the secondary text colour.
            if (seriesDetail.getStartTime() < System.currentTimeMillis()) {
                holder.timeView.setTextColor(context.getColor(getTextColor(true)));
                holder.dateView.setTextColor(context.getColor(getTextColor(true)));
            } else {
                holder.timeView.setTextColor(context.getColor(getTextColor(false)));
                holder.dateView.setTextColor(context.getColor(getTextColor(false)));
            }
        } catch (Exception exp) {
            CourseLog.LOG.info(EMPTY, "draft onlineLive list is exception");
        }
    }

    void bind(SectionDetailInfo seriesDetail) {
        updateViews(this, seriesDetail);
    }
}
