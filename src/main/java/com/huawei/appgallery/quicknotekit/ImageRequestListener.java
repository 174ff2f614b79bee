/*
 * Glide listener for image loads. On failure, when no fallback URL or view was given, it logs the
 * error and records it through ImageLoadFailureRecorder. Otherwise it shows a local drawable in
 * the view. Success is left to Glide.
 */
package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.request.target.Target;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.huawei.welinknow.R;

/**
 * 桌面图片请求回调
 */
public class ImageRequestListener implements RequestListener {
    /**
     * 加载的imageView
     */
    private final ImageView imageView;

    /**
     * 兜底Url
     */
    private final String fallbackUrl;

    public ImageRequestListener(ImageView imageView, String fallbackUrl) {
        this.imageView = imageView;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public boolean onLoadFailed(
            GlideException e, Object model, Target target, boolean isFirstResource) {
        // Only the nullness of fallbackUrl is checked here; its text is not loaded. Returning true
        // in both branches tells Glide the failure was handled, so Glide does not apply its own
        // error drawable to the target.
        if (fallbackUrl == null || imageView == null) {
            String msg;
            if (e != null) {
                msg = "ImageRequest onException: " + e.getMessage() + " , model : ";
            } else {
                msg = "ImageRequest onException! model : ";
            }
            AppLogger2.error("DeskImgRequestListener", msg + model);
            ImageLoadFailureRecorder.record(e, model);
            return true;
        }
        imageView.setImageResource(R.drawable.b0l);
        return true;
    }

    /**
     * 加载成功
     *
     * @param resource 加载的图片
     * @param model 数据
     * @param target 目标
     * @param dataSource 数据源
     * @param isFirstResource 是否是第一个资源
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
            DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded resource on the target as usual.
        return false;
    }
}
