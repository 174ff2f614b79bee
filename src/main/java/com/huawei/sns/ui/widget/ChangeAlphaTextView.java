package com.huawei.sns.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView that dims itself to a given alpha while it is pressed and restores full alpha on release.
 */
public class ChangeAlphaTextView extends TextView
{
    public ChangeAlphaTextView(Context context)
    {
        super(context);
    }

    public ChangeAlphaTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChangeAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListenerWithAlpha(final float pressedAlpha)
    {
        setOnTouchListener((view, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                view.setAlpha(pressedAlpha);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1.0f);
            }
            return false;
        });
    }
}
