/*
 * Shows a link for a test question and opens it in an external viewer, either on tap or right away
 * when the content asks for loading. It then submits whether the link was opened. opened is the
 * shared state: openLink sets it from the start result, onContentBound clears it, and the submit
 * handler copies it into the built content. The collapse button only asks the listener to hide the
 * panel.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 外链
 */
public class TestLinkLayout extends BaseTestChildLayout {

    private HwTextView linkText;
    private HwTextView countdownText;
    private HwButton submitButton;
    private HwImageView tuckedButton;
    private ViewGroup countdownLayout;
    /**
     * Holds the result of the latest start attempt since the last onContentBound; it stays false
     * if nothing was attempted.
     */
    private boolean opened = false;

    public TestLinkLayout(Context context) {
        this(context, null);
    }

    public TestLinkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestLinkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, CourseLayoutRes.course_test_link_layout, this);
        countdownText = findViewById(CourseIdRes.tv_countdown);
        submitButton = findViewById(CourseIdRes.submit_btn);
        tuckedButton = findViewById(CourseIdRes.tucked_btn);
        linkText = findViewById(CourseIdRes.course_test_tv_link);
        countdownLayout = findViewById(CourseIdRes.countdown_layout);

        // Opens whatever text the view currently shows, which bind sets to the content's URL.
        linkText.setOnClickListener(view -> this.openLink(linkText.getText().toString()));

        // Reports the visited flag as it stands at click time, so submitting before the link is
        // opened sends false. Nothing is sent without a listener.
        submitButton.setOnClickListener((view) -> {
            ToolletContent content =
                    new ToolletContent.LinkDataBuilder(
                            this.content).visited(opened).build();
            if (listener != null) {
                listener.onContentLoaded(content);
            }
        });
        tuckedButton.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
        });

    }

    /**
     * Empty or null URLs are ignored. The intent is wrapped in SafeIntent and started from the
     * Activity found for this view's context. When no Activity is found nothing starts and opened
     * keeps its previous value; otherwise opened takes the boolean the start call returns.
     */
    private void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewer start in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeIntent safeIntent = new SafeIntent(intent);
        Activity activity = ActivityUtil.findActivity(getContext());
        if (activity != null) {
            opened = IntentUtils.safeStartActivity(activity, safeIntent);
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        opened = false;
    }

    @Override
    public void bind(ToolletContent content, ToolletCallback caller) {
        super.bind(content, caller);
        final ToolletContent.Meta meta = content.getMeta();
        // The countdown row keeps its space but is hidden when the time limit is 0 or less.
        countdownLayout.setVisibility(meta.getTimeLimit() > 0 ?
                View.VISIBLE : View.INVISIBLE);
        final ToolletContent.Behavior behavior = meta.getBehavior();
        String link = meta.getUrl();
        linkText.setText(link);
        // With Behavior LOAD the link opens as soon as the content is bound, which sets opened
        // without any tap from the user.
        if (ToolletContent.Behavior.LOAD == behavior) {
            openLink(link);
        }

    }


    @Override
    protected void updateCountdown(final String second) {
        super.updateCountdown(second);
        countdownText.setText(second);
    }
}
