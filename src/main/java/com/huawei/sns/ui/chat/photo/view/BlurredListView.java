/*
 * A ListView that passes each over-scroll callback, after the base handling, to an optional
 * listener as onBlurChanged with the current scroll offsets.
 */
package com.huawei.sns.ui.chat.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 模糊的列表类
 */
public class BlurredListView extends ListView {

    private BlurListener overScrollListener;

    public BlurredListView(Context context) {
        super(context);
    }

    public BlurredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurredListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // With no listener set, over-scrolling behaves exactly as in a plain ListView.
        if (this.overScrollListener != null) {
            this.overScrollListener.onBlurChanged(scrollX, scrollY);
        }
    }

    public void setOnOverScrollListener(BlurListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        this.overScrollListener = listener;
    }

}
