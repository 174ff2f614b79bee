package com.huawei.appgallery.common.media.photo.util;

import android.view.View;

/**
 * View lookups that tolerate a missing parent.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Null when the parent is null or holds no view with the id.
     */
    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
