package com.huawei.appgallery.foundation.ui.css;

import android.view.View;

/**
 * Reads the CSS selector a view carries: its tag, when the tag is text.
 */
public final class CSSSelectorMarker {
    private CSSSelectorMarker() {
    }

    public static Object get(View view) {
        Object tag = view.getTag();
        return tag instanceof String ? tag : null;
    }
}
