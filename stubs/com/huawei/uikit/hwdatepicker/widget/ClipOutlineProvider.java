// Stand-in for the UI kit's com.huawei.uikit.hwdatepicker.widget.ClipOutlineProvider (not served): the
// rounded outline the date picker dialog's container is clipped to.
package com.huawei.uikit.hwdatepicker.widget;

import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

class ClipOutlineProvider extends ViewOutlineProvider {
    /** Index of the dialog at the bottom of the screen, whose lower corners stay square. */
    static final int INDEX_BOTTOM = 1;

    private final OutlineClipRunnable runnable;

    ClipOutlineProvider(OutlineClipRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        TypedValue value = runnable.typedValue;
        float radius = value != null && value.type == TypedValue.TYPE_DIMENSION
                ? value.getDimension(view.getResources().getDisplayMetrics()) : 0f;
        int bottom = runnable.index == INDEX_BOTTOM ? view.getHeight() + (int) radius : view.getHeight();
        outline.setRoundRect(0, 0, view.getWidth(), bottom, radius);
    }
}
