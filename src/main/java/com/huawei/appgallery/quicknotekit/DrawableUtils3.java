/*
 * Two drawable helpers: setting a ripple's radius on any API level, and building a colour filter
 * from a tint list.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

public final class DrawableUtils3 {
    /**
     * From API 23 onward the public setRadius is used; older releases call the hidden setMaxRadius
     * through reflection. Any reflection failure is rethrown as an IllegalStateException rather
     * than ignored.
     */
    public static void setRippleRadius(RippleDrawable rippleDrawable, int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rippleDrawable.setRadius(radius);
            return;
        }
        try {
            RippleDrawable.class.getDeclaredMethod("setMaxRadius", Integer.TYPE).invoke(rippleDrawable, Integer.valueOf(radius));
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new IllegalStateException("Couldn't set RippleDrawable radius", e);
        }
    }

    /**
     * Returns null when the tint or the mode is missing. Otherwise it uses the tint colour for the
     * drawable's current state, falling back to 0 when no state matches.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList == null || mode == null) {
            return null;
        }
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }
}
