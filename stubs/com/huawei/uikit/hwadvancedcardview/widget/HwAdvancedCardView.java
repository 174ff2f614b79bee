// Stand-in for the UI kit widget com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView (not served): a plain CardView.
package com.huawei.uikit.hwadvancedcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwAdvancedCardView extends androidx.cardview.widget.CardView {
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
