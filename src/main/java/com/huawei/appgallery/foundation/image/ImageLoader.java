/*
 * Static facade for image loading. Each method looks up the ImageLoaderInterface implementation
 * through MethodRegistry at call time and forwards its arguments unchanged. The class holds no
 * state, so every result and side effect comes from whichever implementation is registered.
 */
package com.huawei.appgallery.foundation.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.huawei.appgallery.quicknotekit.ImageLoaderInterface;
import com.huawei.appgallery.quicknotekit.MethodRegistry;

import java.io.File;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * Passed through displayWithOptions to tell the implementation whether the image is a GIF, a
     * still image, or of unknown type.
     */
    public enum PicType {
        // GIF的类型
        PIC_TYPE_GIF,
        // 非GIF的类型
        PIC_TYPE_NORMAL,
        // 未知类型
        PIC_TYPE_UNKNOWN,
    }

    /**
     * Returns whatever File the registered loader reports for imgUri. What happens on a missing
     * cache entry depends on that implementation.
     */
    public static File getCachedFile(Context context, String imgUri) {
        return MethodRegistry.getMethod(ImageLoaderInterface.class).getCachedFile(context, imgUri);
    }

    public static void display(ImageView imageView, String url) {
        MethodRegistry.getMethod(ImageLoaderInterface.class).display(imageView, url);
    }

    /**
     * 设置默认的图片
     */
    public static void displayWithDefault(ImageView imageView, String url, int resId) {
        MethodRegistry.getMethod(ImageLoaderInterface.class).displayWithDefault(imageView, url, resId);
    }

    public static void displayWithPlaceholder(ImageView imageView, String url, String pkgName) {
        MethodRegistry.getMethod(ImageLoaderInterface.class).displayWithPlaceholder(imageView, url, pkgName);
    }

    /**
     * transforms is a varargs array of Glide Transformation objects forwarded as is; a call that
     * passes none forwards an empty array.
     */
    public static void displayWithOptions(ImageView imageView, String url,
                                          String pkgName, String placeHolderRes, PicType type, Transformation... transforms) {
        MethodRegistry.getMethod(ImageLoaderInterface.class).displayWithOptions(imageView, url, pkgName, placeHolderRes, type, transforms);
    }

    /**
     * 图片加载预览图
     */
    public static void loadThumbnail(ImageView picImg, String url, String pkgName) {
        MethodRegistry.getMethod(ImageLoaderInterface.class).loadThumbnail(picImg, url, pkgName);
    }
}
