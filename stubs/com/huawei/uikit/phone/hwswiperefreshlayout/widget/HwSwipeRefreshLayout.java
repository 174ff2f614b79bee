// Stand-in for the UI kit widget com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout (not served): a plain HwSwipeRefreshLayout.
package com.huawei.uikit.phone.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSwipeRefreshLayout extends com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout {
    public HwSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
