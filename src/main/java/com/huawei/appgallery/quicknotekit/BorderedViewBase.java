/*
 * Stores a border parameter object and an optional view, and hands the current border to two
 * subclass hooks: apply passes it to applyBorder, and draw passes it with the canvas to
 * drawBorder. The two-argument constructor leaves the border null, so both hooks must accept null.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.view.View;

import com.huawei.quickcard.framework.border.BorderParams;

public abstract class BorderedViewBase extends BorderBase implements ModuleMarker {
    protected View view = null;
    protected BorderParams border = null;

    protected abstract void applyBorder(BorderParams borderParams);

    protected abstract void drawBorder(Canvas canvas, BorderParams borderParams);

    public BorderedViewBase(boolean z) {
        super(z);
    }

    public BorderedViewBase(boolean z, View view) {
        this(z, null, view);
    }

    public BorderedViewBase(boolean z, BorderParams borderParams, View view) {
        this(z);
        this.border = borderParams;
        this.view = view;
    }

    @Override
    public void apply() {
        applyBorder(this.border);
    }

    @Override
    public void draw(Canvas canvas) {
        drawBorder(canvas, this.border);
    }

    /**
     * Only replaces the stored reference; the change is seen on the next apply or draw call.
     */
    public void setBorder(BorderParams borderParams) {
        this.border = borderParams;
    }
}
