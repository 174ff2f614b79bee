/*
 * Returns the pixel width of a string's tight bounds at a given size, reusing one static Paint and
 * one static Rect on every call.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 计算文本的宽度
 */
public class TextMeasureUtils {
    private static Rect textBounds = new Rect();
    private static Paint textPaint = new Paint();

    public static int measureTextWidth(String text, int textSize) {
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }
}
