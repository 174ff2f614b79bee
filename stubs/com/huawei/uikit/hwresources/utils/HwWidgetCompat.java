// Stand-in for the UI kit's com.huawei.uikit.hwresources.utils.HwWidgetCompat (not served): gives a widget the
// theme it needs when the context's own theme doesn't set the widget's style attribute.
package com.huawei.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    public static Context wrapContext(Context context, int styleAttr, int themeResId) {
        TypedValue value = new TypedValue();
        if (styleAttr != 0 && context.getTheme().resolveAttribute(styleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
