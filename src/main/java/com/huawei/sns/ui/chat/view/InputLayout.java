/*
 * Reports changes in this layout's measured height to a listener set by setHeightChangeListener,
 * once per distinct height and from within the measure pass.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    /**
     * Starts at -1, which no measured height can equal, so the first measurement seen with a
     * listener set is always reported.
     */
    private int lastHeight = -1;

    protected OnPositionClickListener heightListener;

    public InputLayout(Context context) {
        super(context);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a listener lastHeight is left alone, so the first measure after a listener is
        // set still reports the current height.
        if (heightListener == null) {
            return;
        }
        int currentHeight = getMeasuredHeight();
        if (currentHeight != lastHeight) {
            lastHeight = currentHeight;
            heightListener.onPositionClick(lastHeight);
        }

    }

    protected void setHeightChangeListener(OnPositionClickListener listener) {
        heightListener = listener;
    }
}
