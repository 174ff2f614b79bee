/*
 * Radio button that keeps all HwRadioButton behaviour, except when EmuiSupportUtil reports an EMUI
 * version below 11: then it swaps the check indicator for the bundled b7v drawable. Each
 * constructor makes the swap only after the superclass constructor has finished, so it replaces
 * whatever button drawable the superclass set.
 */
package com.huawei.welinklite.framework.widget.radiobutton;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.huawei.welinknow.R;

public class HiAppRadioButton extends HwRadioButton {
    public HiAppRadioButton(Context context) {
        super(context, null);
        applyLegacyButtonDrawable();
    }

    public HiAppRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyLegacyButtonDrawable();
    }

    public HiAppRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyLegacyButtonDrawable();
    }

    private void applyLegacyButtonDrawable() {
        if (EmuiSupportUtil.getInstance().getEmuiVersion() < 11) {
            setButtonDrawable(R.drawable.b7v);
        }
    }
}
