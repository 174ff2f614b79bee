/*
 * Copies the left padding of the decor view's first child onto a given root view whenever window
 * insets are applied, keeping the root's other paddings.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    private final View mRootView;

    public WindowInsetsPaddingListener(View rootView) {
        this.mRootView = rootView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (v == null) {
            return insets;
        }
        // The view is cast to ViewGroup as a decor view; a missing first child leaves the padding
        // untouched, and the insets are passed through unchanged.
        View content = ((ViewGroup) v).getChildAt(0);
        if (content != null) {
            mRootView.setPadding(content.getPaddingLeft(), mRootView.getPaddingTop(),
                mRootView.getPaddingRight(), mRootView.getPaddingBottom());
        }
        return insets;
    }
}
