/*
 * Video controller that supplies the live controller layout to GestureVideoController and uses its
 * visibility call only to show or hide a spinning loading indicator. setupViews inflates the video
 * stub once, keeps the inflated view, and looks up the loading view in it. setVisibility then
 * starts a linear animation on that view when it becomes visible and clears it otherwise, so
 * setupViews must run first for it to have any effect.
 */
package com.huawei.appgallery.liveservice.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.huawei.appgallery.quicknotekit.AnimResIds;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController;

public class VideoDetailController extends GestureVideoController {

    /**
     * Kept for loading the animation resource in setVisibility.
     */
    private Context context;

    private ViewStub videoStub;

    private View videoView;

    private View loadingView;

    public VideoDetailController(Context context) {
        // Both shorter constructors chain to the three-argument one with null attributes and style
        // 0.
        this(context, null);
    }

    public VideoDetailController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return ResLayout.live_wisevideo_live_controller;
    }

    @Override
    public void setupViews() {
        if (videoStub == null) {
            // Looked up only once and cached for later calls.
            videoStub = (ViewStub) findViewById(ViewIdConstants.video_stub);
        }
        // ViewStub.inflate() can run only once. Keeping videoView lets repeated setupViews
        // calls reuse it instead of inflating again.
        if (videoView == null) {
            videoView = videoStub.inflate();
        }
        // The loading view is looked up again on every call, always from the same inflated view.
        loadingView = videoView.findViewById(ViewIdConstants.loading);
    }

    /**
     * Only the loading view is shown or hidden. super is not called, so the controller's own
     * visibility never changes here, and before setupViews this does nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(context, AnimResIds.live_linear_interpolator);
                // Replaces whatever interpolator the animation resource declares, so the spin runs
                // at constant speed.
                anim.setInterpolator(new LinearInterpolator());
                loadingView.startAnimation(anim);
            } else {
                loadingView.clearAnimation();
            }
        }
    }
}
