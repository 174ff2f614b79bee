// Stand-in for the UI kit's HwShadowEngine: draws a soft shadow of a given level under its view's bounds when enabled (a plain paint shadow, not the kit's renderer).
package com.huawei.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class HwShadowEngine {
    private static final float RADIUS_PER_LEVEL = 4f;

    private static final int SHADOW_COLOR = 0x33000000;

    private final View view;

    private final int shadowLevel;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean enable;

    public HwShadowEngine(View view, int shadowLevel) {
        this.view = view;
        this.shadowLevel = shadowLevel;
        paint.setColor(Color.TRANSPARENT);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        if (this.enable != enable) {
            this.enable = enable;
            view.setWillNotDraw(!enable);
            view.invalidate();
        }
    }

    /** Draws the shadow of the view's bounds when enabled; the shadow grows with the level. */
    public void renderShadow(Canvas canvas) {
        if (!enable || canvas == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        float radius = RADIUS_PER_LEVEL * shadowLevel;
        paint.setShadowLayer(radius, 0f, radius / 2f, SHADOW_COLOR);
        canvas.drawRect(0f, 0f, view.getWidth(), view.getHeight(), paint);
    }
}
