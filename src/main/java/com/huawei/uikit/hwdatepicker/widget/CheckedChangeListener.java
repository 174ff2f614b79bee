/*
 * Sets the picker to Gregorian mode when the lunar switch is unchecked, then refreshes the
 * spinners and calls notifyDateChanged.
 */
package com.huawei.uikit.hwdatepicker.widget;

import android.widget.CompoundButton;

import com.huawei.uikit.hwadvancednumberpicker.utils.HwLanguageUtils;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final HwDatePicker picker;

    CheckedChangeListener(HwDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        picker.mIsGregorian = !isChecked;
        // The lunar display is refreshed only for a Chinese language and region locale; the other
        // steps run for every locale.
        if (HwLanguageUtils.isChineseLanguageAndRegion(picker.mLocale)) {
            picker.updateLunarDisplay();
        }
        picker.updateSpinners();
        picker.notifyDateChanged();
    }
}
