/*
 * Defers a top-margin adjustment of a LinearLayout until its next global layout pass, when its
 * size is known.
 */
package com.huawei.sns.ui.util;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class GlobalLayoutHelper {
    /**
     * Stored so the anonymous listener can remove itself; each setup call replaces it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Uses a default ratio of 0.4; a null context or layout does nothing in either overload.
     */
    public void setupLayoutListener(final Context context, final LinearLayout layout) {
        if (context != null && layout != null) {
            float ratio = 0.4F;
            setupLayoutListener(context, layout, ratio);
        }
    }

    public void setupLayoutListener(final Context context, final LinearLayout layout, final float ratio) {
        if (context != null && layout != null) {
            // Adjusts the layout once after the next layout pass, then removes itself
            layoutListener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The ratio is passed through unchanged to
                            // UiUtil.adjustLayoutTopMargin.
                            UiUtil.adjustLayoutTopMargin(context, layout, ratio);
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    };
            layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
