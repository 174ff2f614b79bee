package com.huawei.appmarket.support.imagecache.loadsvgimage;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * SVG加载监听类
 */
public class SvgLayerTypeListener implements RequestListener<PictureDrawable> {

    /**
     * 图片加载失败回调
     * @param e 错误异常
     * @param model 模型
     * @param target 目标
     * @param isFirstResource 是否是第一个加载的资源
     * @return 始终返回false
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target
            , boolean isFirstResource) {
        ((ImageView) ((ImageViewTarget) target).getView()).setLayerType(ImageView.LAYER_TYPE_NONE, null);
        // The target must be an ImageViewTarget over an ImageView, or the cast above
        // throws. Returning false lets Glide go on to show the error or fallback. The layer is
        // reset so that those drawables are not forced into software rendering.
        return false;
    }

    /**
     * 图片加载成功回调
     * @param resource 加载的资源
     * @param model    数据模型
     * @param target 目标
     * @param dataSource      数据源
     * @param isFirstResource 是否是第一个加载的资源
     * @return 始终返回false
     */
    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target
            , DataSource dataSource, boolean isFirstResource) {
        ((ImageView) ((ImageViewTarget) target).getView()).setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        // The layer type is set before Glide hands the drawable to the target. Returning false
        // lets Glide still deliver it. The same cast precondition applies as in onLoadFailed.
        return false;
    }
}
