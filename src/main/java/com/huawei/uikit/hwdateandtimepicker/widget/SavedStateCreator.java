/*
 * Parcelable creator for the picker's SavedState. It rebuilds a state through the Parcel
 * constructor and creates typed arrays of the requested size, whose entries start as null.
 */
package com.huawei.uikit.hwdateandtimepicker.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Save state Creator
 *
*/
final class SavedStateCreator implements Parcelable.Creator<HwDateAndTimePicker.SavedState> {
    @Override
    public HwDateAndTimePicker.SavedState createFromParcel(Parcel parcel) {
        return new HwDateAndTimePicker.SavedState(parcel);
    }

    @Override
    public HwDateAndTimePicker.SavedState[] newArray(int size) {
        return new HwDateAndTimePicker.SavedState[size];
    }
}
