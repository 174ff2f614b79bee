package com.huawei.sns.ui.chat;

import android.view.View;

import com.huawei.sns.ui.util.TimeFormatUtils;

/**
 * Click listener that ignores repeated clicks on the same view within 800 ms.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Clicks are keyed by the view's hash code, so each view has its own 800 ms window.
        if (TimeFormatUtils.isThrottledForKey(800L, view.hashCode())) {
            return;
        }
        onThrottledClick(view);
    }

    public abstract void onThrottledClick(View view);
}
