// Stand-in for the HMS base SDK's ParcelWriter: writes an object as numbered, typed fields inside a length header.
package com.huawei.hms.base.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter {
    static final int TYPE_INT = 1;
    static final int TYPE_BOOLEAN = 2;
    static final int TYPE_BYTES = 3;
    static final int TYPE_BUNDLE = 4;
    static final int TYPE_PARCELABLE = 5;
    private final Parcel parcel;

    public ParcelWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    /** Writes a length placeholder; returns where the object starts. */
    public int beginObjectHeader() {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the object that began at the given position. */
    public void finishObjectHeader(int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private void field(int id, int type) {
        parcel.writeInt(id);
        parcel.writeInt(type);
    }

    public void writeInt(int id, int value) {
        field(id, TYPE_INT);
        parcel.writeInt(value);
    }

    public void writeBoolean(int id, boolean value) {
        field(id, TYPE_BOOLEAN);
        parcel.writeInt(value ? 1 : 0);
    }

    public void writeByteArray(int id, byte[] value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        field(id, TYPE_BYTES);
        parcel.writeByteArray(value);
    }

    public void writeBundle(int id, Bundle value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        field(id, TYPE_BUNDLE);
        parcel.writeBundle(value);
    }

    public void writeParcelable(int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        field(id, TYPE_PARCELABLE);
        parcel.writeInt(value == null ? 0 : 1);
        if (value != null) {
            int start = beginObjectHeader();
            value.writeToParcel(parcel, flags);
            finishObjectHeader(start);
        }
    }
}
