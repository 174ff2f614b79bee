/*
 * Builds the student top bar of a live course. initView inflates the layout and fills it from the
 * LiveStudentProtocol given to setLiveInfoAndListener, so that call must come first. The title,
 * room id, recording badge, network signal icon, running duration and the close and exit buttons
 * are set up there. Two event bus channels flip the bar between shown and hidden. Each show
 * schedules a three-second auto-hide on one Timer kept for the view's lifetime, and
 * BottomBarCallback hears of every change. Most setters rely on views that initView creates.
 */
package com.huawei.onlinecourse.impl.liveservice.view.topbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseShareDialog;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.NetworkUiHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.LiveStudentProtocol;
import com.huawei.appgallery.quicknotekit.StudentUIManager;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.service.liveroom.LiveRoomTimer;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Timer;
import java.util.TimerTask;

public class CourseStudentTopBar extends LinearLayout {

    private static final String TAG = CourseStudentTopBar.class.getSimpleName();
    private final Context context;
    private NetworkUiHelper signalHelper;
    /**
     * Created with the view; every auto-hide runs on this Timer's background thread until release
     * cancels it.
     */
    private Timer hideTimer;
    /**
     * Holds only the most recently scheduled auto-hide, so cancelHideTask and release can reach no
     * earlier task.
     */
    private TimerTask hideTask;
    private Chronometer durationView;
    private ImageView signalImage;
    private ImageView closeImage;
    /**
     * Read once in initView, so setting new info later doesn't refresh what is already shown.
     */
    private LiveStudentProtocol liveInfo;
    private StudentUIManager.StudentUiCallback exitListener;
    /**
     * Optional; while it is null, visibility changes are not reported to anyone.
     */
    private BottomBarCallback bottomBarCallback;

    public CourseStudentTopBar(Context context) {
        this(context, null);
    }

