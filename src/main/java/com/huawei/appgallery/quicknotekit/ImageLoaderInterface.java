/*
 * Declares the calls that display images into ImageViews or fetch their cached files; as a
 * MethodApi it is the contract a registered implementation fills.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.image.ImageLoader;

import java.io.File;

/**
 * The image loading that ImageLoader hands to the implementation registered with MethodRegistry.
 */
public interface ImageLoaderInterface extends MethodApi {
    File getCachedFile(Context context, String imgUri);

    void display(ImageView imageView, String url);

    void displayWithDefault(ImageView imageView, String url, int resId);

    void displayWithPlaceholder(ImageView imageView, String url, String pkgName);

    /**
     * Unlike the simpler variants, the placeholder is named as a resource string here, and the
     * picture type and Glide transformations are applied to the load.
     */
    void displayWithOptions(ImageView imageView, String url, String pkgName, String placeHolderRes,
            ImageLoader.PicType type, com.bumptech.glide.load.Transformation... transforms);

    void loadThumbnail(ImageView picImg, String url, String pkgName);
}
