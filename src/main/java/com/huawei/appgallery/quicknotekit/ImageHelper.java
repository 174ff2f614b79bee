/*
 * Adapts ImageLoaderInterface to ImageUtils, and each method is a one-line forward. display uses
 * the "image_default_icon" placeholder name. loadThumbnail and displayWithPlaceholder make the
 * same call.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appmarket.support.imagecache.ImageUtils;

import java.io.File;

public class ImageHelper implements ImageLoaderInterface {
    public ImageHelper() {
    }

    @Override // com.huawei.appgallery.quicknotekit.ImageLoaderInterface
    public File getCachedFile(Context context, String str) {
        return ImageUtils.getCachedFile(context, str);
    }

    @Override // com.huawei.appgallery.quicknotekit.ImageLoaderInterface
    public void display(ImageView imageView, String str) {
        ImageUtils.loadImage(imageView, str, "image_default_icon");
    }

    @Override // com.huawei.appgallery.quicknotekit.ImageLoaderInterface
    public void displayWithDefault(ImageView imageView, String str, int i) {
        ImageUtils.loadImage(imageView, str, i);
    }

    @Override // com.huawei.appgallery.quicknotekit.ImageLoaderInterface
    public void displayWithPlaceholder(ImageView imageView, String str, String str2) {
        ImageUtils.loadImage(imageView, str, str2);
    }

    @Override // com.huawei.appgallery.quicknotekit.ImageLoaderInterface
    public void displayWithOptions(ImageView imageView, String str, String str2, String str3, ImageLoader.PicType picType, com.bumptech.glide.load.Transformation... iVarArr) {
        // The foundation PicType is mapped to ImageUtils.PicType by constant name, and null stays
        // null. A constant name missing from ImageUtils.PicType makes valueOf throw
        // IllegalArgumentException.
        ImageUtils.loadImage(imageView, str, str2, str3, picType != null ? ImageUtils.PicType.valueOf(picType.name()) : null, iVarArr);
    }

    @Override // com.huawei.appgallery.quicknotekit.ImageLoaderInterface
    public void loadThumbnail(ImageView imageView, String str, String str2) {
        ImageUtils.loadImage(imageView, str, str2);
    }
}
