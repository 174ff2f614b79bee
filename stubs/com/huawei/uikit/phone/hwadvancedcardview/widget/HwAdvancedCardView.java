// Stand-in for the UI kit widget com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView (not served): a plain HwAdvancedCardView.
package com.huawei.uikit.phone.hwadvancedcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwAdvancedCardView extends com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView {
    public HwAdvancedCardView(Context context) {
        super(context);
    }

    public HwAdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAdvancedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
