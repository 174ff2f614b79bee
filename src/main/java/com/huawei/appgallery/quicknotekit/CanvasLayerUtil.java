/*
 * Wraps Canvas.saveLayerAlpha so callers make one call on every Android version and get back the
 * save count for a later restoreToCount.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasLayerUtil {
    public static int saveLayerAlphaCompat(Canvas paramCanvas, float paramFloat1, float paramFloat2,
            float paramFloat3, float paramFloat4, int paramInt) {
        // Above LOLLIPOP (API 21) the overload without flags is used. On API 21 and below, the
        // overload taking ALL_SAVE_FLAG is called.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return paramCanvas.saveLayerAlpha(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramInt);
        }
        return paramCanvas.saveLayerAlpha(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramInt,
                Canvas.ALL_SAVE_FLAG);
    }
}
