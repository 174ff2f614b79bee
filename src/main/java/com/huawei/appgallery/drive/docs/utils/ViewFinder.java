package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.view.View;

/**
 * Looks views up by id, typed by the caller; a null parent or a missing view gives null.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }
}
