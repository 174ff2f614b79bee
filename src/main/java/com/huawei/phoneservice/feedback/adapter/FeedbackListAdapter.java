/*
 * Renders each submitted feedback problem as a list row: a title from the problem text, a creation
 * time shortened to the clock time for today's entries, an answer or no-answer line, an unread
 * marker and a divider. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 * Because rows are reused, every text, line mode and visibility is written on each bind rather
 * than once. Items and the count come from BaseListAdapter through getItem and getCount.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DateTimeUtils;
import com.huawei.phoneservice.faq.base.util.FaqTahitiUtils;
import com.huawei.phoneservice.faq.base.util.FaqTimeStringUtil;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.widget.BaseListAdapter;
import com.huawei.phoneservice.feedback.widget.FeedbackItemRelativeLayout;
import com.huawei.phoneservice.feedback.widget.ItemView;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

/**
 * Adapter for the list of submitted feedback problems.
 */
public class FeedbackListAdapter extends BaseListAdapter<FeedBackResponse.ProblemEnity> {

    /**
     * Holds one row's child views; it is created when the row is first inflated and then stored as
     * that row's tag.
     */
    static class ViewHolder {

        TextView title;

        TextView time;

        TextView content;

        ImageView stateIcon;

        View splitLine;

        FeedbackItemRelativeLayout itemLayout;
        ItemView itemView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so one is inflated without
        // attaching it to the parent, and its views are looked up once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_sdk_item_feedlist,
                            parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.feed_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.feed_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.feed_content);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_question_state);
            viewHolder.splitLine = convertView.findViewById(R.id.feedback_split_line);
            viewHolder.itemLayout = (FeedbackItemRelativeLayout) convertView.findViewById(R.id.feed_item_rl);
            viewHolder.itemView = (ItemView) convertView.findViewById(R.id.item_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FeedBackResponse.ProblemEnity item = (FeedBackResponse.ProblemEnity) getItem(position);

        viewHolder.title.setText(item.getProblemDesc());

        String timeString = item.getCreateTime();

        // Entries from today show only hours and minutes. Older entries get the full date and
        // time, passed through FaqTimeStringUtil, and then every hyphen is replaced by a slash, so
        // a year-month-day date is shown with slashes between its parts.
        if (DateTimeUtils.isToday(timeString, convertView.getContext())) {
            timeString = DateTimeUtils.formatTime(item.getCreateTime(), "HH:mm", convertView.getContext());
            viewHolder.time.setText(timeString);
        } else {
            String dateFormat = DateTimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm", convertView.getContext());
            dateFormat = FaqTimeStringUtil.formatDateString(dateFormat, convertView.getContext()).replace("-", "/");
            viewHolder.time.setText(dateFormat);
        }

        // Both branches set single-line mode explicitly, because a recycled row may still carry
        // the mode from the other state. An answered problem shows the answer inside a string
        // template on one line; an unanswered one shows the fixed no-answer text and may wrap.
        if ((!TextUtils.isEmpty(item.getAnswer()))) {
            viewHolder.content.setText(parent.getContext()
                    .getString(R.string.feedback_sdk_question_state_yes, item.getAnswer()));
            viewHolder.content.setSingleLine(true);
        } else {
            viewHolder.content.setSingleLine(false);
            viewHolder.content.setText(parent.getContext().getResources()
                    .getString(R.string.feedback_sdk_question_state_no));
        }
        // Margins and width are reapplied on every bind, using the theme's end and start
        // dimensions.
        Context context = parent.getContext();
        if(context != null){
            FaqTahitiUtils.setMargins(viewHolder.itemLayout, 0, context.getResources().getDimensionPixelOffset(R.dimen.emui_dimens_max_end));
            FaqTahitiUtils.setMargins(viewHolder.splitLine, context.getResources().getDimensionPixelOffset(R.dimen.emui_dimens_max_start), 0);
            FaqTahitiUtils.setWidth(viewHolder.itemView, context.getResources().getDimensionPixelOffset(R.dimen.emui_dimens_max_start));
        }
        // The state icon marks problems not yet read; INVISIBLE rather than GONE keeps its space,
        // so the row layout does not shift.
        viewHolder.stateIcon.setVisibility(item.getIsRead() ? View.INVISIBLE : View.VISIBLE);
        // The divider is hidden only on the last row; for example, with 5 items only position 4
        // has none.
        viewHolder.splitLine.setVisibility(position==getCount()-1?View.INVISIBLE:View.VISIBLE);
        return convertView;
    }
}
