package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Draws its character with the width of one space before it, so a number set on a
 * FormatTextView or FormatEditText reads in groups ("123 456 789") while the text itself keeps
 * no spaces. The gap is measured with the view's own text paint.
 */
public class LeadingSpaceSpan extends ReplacementSpan {
    private final TextView textView;

    public LeadingSpaceSpan(TextView textView) {
        this.textView = textView;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(gapWidth() + paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
        Paint paint) {
        canvas.drawText(text, start, end, x + gapWidth(), y, paint);
    }

    private float gapWidth() {
        return textView.getPaint().measureText(" ");
    }
}
