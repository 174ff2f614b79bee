/*
 * Text view that, after normal measuring, widens itself to match its height when it comes out
 * taller than wide.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class MineBadgeTextView extends HwTextView {
    public MineBadgeTextView(Context context) {
        this(context, null);
    }

    public MineBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // A view taller than wide is measured again, using a width spec built from the measured
        // height and the original height spec.
        if (height > getMeasuredWidth()) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(height, 1073741824), heightMeasureSpec);
        }
    }
}
