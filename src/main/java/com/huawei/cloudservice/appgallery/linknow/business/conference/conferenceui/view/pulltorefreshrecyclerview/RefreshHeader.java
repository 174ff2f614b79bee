/*
 * Pull-to-refresh header whose visible height is the layout height of an inflated inner layout,
 * which starts at 0. State is a plain int: 0 below the threshold, 1 pulled past headerHeight, 2
 * refreshing and held open, 3 finished. A host passes drag distances to onPull, calls onRelease
 * when the finger lifts (true means start refreshing) and later calls finishRefresh, which sets
 * state 3, collapses the header and returns to state 0. Height changes are 400 ms ValueAnimators
 * driving setVisibleHeight.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.pulltorefreshrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;

public class RefreshHeader extends LinearLayout implements Refreshable {
    /**
     * 内容布局，通过其高度控制显示/隐藏
     */
    private LinearLayout headerLayout;

    /**
     * Made visible whenever the state becomes 0 or 1.
     */
    private LinearLayout contentLayout;

    /**
     * Scaled and faded in onPull as the header is pulled open.
     */
    private View progressBar;

    /**
     * Current state
     */
    private int state = 0;

    /**
     * The measured height of the header
     */
    private int headerHeight;

    private Context context;

    /**
     * Default constructor
     *
     * @param context Runtime context
     */
    public RefreshHeader(Context context) {
        this(context, null);
    }

    /**
     * Default constructor
     *
     * @param context Runtime context
     * @param attrs Customized attribute set
     */
    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Default constructor
     *
     * @param context Runtime context
     * @param attrs Customized attribute set
     * @param defStyleAttr Default defined style
     */
    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void animateHeight(int endHeight) {
        // Animates from the current height, so it works from any point; each frame goes through
        // setVisibleHeight, which clamps at 0.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setVisibleHeight((Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.setDuration(400).start();
    }

    private void initView() {
        // Inflated without a parent; the layout params given to addView below decide its size.
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes3.refresh_header, null);
        LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
        LinearLayout.LayoutParams mainLayoutParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(headerLayout, mainLayoutParams);
        contentLayout = headerLayout.findViewById(QuickNoteViewIds.header_content);
        progressBar = headerLayout.findViewById(QuickNoteViewIds.pull_to_refresh_header_progressBar);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // headerHeight is the threshold for state 1 and the height held during state 2.
        headerHeight = getMeasuredHeight();
    }

    private void hideHeader() {
        animateHeight(0);
        // The state returns to 0 after 50 ms, while the 400 ms collapse is still running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 50);
    }

    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        params.height = height;
        // Negative heights, for example from upward drags, are clamped to 0.
        if (params.height < 0) {
            params.height = 0;
        }
        headerLayout.setLayoutParams(params);
    }

    /**
     * Switches to the finished state and hides the header shortly after
     */
    public void finishRefresh() {
        setState(3);
        // The header stays in state 3 for 50 ms before collapsing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHeader();
            }
        }, 50);
    }

    /**
     * Grows the header by the pulled distance
     *
     * @param moveDistance Height to add to the header
     */
    public void onPull(float moveDistance) {
        // Acts only when the header is already showing or the pull is downward, so upward drags on
        // a hidden header do nothing.
        if (getVisibleHeight() > 0 || moveDistance > 0) {
            setVisibleHeight((int) moveDistance + getVisibleHeight());
            // Scale and fade the progress bar with the pulled height
            if (headerHeight > 0) {
                // Example with headerHeight 200: scale 50, scale2 150. After growing to 100 with
                // moveDistance 20, ratio = (100+20−50)/150·0.5+0.5 ≈ 0.73 and angle =
                // (20+100−150)/150 = −0.2, so alpha is 0.
                float scale = 1.0f * headerHeight / 4;
                float scale2 = 3.0f * headerHeight / 4;
                float ratio = (getVisibleHeight() + moveDistance - scale) / scale2 * 0.5f + 0.5f;
                float angle = (moveDistance + getVisibleHeight() - scale2) / scale2;
                // Clamps ratio to 0.5..1, so the progress bar is drawn at half size or larger.
                if (ratio < 0.5f) {
                    ratio = 0.5f;
                }
                if (ratio > 1.0f) {
                    ratio = 1.0f;
                }
                if (getVisibleHeight() >= scale) {
                    progressBar.setScaleX(ratio);
                    progressBar.setScaleY(ratio);
                }
                if (angle >= 0 && getVisibleHeight() > scale) {
                    progressBar.setAlpha(angle);
                } else {
                    progressBar.setAlpha(0);
                }
            }
            // Pulling only switches between states 0 and 1; states 2 and 3 are left alone.
            if (state <= 1) {
                if (getVisibleHeight() > headerHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * Update the local state
     *
     * @param state new state
     */
    public void setState(int state) {
        // Setting the current state again does nothing, so a repeat does not restart the open
        // animation.
        if (this.state == state) {
            return;
        }
        int visibility;
        if (state == 2) {
            animateHeight(headerHeight);
        } else if (state == 0 || state == 1) {
            visibility = View.VISIBLE;
            contentLayout.setVisibility(visibility);
        }
        this.state = state;
    }

    /**
     * Settles the header height after a pull
     *
     * @return true if refreshing starts
     */
    public boolean onRelease() {
        boolean shouldRefresh = false;
        // A refresh starts only when the header is at least headerHeight tall and already in state
        // 1.
        if (getVisibleHeight() >= headerHeight) {
            if (state == 1) {
                shouldRefresh = true;
                setState(2);
            }
        }
        // Any state other than 2 collapses to 0; state 2, including a refresh already running,
        // settles at headerHeight.
        if (state != 2) {
            animateHeight(0);
        }
        if (state == 2) {
            animateHeight(headerHeight);
        }
        return shouldRefresh;
    }

    /**
     * Acquire local state
     *
     * @return Current state
     */
    public int getState() {
        return state;
    }

    /**
     * Acquire the visible height this time
     *
     * @return Desired visible height
     */
    public int getVisibleHeight() {
        // Reads the inner layout's height param, which initView sets to 0 at first.
        return headerLayout.getLayoutParams().height;
    }
}
