/*
 * Shows one status panel at a time over the live picture, or none. The panels are an empty,
 * teacher-exited or voice-only message, a not-started notice with the class time, an error layer,
 * a reconnecting message, or a central start image. The layout is inflated into this FrameLayout,
 * and every show helper sets the visibility of the same five child views, so only the last
 * showState call decides what is seen. showState(7) formats the times stored by setTimes, so
 * callers set those first. A click anywhere on the overlay posts a top-bar change event.
 */
package com.huawei.onlinecourse.impl.liveservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.onlinecourse.impl.liveservice.view.topbar.TopBarEvents;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Overlay that shows one status panel for the live view, chosen through showState.
 */
public class StudentErrorMonlayer extends FrameLayout {
    private ImageView centerStartImage;
    private Context context;
    private ImageView emptyImage;
    /**
     * Shared by states 0, 2 and 8; each of those writes its own image and text before making it
     * visible, so switching among them swaps the content.
     */
    private LinearLayout emptyOrEndLayout;
    private TextView emptyText;
    private LinearLayout errorLayout;
    /**
     * Epoch milliseconds set by setTimes and read only by showState(7); both stay 0 until setTimes
     * is called.
     */
    private long endTime;
    private TextView netConnectText;
    private ImageView notStartImage;
    private LinearLayout notStartLayout;
    private HwTextView notStartTimeText;
    private long startTime;
    /**
     * Shared by states 4 and 5, which differ only in the text written to netConnectText.
     */
    private LinearLayout tryConnectLayout;

    /**
     * Each shorter constructor passes defaults down the chain, so inflation happens once, in the
     * four-argument constructor.
     */
    public StudentErrorMonlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public StudentErrorMonlayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StudentErrorMonlayer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    /**
     * Keeps the context for resource lookups in the show helpers and inflates the children at
     * once, so any show method can run as soon as the view exists.
     */
    public StudentErrorMonlayer(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a non-null root the inflater attaches the layout to this view and returns this
        // view, so the lookups below search the overlay's own children; the layout must contain
        // every id looked up here.
        View inflate = LayoutInflater.from(this.context).inflate(CourseLayoutRes.course_student_error_monlayer, this);
        this.emptyOrEndLayout = (LinearLayout) inflate.findViewById(CourseIdRes.blackboard_empty_or_end);
        this.notStartLayout = (LinearLayout) inflate.findViewById(CourseIdRes.blackboard_not_start);
        this.errorLayout = (LinearLayout) inflate.findViewById(CourseIdRes.blackboard_error_layout);
        this.tryConnectLayout = (LinearLayout) inflate.findViewById(CourseIdRes.is_try_connect);
        this.centerStartImage = (ImageView) inflate.findViewById(CourseIdRes.center_start);
        this.emptyImage = (ImageView) inflate.findViewById(CourseIdRes.empty_image);
        this.emptyText = (TextView) inflate.findViewById(CourseIdRes.empty_text);
        this.netConnectText = (TextView) inflate.findViewById(CourseIdRes.net_and_connect_text);
        this.notStartImage = (ImageView) inflate.findViewById(CourseIdRes.not_start_image);
        this.notStartTimeText = (HwTextView) inflate.findViewById(CourseIdRes.not_start_time_text);
        // The debounce wrapper filters rapid repeat taps before the top-bar change event is
        // posted.
        setOnClickListener(new ClickDebounceListener(view -> TopBarEvents.postTopBarChanged()));
    }

