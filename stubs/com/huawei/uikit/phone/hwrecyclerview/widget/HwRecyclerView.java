// Stand-in for the UI kit widget com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView (not served): a plain HwRecyclerView.
package com.huawei.uikit.phone.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwRecyclerView extends com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView {
    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
