/*
 * Applies a decoded tint to a drawable through DrawableCompat: an Integer is used as a single
 * color, and any other object is cast to a ColorStateList.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

class DrawableTintWrap {
    public static void setTint(Drawable drawable, Object obj) {
        if (obj instanceof Integer) {
            DrawableCompat.setTint(drawable, ((Integer) obj).intValue());
        } else {
            DrawableCompat.setTintList(drawable, (ColorStateList) obj);
        }
    }
}
