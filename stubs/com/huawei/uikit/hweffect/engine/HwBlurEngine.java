// Stand-in for the UI kit's HwBlurEngine: keeps which views want a blurred background and their overlay colour, and paints that colour behind them (no real blur: a renderer is not rebuilt).
package com.huawei.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class HwBlurEngine {
    private static final HwBlurEngine INSTANCE = new HwBlurEngine();

    private final Map<View, Integer> overlayColors = new WeakHashMap<>();

    private final Map<View, Boolean> blurEnabled = new WeakHashMap<>();

    private HwBlurEngine() {
    }

    public static HwBlurEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void setTargetViewBlurEnable(View view, boolean enable) {
        blurEnabled.put(view, enable);
    }

    public synchronized void setTargetViewOverlayColor(View view, int color) {
        overlayColors.put(view, color);
    }

    public synchronized void removeBlurTargetView(View view) {
        blurEnabled.remove(view);
        overlayColors.remove(view);
    }

    /**
     * Paints the view's overlay colour while its blur is enabled; views that never asked for blur
     * are left untouched.
     */
    public synchronized void draw(Canvas canvas, View view) {
        Integer color = overlayColors.get(view);
        if (canvas == null || color == null || !Boolean.TRUE.equals(blurEnabled.get(view))) {
            return;
        }
        canvas.drawColor(color);
    }
}
