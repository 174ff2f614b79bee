package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

/**
 * 图片加载器
 *
 */
public interface ImageLoader2 {
    /**
     * 图片加载方法
     *
     * @param view
     * @param url
     */
    void load(ImageView view, String url);
}
