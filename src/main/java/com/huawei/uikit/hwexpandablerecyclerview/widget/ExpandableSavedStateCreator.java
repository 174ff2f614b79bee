/*
 * Parcelable creator for the saved state of HwExpandableRecyclerView. createFromParcel hands the
 * Parcel to the state's Parcel constructor, and newArray allocates a null-filled array of the
 * requested size.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpandableSavedStateCreator implements Parcelable.Creator<HwExpandableRecyclerView.ExpandableSavedState> {
    @Override
    public HwExpandableRecyclerView.ExpandableSavedState createFromParcel(Parcel in) {
        return new HwExpandableRecyclerView.ExpandableSavedState(in);
    }

    @Override
    public HwExpandableRecyclerView.ExpandableSavedState[] newArray(int size) {
        return new HwExpandableRecyclerView.ExpandableSavedState[size];
    }
}
