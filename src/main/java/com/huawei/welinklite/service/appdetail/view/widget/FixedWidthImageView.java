/*
 * Keeps the width from the normal measure pass and sets the height from the drawable's aspect
 * ratio, so the image fills the width without distortion.
 */
package com.huawei.welinklite.service.appdetail.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedWidthImageView extends ImageView {
    public FixedWidthImageView(Context context) {
        super(context);
    }

    public FixedWidthImageView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public FixedWidthImageView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        Drawable drawable = getDrawable();
        // With no drawable, or a non-positive intrinsic width such as -1 for a drawable without a
        // size, the default measurement stays and no division by zero occurs.
        if (drawable == null) {
            return;
        }
        int height0 = drawable.getIntrinsicHeight();
        int width0 = drawable.getIntrinsicWidth();
        if (width0 <= 0) {
            return;
        }
        int width1 = getMeasuredWidth();
        // E.g. a 200 x 100 drawable measured 600 px wide gets height 600 / 200 * 100 = 300.
        setMeasuredDimension(width1, (int) ((((float) width1) / width0) * height0));
    }
}