    public CourseStudentTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudentTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        hideTimer = new Timer();
    }

    /**
     * TimerTask.cancel stops a pending run but leaves the field set; a task that has already run
     * is unaffected.
     */
    private void cancelHideTask() {
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    private void toggleVisibility() {
        // Both GONE and INVISIBLE count as hidden, so the bar alternates: a hidden bar becomes
        // VISIBLE with a fresh auto-hide, and a VISIBLE bar becomes INVISIBLE with its pending
        // hide cancelled.
        boolean isVisible = getVisibility() == View.GONE || getVisibility() == View.INVISIBLE;
        if (isVisible) {
            setVisibility(View.VISIBLE);
            if (bottomBarCallback != null) {
                bottomBarCallback.onVisibilityChanged(true);
            }
            scheduleHide();
            // Raises the bar above its siblings so it isn't drawn under the content it overlays.
            bringToFront();
        } else {
            setVisibility(View.INVISIBLE);
            if (bottomBarCallback != null) {
                bottomBarCallback.onVisibilityChanged(false);
            }
            cancelHideTask();
        }
    }

    /**
     * Both channels toggle visibility whatever Boolean is posted; the cast requires context to be
     * a LifecycleOwner, and the observers end with that owner's lifecycle.
     */
    private void observeEvents() {
        LiveDataEventBus
            .getTypedChannel("video_set_top_bar_margin_top", Boolean.class)
            .observe((LifecycleOwner) context, visible -> toggleVisibility());

        LiveDataEventBus
            .getTypedChannel("TOP_BAR_CHANED", Boolean.class)
            .observe((LifecycleOwner) context, visible -> toggleVisibility());
    }

    // Hides the top bar automatically after three seconds.
    private void scheduleHide() {
        // Timer threads can't touch views, so the hide is posted to the UI thread; with a context
        // that is not an Activity the task does nothing.
        hideTask = new TimerTask() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> {
                        setVisibility(INVISIBLE);
                        if (bottomBarCallback != null) {
                            // A timed hide reports onAutoHide rather than
                            // onVisibilityChanged(false), so a listener can tell it apart from a
                            // toggle.
                            bottomBarCallback.onAutoHide();
                        }
                    });
                }
            }
        };
        hideTimer.schedule(hideTask, 3000L);
    }

    /**
     * Cancels the pending hide, then the Timer and its thread; both fields are nulled so a second
     * call does nothing.
     */
    public void release() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Does nothing until initView has created signalHelper.
     */
    public void setNetSignal(int status) {
        if (signalHelper != null) {
            signalHelper.updateNetworkIcon(status);
        }
    }

    /**
     * Must run before initView, which reads liveInfo while building the bar and whose exit button
     * calls exitListener.
     */
    public void setLiveInfoAndListener(LiveStudentProtocol liveInfo, StudentUIManager.StudentUiCallback exitListener) {
        this.liveInfo = liveInfo;
        this.exitListener = exitListener;
    }

    public void initView() {
        // Inflates the layout into this view itself, so every findViewById below searches the
        // bar's own children.
        LinearLayout.inflate(context, CourseLayoutRes.course_student_topbar, this);
        closeImage = (ImageView) findViewById(ViewIds8.student_live_close_image);
        HwTextView courseIdView = (HwTextView) findViewById(ViewIds8.course_id);
        HwTextView courseTitleView = (HwTextView) findViewById(ViewIds8.course_title);
        RelativeLayout closeLayout = (RelativeLayout) findViewById(ViewIds8.close_layout);
        signalImage = (ImageView) findViewById(ViewIds8.student_signal);
        LinearLayout teacherRecordLayout = (LinearLayout) findViewById(ViewIds8.teacher_record_layout);
        durationView = (Chronometer) findViewById(ViewIds8.course_time);

        bringToFront();
        observeEvents();
        // Starts the first three-second auto-hide as soon as the bar is built.
        scheduleHide();

        // The close area acts like the system back key on the hosting Activity.
        closeLayout.setOnClickListener(new ClickDebounceListener(view -> {
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }));

        // The room id row appears only for type 2 sessions with a non-empty room id; otherwise it
        // is GONE.
        if (liveInfo != null && liveInfo.getType() == 2 && !TextUtils.isEmpty(liveInfo.getRoomId())) {
            courseIdView.setVisibility(View.VISIBLE);
            // The room id is substituted into the localized tip string.
            courseIdView.setText(String.format(getResources().getString(StringRes2.course_live_title_id_tips), liveInfo.getRoomId()));
            LinearLayout liveTitleLayout = (LinearLayout) findViewById(ViewIds8.course_student_live_title);
            // Binds the share dialog to the title layout and shows the spinner button.
            CourseShareDialog.bind(context, liveInfo, liveTitleLayout);
            ((HwImageView) findViewById(ViewIds8.spinner_btn)).setVisibility(View.VISIBLE);
        } else {
            courseIdView.setVisibility(View.GONE);
        }

        // Falls back to an empty title when no live info was set.
        courseTitleView.setText(liveInfo != null ? liveInfo.getName() : "");
        signalHelper = new NetworkUiHelper(signalImage);

        // The recording badge is shown only when the live info reports recording.
        int role = liveInfo != null && liveInfo.isRecording() ? View.VISIBLE : View.GONE;
        teacherRecordLayout.setVisibility(role);

        // On every tick LiveRoomTimer rewrites the chronometer's text in its own format.
        durationView.setOnChronometerTickListener(chronometer ->
            LiveRoomTimer.updateTimeFormat(durationView));

        // The exit button hands closing to the caller's callback instead of finishing the Activity
        // itself.
        findViewById(ViewIds8.course_exit).setOnClickListener(new ClickDebounceListener(view -> {
            if (exitListener != null) {
                exitListener.onClose();
            }
        }));
    }

    /**
     * Safe to call before initView; it stops the chronometer only once one exists.
     */
    public void stopTimer() {
        if (durationView != null) {
            durationView.stop();
        }
    }

    public void setBackEnable(boolean enable) {
        // true shows the back arrow and false shows the reduce icon; closeImage exists only after
        // initView.
        int drawableId = enable ? DrawableRes.course_ic_appbar_back : DrawableRes.ic_public_reduce;
        closeImage.setImageResource(drawableId);
    }

    public void setBottomBarCallBack(BottomBarCallback callback) {
        bottomBarCallback = callback;
    }

    /**
     * Starts the chronometer from the given number of already elapsed seconds, so initView must
     * have set durationView first.
     */
    public void setDuration(int seconds) {
        AppLogs.LOG.info(TAG, "durationTime:" + seconds);
        LiveRoomTimer.startTimer(seconds, durationView);
    }

    /**
     * false removes the signal icon with GONE; does nothing before initView.
     */
    public void setNetSignalVis(boolean visible) {
        if (signalImage != null) {
            signalImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
