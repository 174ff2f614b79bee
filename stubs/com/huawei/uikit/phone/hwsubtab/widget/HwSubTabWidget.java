// Stand-in for the UI kit's phone variant com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget (not served).
package com.huawei.uikit.phone.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSubTabWidget extends com.huawei.uikit.hwsubtab.widget.HwSubTabWidget {
    public HwSubTabWidget(Context context) {
        super(context);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
