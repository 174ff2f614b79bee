/*
 * Compact countdown panel shown beside the full test panel, and draggable because it extends
 * BaseTestChildLayout. Tapping it asks the listener to show the full panel. Its close button sends
 * onStateChanged(true), which in CourseTestLayout opens the close-confirmation dialog.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class EasyTestLayout extends BaseTestChildLayout {

    private HwTextView countdownText;

    public EasyTestLayout(Context context) {
        this(context, null);
    }

    public EasyTestLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, CourseLayoutRes.course_easy_test_layout, this);
        countdownText = findViewById(CourseIdRes.tv_countdown);
        // The listener is null until bind, so taps before binding do nothing.
        this.setOnClickListener(view -> {
            if (listener != null) {
                listener.onVisibilityChanged(true);
            }
        });
        findViewById(CourseIdRes.course_easy_test_close).setOnClickListener(view -> {
            if (listener != null) {
                listener.onStateChanged(true);
            }
        });
    }

    @Override
    protected void updateCountdown(String countDown) {
        // The base method is an empty hook; only this panel's text view is updated.
        super.updateCountdown(countDown);
        countdownText.setText(countDown);
    }
}
