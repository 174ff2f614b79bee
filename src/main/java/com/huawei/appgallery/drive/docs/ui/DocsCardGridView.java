/*
 * Grid view that measures to the full height of its content instead of the height its parent
 * offers.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class DocsCardGridView extends GridView {
    public DocsCardGridView(Context context) {
        super(context);
    }

    public DocsCardGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DocsCardGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Measure with the largest AT_MOST height so all rows are laid out without scrolling
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, and 536870911 is Integer.MAX_VALUE >> 2, the
        // largest size a spec can hold. The parent's heightMeasureSpec is discarded.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
