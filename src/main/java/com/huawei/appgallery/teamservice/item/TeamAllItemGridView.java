/*
 * A GridView that reports the height of all its rows instead of a bounded, scrollable height.
 */
package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TeamAllItemGridView extends GridView {

    public TeamAllItemGridView(Context context) {
        super(context);
    }

    public TeamAllItemGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TeamAllItemGridView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    // Measures with an unbounded height so every row is laid out.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit the remaining 30 bits; AT_MOST with that very large limit lets the GridView take the
        // height of every row.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
