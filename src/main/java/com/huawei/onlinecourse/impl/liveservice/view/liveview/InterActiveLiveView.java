/*
 * A live video holder whose content sits in an inner container FrameLayout along with an
 * InterActiveLiveController. Entering fullscreen moves that container out of this view into the
 * Activity's content view with a black background; exiting moves it back. Each move updates
 * viewState and passes it to the controller. Bottom-bar changes reported by the controller go on
 * to the BottomStateListener.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.CourseDimenRes;

public class InterActiveLiveView extends FrameLayout {

    private InterActiveLiveController controller;
    private FrameLayout container;
    // 10: embedded (portrait), 11: fullscreen (landscape)
    private int viewState = 10;
    private Context context;
    private BottomStateListener bottomStateListener;

    public InterActiveLiveView(Context context) {
        this(context, null);
    }

    public InterActiveLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {

        // The inner container lets the video and controls move to the window root while this view
        // keeps its place in its own parent.
        container = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, layoutParams);

        controller = new InterActiveLiveController(context);
        controller.setLiveView(this);
        container.addView(controller);
        // The portrait controls start just below the top bar, using its height as their top
        // margin.
        setFullIconMarginTop((int) (getResources().getDimension(CourseDimenRes.online_top_bar_height)));
    }

    public void setFullIconMarginTop(int height) {
        if (controller != null) {
            controller.setPortMarginTop(height);
        }
    }

    public void enterFullscreen() {
        // Already in fullscreen: nothing to do. Without an Activity context or content view
        // nothing moves and viewState stays 10.
        if (viewState == 11) {
            return;
        }

        if (context instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) context)
                    .findViewById(android.R.id.content);
            if (decor == null) {
                return;
            }

            removeView(container);

            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The container is detached from any other parent too, because addView throws
            // IllegalStateException for a child that still has a parent.
            if (container.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) container.getParent();
                parent.removeView(container);
            }

            decor.addView(container, params);
            container.setBackgroundColor(0xff000000);
            // The state changes only after the move succeeds; the controller then shows its
            // landscape controls and saves the system UI flags.
            viewState = 11;
            (controller).setViewState(viewState);
        }
    }

    public void notifyBottomState(boolean visible) {
        // With no listener set, the notification is dropped.
        if (bottomStateListener != null) {
            bottomStateListener.onBottomStateChange(visible);
        }
    }

    public void exitFullscreen() {
        // Mirrors enterFullscreen: a no-op in portrait. The container is re-added as this view's
        // last child, with MATCH_PARENT params.
        if (viewState == 10) {
            return;
        }

        if (context instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) context)
                    .findViewById(android.R.id.content);
            if (decor == null) {
                return;
            }
            decor.removeView(container);
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            if (container.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) container.getParent();
                parent.removeView(container);
            }

            addView(container, params);
            viewState = 10;
            (controller).setViewState(viewState);
        }
    }

    public void setBottomStateChange(BottomStateListener bottomStateListener) {
        this.bottomStateListener = bottomStateListener;
    }

    public interface BottomStateListener {

        void onBottomStateChange(boolean visible);
    }
}
