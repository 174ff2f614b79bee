/*
 * RelativeLayout that passes each size change, after the base handling, to a single
 * OnResizeListener. setOnResizeListener replaces that listener, and null turns forwarding off.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout
{
    private OnResizeListener resizeListener;

    public ResizeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null)
        {
            // A listener set later is not told of earlier changes.
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public void setOnResizeListener(OnResizeListener listener)
    {
        resizeListener = listener;
    }

    public interface OnResizeListener
    {
        void onResize(int w, int h, int oldw, int oldh);
    }
}
