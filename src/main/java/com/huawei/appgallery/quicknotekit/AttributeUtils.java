/*
 * Reads drawable or view XML attributes from a TypedArray only when the parser's current element
 * really carries the attribute. Otherwise it returns the caller's default, or null for the
 * object-returning getters. Each getter first asks hasAttribute with the same parser and then
 * calls the matching TypedArray accessor at the given index, so the name and the index must refer
 * to the same attribute. Color lookups accept either an inline color literal or a resource
 * reference; a reference is resolved with the supplied theme through ResourcesCompat or
 * ThemeValue. obtainAttributes chooses themed or theme-less resolution depending on whether a
 * theme is passed.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import org.xmlpull.v1.XmlPullParser;

public class AttributeUtils {

    /**
     * Only the android namespace is checked, so an attribute written under another namespace
     * counts as absent even if the TypedArray resolved a value for it.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    public static boolean getBoolean(TypedArray a, XmlPullParser parser,
                                     String name, int index, boolean defaultValue) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return defaultValue;
        }
        return a.getBoolean(index, defaultValue);
    }

    public static int getColor(TypedArray a, XmlPullParser parser,
                               String name, int index, int defaultValue) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return defaultValue;
        }
        return a.getColor(index, defaultValue);
    }

    public static ColorStateList getColorStateList(TypedArray a, XmlPullParser parser,
                                                   Theme theme, String name, int index) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return null;
        }
        final TypedValue value = new TypedValue();
        a.getValue(index, value);
        // A value still of type TYPE_ATTRIBUTE is a theme reference (?attr) that could not be
        // resolved, for example because the array came from obtainAttributes without a theme; it
        // is rejected instead of being read as a resource id.
        if (value.type == TypedValue.TYPE_ATTRIBUTE) {
            throw new UnsupportedOperationException("Failed to resolve attribute at index " + index
                    + ": " + value);
        }
        // The color-literal types (#RGB, #ARGB, #RRGGBB, #AARRGGBB) fall inside this range and
        // carry the packed ARGB value in data, so no resource lookup is needed.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return colorStateListFromValue(value);
        } else {
            final Resources res = a.getResources();
            final int colorStateListResId = a.getResourceId(index, 0);
            return ResourcesCompat.getColorStateList(res, colorStateListResId, theme);
        }
    }

    private static ColorStateList colorStateListFromValue(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    /**
     * Without a theme, values are resolved against resources alone, and ?attr references stay
     * unresolved. With a theme, defStyleAttr and defStyleRes are both 0, so no default style adds
     * values.
     */
    public static TypedArray obtainAttributes(Resources res, Theme theme,
                                              AttributeSet attrs, int[] attrSet) {
        if (theme == null) {
            return res.obtainAttributes(attrs, attrSet);
        }

        return theme.obtainStyledAttributes(attrs, attrSet, 0, 0);
    }

    /**
     * Unlike getColorStateList, an absent attribute and a reference that ThemeValue.fromResource
     * cannot turn into a value both fall back to defaultValue as a plain color. There is no
     * TYPE_ATTRIBUTE check here, so an unresolved theme reference goes down the resource branch.
     */
    public static ThemeValue getThemeValue(TypedArray a, XmlPullParser parser,
                                         Theme theme, String name, int index, int defaultValue) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return ThemeValue.fromColor(defaultValue);
        }
        final TypedValue value = new TypedValue();
        a.getValue(index, value);
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return ThemeValue.fromColor(value.data);
        } else {
            final Resources res = a.getResources();
            final int colorStateListResId = a.getResourceId(index, 0);
            final ThemeValue themeValue = ThemeValue.fromResource(res, colorStateListResId, theme);
            if (themeValue != null) {
                return themeValue;
            } else {
                return ThemeValue.fromColor(defaultValue);
            }
        }
    }

    public static float getFloat(TypedArray a, XmlPullParser parser,
                                 String name, int index, float defaultValue) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return defaultValue;
        }
        return a.getFloat(index, defaultValue);
    }

    public static int getInt(TypedArray a, XmlPullParser parser,
                             String name, int index, int defaultValue) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return defaultValue;
        }
        return a.getInt(index, defaultValue);
    }

    public static int getResourceId(TypedArray a, XmlPullParser parser,
                                    String name, int index, int defaultValue) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return defaultValue;
        }
        return a.getResourceId(index, defaultValue);
    }

    /**
     * Returns null, not an empty string, when the attribute is not written on the element.
     */
    public static String getString(TypedArray a, XmlPullParser parser,
                                   String name, int index) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return null;
        }
        return a.getString(index);
    }

    /**
     * Returns null when the attribute is absent, so callers can tell "not written" apart from a
     * written value of any type.
     */
    public static TypedValue peekValue(TypedArray a, XmlPullParser parser,
                                       String name, int index) {
        boolean hasValue = hasAttribute(parser, name);
        if (!hasValue) {
            return null;
        }
        return a.peekValue(index);
    }
}
