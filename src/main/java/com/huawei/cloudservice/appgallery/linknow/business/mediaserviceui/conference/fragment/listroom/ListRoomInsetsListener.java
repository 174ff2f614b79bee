/*
 * Passes each insets dispatch on to UserAndWaitListFragment.applyWindowInsets, together with the
 * root view given at construction, then returns the insets unchanged so later listeners and
 * children still receive them in full.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.view.View;
import android.view.WindowInsets;

/**
 * Forwards window insets to UserAndWaitListFragment.
 */
public final class ListRoomInsetsListener implements View.OnApplyWindowInsetsListener {
    private final View rootView;

    /**
     * Construction
     *
     * @param rootView rootView variable
     */
    public ListRoomInsetsListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        UserAndWaitListFragment.applyWindowInsets(rootView, view, windowInsets);
        return windowInsets;
    }
}
