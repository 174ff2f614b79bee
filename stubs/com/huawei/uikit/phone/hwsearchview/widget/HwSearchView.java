// Stand-in for the UI kit widget com.huawei.uikit.phone.hwsearchview.widget.HwSearchView (not served): a plain HwSearchView.
package com.huawei.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSearchView extends com.huawei.uikit.hwsearchview.widget.HwSearchView {
    public HwSearchView(Context context) {
        super(context);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
