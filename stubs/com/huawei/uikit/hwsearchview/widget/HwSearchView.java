// Stand-in for the UI kit widget com.huawei.uikit.hwsearchview.widget.HwSearchView (not served): a plain SearchView.
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSearchView extends androidx.appcompat.widget.SearchView {
    public HwSearchView(Context context) {
        super(context);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
