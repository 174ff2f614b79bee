/*
 * Static helpers that fill a course-section list item from a SectionInfoWithRole: a time-range
 * label, action-button visibility and text, and a status label with its background and color. Each
 * returns without touching the view when the info is null. The status code picks the resources.
 * Status 1 splits on whether the start falls today (isSameDay), 2 uses the ongoing style, and 3
 * and 4 use the finished style. A role of "other" hides the button and the status label.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LogicClassBindingAdapter {

    /**
     * Compares calendar years in the default time zone: the current year gives an empty string,
     * and any other year gives that year followed by "/".
     */
    public static String formatYearPrefix(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int currentYear = today.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        return targetYear == currentYear ? "" : targetYear + "/";
    }

    public static void setItemTimeValue(TextView textView, SectionInfoWithRole infoWithRole) {
        if (infoWithRole == null) {
            return;
        }
        try {
            long startTime = infoWithRole.getStartTime();
            long endTime = infoWithRole.getEndTime();
            // The formatters use the default locale and time zone. The label reads as an optional
            // year prefix, then MM/dd, the start HH:mm, a dash and the end HH:mm, so an end on a
            // different day shows only its time.
            SimpleDateFormat shortFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            StringBuilder sb = new StringBuilder();
            sb.append(formatYearPrefix(startTime));
            sb.append(shortFormat.format(new Date(startTime)));
            sb.append(" ");
            sb.append(timeFormat.format(new Date(startTime)));
            sb.append("-");
            sb.append(timeFormat.format(new Date(endTime)));
            textView.setText(sb.toString());
        } catch (Exception e) {
            CourseLog.LOG.error("LogicClassBindingAdapter", "setItemTimeValue error");
        }
    }

    public static void setButtonVisibility(HwButton button, SectionInfoWithRole infoWithRole) {
        if (infoWithRole == null) {
            return;
        }
        // The button shows only when all three conditions hold: role is not "other", status is 3
        // and playbackStatus is 2. Failing any one hides it.
        if (StringUtils2.equalsNullSafe(infoWithRole.getRole(), "other")
                || infoWithRole.getStatus() != 3
                || infoWithRole.getPlaybackStatus() != 2) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    public static void setButtonAction(HwButton button, SectionInfoWithRole infoWithRole, LogicDetailInfo detailInfo) {
        if (infoWithRole == null) {
            return;
        }
        // Only status 1 or 2, with a detailInfo whose logicClassStatus is 1, can show the button.
        // Every other case reaches the GONE at the end, except a null detailInfo, which returns
        // and leaves visibility unchanged.
        if (infoWithRole.getStatus() == 1 || infoWithRole.getStatus() == 2) {
            if (detailInfo == null) {
                return;
            }
            if (detailInfo.getLogicClassStatus() == 1) {
                // The text is set before the "other" check, so a hidden button still holds the
                // creator or learner text.
                if (StringUtils2.equalsNullSafe("creator", infoWithRole.getRole())) {
                    button.setText(button.getResources().getString(StringRes.course_go_to_study));
                } else {
                    button.setText(button.getResources().getString(StringRes.course_go_to_learn));
                }
                if (StringUtils2.equalsNullSafe(infoWithRole.getRole(), "other")) {
                    button.setVisibility(View.GONE);
                    return;
                }
                // Milliseconds until the section starts, negative once it has started.
                // getEarlyEnterMaxTime() is scaled as minutes: if it returned 15, the button would
                // show from 900000 ms before the start.
                long lastTime = infoWithRole.getStartTime() - System.currentTimeMillis();
                if (lastTime > EduIMData.getEarlyEnterMaxTime() * 1000L * 60L) {
                    button.setVisibility(View.GONE);
                    return;
                }
                button.setVisibility(View.VISIBLE);
                return;
            }
        }
        button.setVisibility(View.GONE);
    }

    public static void setBackgroundStatus(HwTextView textView, SectionInfoWithRole infoWithRole) {
        if (infoWithRole == null) {
            return;
        }
        // The status checks are separate ifs, but a single status matches at most one of them; a
        // status outside 1 to 4 leaves the background unchanged.
        if (infoWithRole.getStatus() == 1) {
            boolean sameDay = isSameDay(infoWithRole.getStartTime());
            textView.setBackgroundResource(sameDay
                    ? DrawableRes.course_bg_list_item_course_status_ongoing
                    : DrawableRes.course_bg_list_item_course_status_starting);
        }
        if (infoWithRole.getStatus() == 2) {
            textView.setBackgroundResource(DrawableRes.course_bg_list_item_course_status_ongoing);
        }
        if (infoWithRole.getStatus() == 3 || infoWithRole.getStatus() == 4) {
            textView.setBackgroundResource(DrawableRes.course_bg_list_item_course_status_finished);
        }
    }

    public static void setStatusText(HwTextView textView, SectionInfoWithRole infoWithRole) {
        if (infoWithRole == null) {
            return;
        }
        int colorRes;
        // colorRes is assigned only on this branch; the other statuses pass their color resource
        // directly.
        if (infoWithRole.getStatus() == 1) {
            boolean sameDay = isSameDay(infoWithRole.getStartTime());
            if (sameDay) {
                textView.setText(textView.getResources().getString(StringRes.course_edu_course_today_started_tips));
                colorRes = ColorRes.course_list_item_course_ongoing_text_color;
            } else {
                textView.setText(textView.getResources().getString(StringRes.course_edu_course_to_be_started_tips));
                colorRes = ColorRes.course_list_item_course_starting_text_color;
            }
            textView.setTextColor(textView.getResources().getColor(colorRes));
        }
        if (infoWithRole.getStatus() == 2) {
            textView.setText(textView.getResources().getString(StringRes.course_edu_course_today_started_tips));
            textView.setTextColor(textView.getResources().getColor(ColorRes.course_list_item_course_ongoing_text_color));
        }
        if (infoWithRole.getStatus() == 3) {
            textView.setText(textView.getResources().getString(StringRes.course_edu_section_finished_tips));
            textView.setTextColor(textView.getResources().getColor(
                    ColorRes.course_list_item_course_finished_text_color));
        }
        if (infoWithRole.getStatus() == 4) {
            textView.setText(textView.getResources().getString(StringRes.course_section_has_stop));
            textView.setTextColor(textView.getResources().getColor(
                    ColorRes.course_list_item_course_finished_text_color));
        }
        // Visibility is set for every non-null info, even for a status outside 1 to 4 whose text
        // and color were left unchanged.
        textView.setVisibility(StringUtils2.equalsNullSafe(infoWithRole.getRole(), "other")
                ? View.GONE : View.VISIBLE);
    }

    /**
     * Compares against the current time rather than a second argument: true when the start shares
     * today's year and day of year in the default time zone.
     */
    public static boolean isSameDay(long startTimeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTimeMillis);
        return today.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR);
    }
}
