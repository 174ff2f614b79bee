/*
 * Shows a head icon from a URL, passing head_default_icon as the placeholder; both methods make
 * the identical call.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.appgallery.foundation.image.ImageLoader;

/**
 * Stateless holder of static helpers; it needs no instance.
 */
public class HeadIconLoader
{
    public static void loadHeadIcon(ImageView iconView, String imgUrl)
    {
        ImageLoader.displayWithPlaceholder(iconView, imgUrl, "head_default_icon");
    }

    public static void loadHeadIconDefault(ImageView iconView, String imgUrl)
    {
        ImageLoader.displayWithPlaceholder(iconView, imgUrl, "head_default_icon");
    }
}
