/*
 * A GridView that sizes itself to all of its rows instead of scrolling internally, because
 * onMeasure replaces whatever height constraint the parent passes with a very large AT_MOST limit.
 * This lets it sit inside a scrolling parent at full height.
 */
package com.huawei.welinklite.service.usercenter.personal.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PersonalGrid extends GridView {

    public PersonalGrid(Context context) {
        super(context);
    }

    public PersonalGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a large AT_MOST height so that all rows are laid out
        final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The shift keeps the size inside the bits a MeasureSpec reserves for size; the top two
        // bits hold the mode, so an unshifted maximum would corrupt it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
