/*
 * Helpers for popup windows in age-adapter mode: a height picked by font-scale level, a tinted
 * copy of the icon, either a title or a centred icon when there is no title, and a touch hit test
 * with a margin. Every method is static and keeps no state of its own. The font-scale decisions
 * come from FontScaleUtils and its cached flags.
 */
package com.huawei.appgallery.aguikit.device;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.DimenResources;

public class AgeAdapterPopupHelper {
    /**
     * Contract for the owner of a popup: it keeps the PopupWindow, shows and dismisses it, and
     * sets the pressed state of its item view.
     */
    public interface PopupHost {

        /**
         * set popup window
         *
         * @param popupWindow popup window
         */
        void setPopupWindow(PopupWindow popupWindow);

        /**
         * get popup window
         *
         * @return popup window
         */
        PopupWindow getPopupWindow();

        /**
         * show popup
         */
        void show();

        /**
         * dismiss popup
         */
        void dismiss();

        /**
         * set the pressed state of the item view
         *
         * @param isPressed is press
         */
        void setItemViewPressed(boolean isPressed);
    }

    /**
     * Returns 0 outside age-adapter mode. A font scale of at least 1.75 gives the normal height,
     * and at least 3.2 replaces it with the large height; for example, scale 2.0 gives normal and
     * 3.5 gives large.
     */
    public static int getPopupHeight(Context context) {
        int popupHeight = 0;
        if (FontScaleUtils.isAgeAdapterMode(context)) {
            popupHeight = context.getResources().getDimensionPixelOffset(
                    DimenResources.appgallery_ageadapter_popup_window_height_normal);
            if (FontScaleUtils.isHugeLevel3(context)) {
                popupHeight = context.getResources().getDimensionPixelOffset(
                        DimenResources.appgallery_ageadapter_popup_window_height_large);
            }
        }
        return popupHeight;
    }

    public static void setPopupIcon(Context context, ImageView icon, Drawable iconDraw) {
        if (context == null || icon == null || iconDraw == null) {
            AgUikitLogger.instance.error("HwAgeAdapterPopupHelper", "setPopupIcon: the input param is null");
            return;
        }
        Drawable.ConstantState constantState = iconDraw.getConstantState();
        if (constantState != null) {
            // newDrawable followed by mutate gives this icon its own state, so the tint does not
            // reach other drawables built from the same source. Without a constant state the icon
            // is left unchanged.
            Drawable customIcon = constantState.newDrawable().mutate();
            customIcon = DrawableCompat.wrap(customIcon);
            DrawableCompat.setTint(customIcon,
                    context.getResources().getColor(ColorResources.appgallery_color_primary_dark));
            icon.setImageDrawable(customIcon);
        }
    }

    public static void setPopupTitle(Context context, ImageView icon, TextView title, CharSequence titleText) {
        if (context == null || icon == null || title == null) {
            AgUikitLogger.instance.error("HwAgeAdapterPopupHelper", "setPopupTitle: the input param is null");
            return;
        }
        // For null or empty text the title view is not touched and the icon is centred in its
        // parent. This only happens when its params are RelativeLayout params.
        if (TextUtils.isEmpty(titleText)) {
            if (icon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) icon.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
                // Setting the same params object back makes the view request a layout, so the
                // added rule takes effect.
                icon.setLayoutParams(icon.getLayoutParams());
            }
        } else {
            title.setText(titleText);
        }
    }

    /**
     * To determine whether a point is the current rect
     *
     * @param rect Pop-up window range
     * @param x touch x position
     * @param y touch y position
     * @return is point inside the floating window range
     */
    public static boolean isPointInsideRect(Rect rect, float x, float y) {
        if (rect == null) {
            return false;
        }
        // x and y are relative to the rect's own origin, since only its width and height are used,
        // widened by 8 on every side. The lower bound is inclusive and the upper bound exclusive;
        // for a width of 100, x from -8 up to, but not including, 108 counts as inside.
        return Float.compare(x, -8.0f) >= 0 && Float.compare(y, -8.0f) >= 0
                && Float.compare(x, (rect.right - rect.left) + 8.0f) == -1
                && Float.compare(y, (rect.bottom - rect.top) + 8.0f) == -1;
    }
}
