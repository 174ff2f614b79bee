// Stand-in for the UI kit's com.huawei.uikit.hwadvancednumberpicker.widget.HwPickerScrollListener (not
// served): told how many items the wheel has moved past its centre; does nothing by itself.
package com.huawei.uikit.hwadvancednumberpicker.widget;

public class HwPickerScrollListener {
    /**
     * Called as the wheel's items pass its centre.
     *
     * @param delta number of items moved
     */
    public void onItemScrollCenter(int delta) {
    }
}
