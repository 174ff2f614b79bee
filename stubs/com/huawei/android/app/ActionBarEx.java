// Stand-in for the EMUI framework extension ActionBarEx (EMUI action bar extras done with the standard ActionBar): behaves as on a device without EMUI.
package com.huawei.android.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ActionBarEx {
    private ActionBarEx() {
    }

    public static void setCustomTitle(ActionBar actionBar, View titleView) {
        if (actionBar != null && titleView != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleView);
        }
    }

    /** The start icon is the home-as-up button; its click reaches the activity's options handling. */
    public static void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
            if (icon != null) {
                actionBar.setHomeAsUpIndicator(icon);
            }
        }
    }

    /** The standard ActionBar has no end icon; the activity's menu carries end actions. */
    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
    }

    public static void setEndContentDescription(ActionBar actionBar, CharSequence description) {
    }

    /** The stage of the EMUI drag animation; the standard ActionBar has none. */
    public static int getDragAnimationStage(ActionBar actionBar) {
        return 0;
    }
}
