package com.huawei.quickcard.framework.ui;

import android.view.View;
import android.view.ViewParent;

/**
 * ViewParentHelper
 */
public final class ViewParentHelper {

    /**
     * Get ViewParent for view.
     *
     * @param viewParentProvider ViewParentProvider, see {@link ViewParentProvider}
     * @param view A view.
     * @return A ViewParent, otherwise null.
     */
    public static ViewParent getViewParent(ViewParentProvider viewParentProvider, View view) {
        // The provider is not consulted; this returns the view's own parent.
        return view.getParent();
    }

    /**
     * Attach the parent.
     *
     * @param viewParentProvider ViewParentProvider, see {@link ViewParentProvider}
     * @param parent A ViewParent.
     */
    public static void attachParent(ViewParentProvider viewParentProvider, ViewParent parent) {
        // Has no effect; both arguments are ignored.
        return;
    }

}
