/*
 * Creator behind HwHeaderTitle.SavedState.CREATOR. It rebuilds a state through the Parcel
 * constructor and allocates null-filled arrays of the requested size.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class HeaderTitleStateCreator implements Parcelable.Creator<HwHeaderTitle.SavedState> {
    @Override
    public HwHeaderTitle.SavedState createFromParcel(Parcel source) {
        return new HwHeaderTitle.SavedState(source);
    }

    @Override
    public HwHeaderTitle.SavedState[] newArray(int size) {
        return new HwHeaderTitle.SavedState[size];
    }
}
