/*
 * Tints a drawable through DrawableCompat and returns the wrapped result.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    public static Drawable tintDrawable(Drawable drawable, int i) {
        // mutate comes first, so the tint stays off other drawables sharing this resource's state.
        Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, i);
        return wrapped;
    }
}
