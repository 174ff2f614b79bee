/*
 * Glide listener that logs and records each failed load and otherwise leaves Glide's handling
 * unchanged.
 */
package com.huawei.appmarket.support.imagecache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ImageLoadFailureRecorder;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载请求监听
 */
public class ImageRequestListener implements RequestListener {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // e may be null, so the message falls back to one without the exception text.
        String glideErrorMessage = "ImageRequest onException! model : ";
        if (e != null) {
            glideErrorMessage = "ImageRequest onException: " + e.toString() + " , model : ";
        }
        AppLogger2.warning("ImageRequest", glideErrorMessage +model);
        ImageLoadFailureRecorder.record(e, model);
        // Returning false lets Glide continue its normal failure handling, such as showing an
        // error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the resource to the target as usual.
        return false;
    }
}
