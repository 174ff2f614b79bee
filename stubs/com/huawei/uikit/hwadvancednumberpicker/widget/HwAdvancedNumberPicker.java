// Stand-in for the UI kit widget com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker
// (not served): a plain NumberPicker whose value listener is handed the HwAdvancedNumberPicker.
package com.huawei.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class HwAdvancedNumberPicker extends NumberPicker {
    /**
     * Listener of the picker's value.
     */
    public interface OnValueChangeListener {
        void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal);
    }

    /**
     * Listener of the colour of the picker's selected item.
     */
    public interface OnColorChangeListener {
        void onColorChange(HwAdvancedNumberPicker picker);
    }

    private NumberPicker.OnValueChangeListener valueListener;

    public HwAdvancedNumberPicker(Context context) {
        super(context);
    }

    public HwAdvancedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        valueListener = listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(HwAdvancedNumberPicker.this, oldVal, newVal);
            }
        };
        super.setOnValueChangedListener(valueListener);
    }

    /**
     * Turns the wheel on by one item at once, wrapping round when the wheel wraps, and tells the
     * value listener.
     */
    public void forceCompleteChangeCurrentByOneViaScroll() {
        int oldValue = getValue();
        int newValue = oldValue + 1;
        if (newValue > getMaxValue()) {
            if (!getWrapSelectorWheel()) {
                return;
            }
            newValue = getMinValue();
        }
        setValue(newValue);
        if (valueListener != null) {
            valueListener.onValueChange(this, oldValue, newValue);
        }
    }
}
