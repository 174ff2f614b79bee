/*
 * Builds the context a view should inflate with. It looks up an overlay theme from the view's
 * attributes or default style, wraps the context in that overlay, and applies the theme set
 * directly on the view over it. Without an overlay, or when the context is already wrapped with
 * the same overlay, the original context is returned.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * This is the helper class for applying a material design theme overlay to a Context.
 *
 */
public class ThemeOverlayHelper {
    /**
     * Index order matters: slot 0 is android:theme and slot 1 is AttrIds3.theme, and
     * resolveThemeAttr prefers slot 0.
     */
    private static final int[] THEME_ATTRS = {android.R.attr.theme, AttrIds3.theme};
    private static final int[] OVERLAY_ATTRS = {AttrIds3.materialThemeOverlay};

    private static int resolveThemeAttr(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        final int androidTheme = a.getResourceId(0, 0);
        final int appCompatTheme = a.getResourceId(1, 0);
        a.recycle();

        // Example: with android:theme unset (0) and the other attribute set, the other theme is
        // returned. With both unset the result is 0, which makes the caller skip applyStyle.
        return androidTheme != 0 ? androidTheme : appCompatTheme;
    }

    private static int resolveOverlayThemeId(
        @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // obtainStyledAttributes takes values from attrs first, then from the style named by
        // defStyleAttr, then from defStyleRes. An overlay set on the view itself therefore wins.
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        final int materialThemeOverlayId = a.getResourceId(0, 0);
        a.recycle();

        return materialThemeOverlayId;
    }

    /**
     * 如果材料主题覆盖材料是可用的,它会包装提供的上下文
     * 本地定义主题覆盖和默认组件主题。
     *
     * @param originalContext 原始的Context
     * @param attrs 属性值
     * @param defStyleAttr 属性Id
     * @param defStyleRes 样式Id
     * @return 如果一个主题覆盖材料定义了，返回上下文，
     * 否则返回原上下文。
     */
    public static Context wrapWithThemeOverlay(
        @NonNull Context originalContext, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        final int themeOverlayId = resolveOverlayThemeId(originalContext, attrs, defStyleAttr, defStyleRes);
        // Skipping a context that is already wrapped keeps the same overlay from being applied
        // twice.
        final boolean wrapped = (originalContext instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) originalContext).getThemeResId() == themeOverlayId;

        if (themeOverlayId != 0 && !wrapped) {
            ContextThemeWrapper context = new ContextThemeWrapper(originalContext, themeOverlayId);
            final int componentDefaultTheme = resolveThemeAttr(originalContext, attrs);

            if (componentDefaultTheme != 0) {
                // Passing true forces the view's own theme to replace values that the overlay
                // already set.
                context.getTheme().applyStyle(componentDefaultTheme, true);
            }

            return context;
        } else {
            return originalContext;
        }
    }
}
