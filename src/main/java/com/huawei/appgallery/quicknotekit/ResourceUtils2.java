/*
 * Static helpers that read styled attributes from a TypedArray or TintTypedArray, preferring
 * AppCompatResources when the attribute holds a resource id. Two further helpers check the
 * configuration's font scale against fixed thresholds.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.TextAppearance;

public class ResourceUtils2 {
    /**
     * TypedValue type 2 is TYPE_ATTRIBUTE, meaning the value points to a theme attribute, so it is
     * resolved through the context's theme; otherwise the dimension is read directly. Both paths
     * use i2 as the default.
     */
    public static int getDimensionPixelSizeAttr(Context context, TypedArray typedArray, int i, int i2) {
        TypedValue typedValue = new TypedValue();
        if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, i2);
            // The temporary array must be recycled after reading, as obtainStyledAttributes
            // requires.
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        return typedArray.getDimensionPixelSize(i, i2);
    }

    /**
     * Chooses an index: returns i when the array has a value there, else the fallback i2. For
     * example, with nothing at 3 and a fallback of 7, it returns 7.
     */
    static int getAttrIfPresent(TypedArray typedArray, int i, int i2) {
        return typedArray.hasValue(i) ? i : i2;
    }

    public static ColorStateList getColorStateListAttr(Context context, TypedArray typedArray, int i) {
        int resourceId;
        ColorStateList colorStateList;
        // A nonzero resource id is loaded through AppCompatResources. If the attribute is absent,
        // the id is 0 or the load returns null, the plain reads below are used.
        if (typedArray.hasValue(i) && (resourceId = typedArray.getResourceId(i, 0)) != 0 && (colorStateList = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return colorStateList;
        }
        // On API 15 and below a plain color is read with -1 marking absence. Opaque white is also
        // -1, so it falls through to getColorStateList.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int color = typedArray.getColor(i, -1);
            if (color != -1) {
                return ColorStateList.valueOf(color);
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Same steps as getColorStateListAttr, for a TintTypedArray.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray tintTypedArray, int i) {
        int resourceId;
        ColorStateList colorStateList;
        if (tintTypedArray.hasValue(i) && (resourceId = tintTypedArray.getResourceId(i, 0)) != 0 && (colorStateList = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return colorStateList;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int color = tintTypedArray.getColor(i, -1);
            if (color != -1) {
                return ColorStateList.valueOf(color);
            }
        }
        return tintTypedArray.getColorStateList(i);
    }

    public static boolean isLargeFontScale(Context context) {
        // The threshold is inclusive: 1.3 counts as large and 1.15 does not. isExtraLargeFontScale
        // uses 2.0 the same way.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static Drawable getDrawableAttr(Context context, TypedArray typedArray, int i) {
        int resourceId;
        Drawable drawable;
        if (typedArray.hasValue(i) && (resourceId = typedArray.getResourceId(i, 0)) != 0 && (drawable = AppCompatResources.getDrawable(context, resourceId)) != null) {
            return drawable;
        }
        return typedArray.getDrawable(i);
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    public static TextAppearance getTextAppearanceAttr(Context context, TypedArray typedArray, int i) {
        int resourceId;
        // Returns null when the attribute is absent or holds no resource id, so callers must
        // handle null.
        if (!typedArray.hasValue(i) || (resourceId = typedArray.getResourceId(i, 0)) == 0) {
            return null;
        }
        return new TextAppearance(context, resourceId);
    }
}
