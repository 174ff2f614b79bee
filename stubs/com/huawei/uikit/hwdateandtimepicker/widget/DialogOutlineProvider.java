// Stand-in for the UI kit's com.huawei.uikit.hwdateandtimepicker.widget.DialogOutlineProvider (not
// served): the rounded outline the date and time picker dialog's layout is clipped to.
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

class DialogOutlineProvider extends ViewOutlineProvider {
    private final OutlineClipRunnable runnable;

    DialogOutlineProvider(OutlineClipRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        TypedValue value = runnable.typedValue;
        float radius = value != null && value.type == TypedValue.TYPE_DIMENSION
                ? value.getDimension(view.getResources().getDisplayMetrics()) : 0f;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
