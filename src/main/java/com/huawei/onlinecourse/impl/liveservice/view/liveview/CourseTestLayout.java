/*
 * Hosts one test question at a time. open stores the StudentUiCallback and content, resets state,
 * and calls displayLayout. displayLayout picks the child panel that matches the content's type and
 * mode, starts an optional countdown, and binds both that panel and the compact EasyTestLayout,
 * with this view as their ToolletCallback. onVisibilityChanged shows only one of the two panels at
 * a time. Answers return through onContentLoaded and go to the callback unless time is up. Closing
 * ends in callback.onTestClose. reset clears the countdown state shared by these methods.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CallRollStateChecker;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.StudentUIManager;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;

import java.util.List;
import java.util.Locale;

public class CourseTestLayout extends LinearLayout implements ToolletCallback {

    private static final String TEST_LABEL = "CourseTestLayout";

    /**
     * Null when the content has no time limit, and after reset or detach.
     */
    protected CountDownTimer countDownTimer;
    private StudentUIManager.StudentUiCallback callback;
    protected ToolletContent content;
    /**
     * Set by the timer's onFinish and read by onContentLoaded; reset clears it.
     */
    protected boolean timeOver;
    /**
     * The full-size panel for the current question; null until displayLayout first finds a match.
     */
    private BaseTestChildLayout currentLayout;
    private TestSingleSelectLayout singleSelectLayout;
    private TestMultiSelectLayout multiSelectLayout;
    private TestTextLayout textLayout;
    private TestImageSelectLayout imageLayout;
    private TestLinkLayout linkLayout;
    private EasyTestLayout easyTestLayout;

    private HwDialogFragment closeDialog;

    public CourseTestLayout(Context context) {
        this(context, null);
    }

    public CourseTestLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTestLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout.inflate(context, CourseLayoutRes.course_test_layout, this);
        singleSelectLayout = findViewById(CourseIdRes.single_select_layout);
        multiSelectLayout = findViewById(CourseIdRes.multi_select_layout);
        textLayout = findViewById(CourseIdRes.text_layout);
        imageLayout = findViewById(CourseIdRes.image_layout);
        linkLayout = findViewById(CourseIdRes.link_layout);
        easyTestLayout = findViewById(CourseIdRes.course_easy_test_layout);

        // The confirmation dialog is built once and reused. Cancel only dismisses it; confirm
        // dismisses it and then closes the test.
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setContent(context.getString(CourseStringRes.course_test_close_confirm_title));
        builder.setButtonCaution(true);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment fragment) {
                super.onCancelClicked(fragment);
                fragment.dismiss();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment fragment) {
                super.onConfirmClicked(fragment);
                fragment.dismiss();
                closeTestLayout();
            }
        });
        closeDialog = builder.build();
    }

    private void startCountdown(long timeLimit) {
        // Ticks once per second; timeLimit is in milliseconds, as CountDownTimer expects.
        countDownTimer = new CountDownTimer(timeLimit, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms gives 125000/60000 = 2 and (125000/1000) % 60 = 5, so
                // "02:05". Minutes are not capped: 3900000 ms shows "65:00".
                String countdownTime = String.format(Locale.ROOT, "%02d:%02d", millisUntilFinished / 60000,
                    (millisUntilFinished / 1000) % 60);
                showCountdownText(countdownTime);
            }

            @Override
            public void onFinish() {
                // Only marks the test as expired; the panels keep the last text shown, and nothing
                // closes until the user submits.
                timeOver = true;
            }
        };
        countDownTimer.start();
    }

    /**
     * Both panels get the text, so it is already up to date whichever one becomes visible.
     */
    private void showCountdownText(String countdownTime) {
        if (TextUtils.isEmpty(countdownTime)) {
            return;
        }
        if (currentLayout != null) {
            currentLayout.updateCountdown(countdownTime);
        }
        easyTestLayout.updateCountdown(countdownTime);
    }

    /**
     * SELECT needs non-empty options and a SINGLE or MULTI mode. TEXT maps to the text panel and
     * FILE to the image panel. LINK needs a non-empty URL. Any other case returns null. The
     * compact panel is never returned.
     */
    private BaseTestChildLayout selectLayout(ToolletContent content) {
        ToolletContent.Type type = content.getMeta().getType();
        if (ToolletContent.Type.SELECT == type) {
            ToolletContent.Mode mode = content.getMeta().getMode();
            List<String> options = content.getMeta().getOptions();
            if (options == null || options.size() == 0) {
                CourseLog.LOG.error(TEST_LABEL, "handleTestLayout ToolletContent type=select,options is empty");
                return null;
            }
            if (ToolletContent.Mode.SINGLE == mode) {
                return singleSelectLayout;
            } else if (ToolletContent.Mode.MULTI == mode) {
                return multiSelectLayout;
            }
            return null;
        } else if (ToolletContent.Type.TEXT == type) {
            return textLayout;
        } else if (ToolletContent.Type.FILE == type) {
            return imageLayout;
        } else if (ToolletContent.Type.LINK == type) {
            String url = content.getMeta().getUrl();
            if (TextUtils.isEmpty(url)) {
                CourseLog.LOG.error(TEST_LABEL, "handleTestLayout ToolletContent type=link,url is empty");
                return null;
            }
            return linkLayout;
        }
        return null;
    }

    /**
     * reset runs first so the timer stops before the panels are hidden. The dialog is dismissed
     * only if it is attached to a fragment manager. The callback receives the content given to
     * open.
     */
    private void closeTestLayout() {
        CourseLog.LOG.info(TEST_LABEL, "closeTestLayout");
        reset();
        if (currentLayout != null) {
            currentLayout.setVisibility(GONE);
        }
        easyTestLayout.setVisibility(GONE);
        if (closeDialog != null && closeDialog.getFragmentManager() != null) {
            closeDialog.dismiss();
        }
        if (callback != null) {
            callback.onTestClose(content, this);
        }
    }

    /**
     * If no panel matches, it returns before touching anything, so the previous panel and state
     * stay as they were.
     */
    private void displayLayout(ToolletContent content) {
        final BaseTestChildLayout newLayout = selectLayout(content);
        if (newLayout == null) {
            return;
        }
        if (currentLayout != null) {
            // The old panel is hidden and re-rendered with the content it still holds before the
            // switch.
            currentLayout.setVisibility(GONE);
            currentLayout.onContentBound();
        }
        currentLayout = newLayout;
        long timeLimit = content.getMeta().getTimeLimit();
        if (timeLimit > 0) {
            startCountdown(timeLimit);
        }

        // Checked after the previous panel has been hidden, so this reflects the text panel's
        // visibility at that point.
        if (getTextLayoutShow()) {
            FlowState.getInstance().setCancelled(true);
        }

        currentLayout.bind(content, this);
        easyTestLayout.bind(content, this);
        // Shows the full panel, or the compact one in multi-window mode.
        onVisibilityChanged(true);
    }

    /**
     * Called by open, closeTestLayout and setActive(false). It stops the timer, clears timeOver,
     * and has both panels re-render their bound content.
     */
    public void reset() {
        timeOver = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (currentLayout != null) {
            currentLayout.onContentBound();
        }
        easyTestLayout.onContentBound();
    }

    @Override
    public void onContentLoaded(ToolletContent content) {
        // An answer after the timer ran out is not forwarded. The user gets a toast and the test
        // closes instead.
        if (timeOver) {
            ToastHelper.showToast(getResources().getText(CourseStringRes.course_test_is_time_over));
            closeTestLayout();
            return;
        }
        onTestSubmit(content);
    }

    private void onTestSubmit(ToolletContent content) {
        if (callback != null) {
            callback.onTestAnswer(content, this);
        }
    }

    /**
     * 打开测试布局
     *
     * @param content  ToolletContent
     * @param callback callback of StudentUIManager
     */
    public void open(ToolletContent content, StudentUIManager.StudentUiCallback callback) {
        // The callback and content are stored before reset and displayLayout, which read them.
        this.callback = callback;
        this.content = content;
        reset();
        displayLayout(content);
    }

    /**
     * The compact panel's close button sends true, so closing from there asks for confirmation
     * first; false closes at once.
     */
    @Override
    public void onStateChanged(boolean expand) {
        if (expand) {
            showDialog();
        } else {
            closeTestLayout();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Before any panel has been selected, visibility requests are ignored.
        if (currentLayout == null) {
            return;
        }
        // Multi-window mode always forces the compact panel, even when the full one is asked for.
        if (visible && !CallRollStateChecker.isInMultiWindow(ActivityUtil.findActivity(getContext()))) {
            currentLayout.setVisibility(VISIBLE);
            easyTestLayout.setVisibility(GONE);
        } else {
            currentLayout.setVisibility(GONE);
            easyTestLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * An inactive test window stops its timer and hides both panels, but stays in its container
     * and keeps its callback; making it active shows it again.
     */
    public void setActive(boolean active) {
        if (active) {
            onVisibilityChanged(true);
            return;
        }
        reset();
        if (currentLayout != null) {
            currentLayout.setVisibility(GONE);
        }
        easyTestLayout.setVisibility(GONE);
    }

    public boolean getTextLayoutShow() {
        return textLayout.getVisibility() == VISIBLE;
    }

    /**
     * Without a host Activity the dialog is not shown. It uses the framework fragment manager, not
     * the support one.
     */
    public void showDialog() {
        Activity activity = ActivityUtil.findActivity(getContext());
        if (activity == null) {
            return;
        }
        closeDialog.show(activity.getFragmentManager(), TEST_LABEL);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity activity = ActivityUtil.findActivity(getContext());
        boolean multi = CallRollStateChecker.isInMultiWindow(activity);
        // Only collapses to the compact panel on entering multi-window. Leaving it does not expand
        // again until the user taps the compact panel.
        if (multi && currentLayout != null && currentLayout.getVisibility() == VISIBLE) {
            CourseLog.LOG.error(TEST_LABEL, "in MultiWindowMode");
            onVisibilityChanged(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window; timeOver is left unchanged.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface ChangeListener {
        void onChange(boolean expand);
    }
}
