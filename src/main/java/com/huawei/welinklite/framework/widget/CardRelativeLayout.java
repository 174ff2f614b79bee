/*
 * Relative layout that every constructor makes clickable and gives a fixed background drawable.
 * Its drawing, state and attach overrides only delegate to the superclass.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.welinknow.R;

public class CardRelativeLayout extends RelativeLayout {
    public CardRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public CardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Clickable views consume touch events and enter the pressed state even without a
        // listener. The background is skipped in the layout editor preview, where isInEditMode is
        // true.
        setClickable(true);
        if (!isInEditMode()) {
            setBackgroundResource(R.drawable.b2n);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