    /**
     * State 0: the shared empty-or-end panel with the empty-content image and the camera-not-open
     * message.
     */
    private void showEmptyContent() {
        this.emptyImage.setImageResource(DrawableRes.course_ic_empty_content);
        this.emptyText.setText(this.context.getResources().getString(CourseStringRes.course_teacher_not_open_camera));
        this.emptyOrEndLayout.setVisibility(View.VISIBLE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * State 2: the same panel as state 0 with a different image and the teacher-exit message.
     */
    private void showExitContent() {
        this.emptyImage.setImageResource(DrawableRes.course_ic_empty_booksflef);
        this.emptyText.setText(this.context.getResources().getString(CourseStringRes.course_teacher_exit));
        this.emptyOrEndLayout.setVisibility(View.VISIBLE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * State 3: shows the error panel alone; its content comes from the layout and is not changed
     * here.
     */
    private void showErrorLayout() {
        this.emptyOrEndLayout.setVisibility(View.GONE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * State 6: shows the center start image by itself.
     */
    private void showCenterStart() {
        this.emptyOrEndLayout.setVisibility(View.GONE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.VISIBLE);
        // Moves the image to the end of the FrameLayout's child order so it draws above every
        // sibling.
        this.centerStartImage.bringToFront();
    }

    /**
     * State 4: the reconnect panel with the blackboard network-retry text; state 5 uses the same
     * panel with other text.
     */
    private void showTryConnecting() {
        this.emptyOrEndLayout.setVisibility(View.GONE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.VISIBLE);
        this.netConnectText.setText(this.context.getResources().getString(CourseStringRes.course_blackboard_net_try_connect));
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * State 8: the shared empty-or-end panel with a contacts icon and the voice-live message.
     */
    private void showVoiceLiving() {
        this.emptyImage.setImageResource(DrawableRes.ic_public_contacts);
        this.emptyText.setText(this.context.getResources().getString(CourseStringRes.course_voice_living));
        this.emptyOrEndLayout.setVisibility(View.VISIBLE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * Day pattern for showNotStart: numeric year-month-day when the default language is Chinese,
     * otherwise abbreviated month, day and year.
     */
    private String getLocaleDateFormat() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "yyyy-MM-dd" : "MMM d, yyyy";
    }

    private void showTryConnect() {
        this.emptyOrEndLayout.setVisibility(View.GONE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.VISIBLE);
        this.netConnectText.setText(this.context.getResources().getString(CourseStringRes.course_try_connect));
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * State 1: every panel is hidden; the overlay itself keeps its own visibility and click
     * listener.
     */
    private void hideAll() {
        this.emptyOrEndLayout.setVisibility(View.GONE);
        this.notStartLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.GONE);
    }

    /**
     * Maps the state code to one helper; codes outside 0 to 8 are ignored and leave the current
     * panel in place. For example, showState(7) after setTimes(a, b) calls showNotStart(a, b).
     */
    public void showState(int state) {
        if (state == 0) {
            showEmptyContent();
        } else if (state == 1) {
            hideAll();
        } else if (state == 2) {
            showExitContent();
        } else if (state == 3) {
            showErrorLayout();
        } else if (state == 4) {
            showTryConnecting();
        } else if (state == 5) {
            showTryConnect();
        } else if (state == 6) {
            showCenterStart();
        } else if (state == 7) {
            showNotStart(this.startTime, this.endTime);
        } else if (state == 8) {
            showVoiceLiving();
        }
    }

    /**
     * Only stores the times; nothing is redrawn until showState(7) or a direct showNotStart call.
     */
    public void setTimes(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Both times are epoch milliseconds, formatted in the device's default time zone and locale.
     */
    public void showNotStart(long startTime, long endTime) {
        this.notStartImage.setImageResource(DrawableRes.course_ic_empty_booksflef);
        // New formatters are built on each call with the current default locale, so a locale
        // change is picked up the next time this runs.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getLocaleDateFormat(), Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The string resource gets three arguments in order: start day, start hour and minute, end
        // hour and minute. No end day is passed, so a class that crosses midnight shows only its
        // end clock time.
        this.notStartTimeText.setText(getResources().getString(CourseStringRes.course_time_tv, new Object[]{simpleDateFormat.format(new Date(startTime)), simpleDateFormat2.format(new Date(startTime)), simpleDateFormat2.format(new Date(endTime))}));
        this.emptyOrEndLayout.setVisibility(View.GONE);
        this.notStartLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.tryConnectLayout.setVisibility(View.GONE);
        this.centerStartImage.setVisibility(View.GONE);
    }
}
