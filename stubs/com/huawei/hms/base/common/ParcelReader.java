// Stand-in for the HMS base SDK's ParcelReader: reads the numbered, typed fields a ParcelWriter wrote.
package com.huawei.hms.base.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelReader {
    private final Parcel parcel;
    private final Map<Integer, Integer> positions = new HashMap<>();
    private final Map<Integer, Integer> types = new HashMap<>();
    private final int end;

    /** Indexes the fields of the object at the parcel's position; values are read when asked for. */
    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int length = parcel.readInt();
        int start = parcel.dataPosition();
        this.end = start + length;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int type = parcel.readInt();
            positions.put(id, parcel.dataPosition());
            types.put(id, type);
            skip(type);
        }
    }

    private void skip(int type) {
        switch (type) {
            case ParcelWriter.TYPE_INT:
            case ParcelWriter.TYPE_BOOLEAN:
                parcel.readInt();
                break;
            case ParcelWriter.TYPE_BYTES:
                parcel.createByteArray();
                break;
            case ParcelWriter.TYPE_BUNDLE:
                parcel.readBundle(getClass().getClassLoader());
                break;
            case ParcelWriter.TYPE_PARCELABLE:
                if (parcel.readInt() != 0) {
                    int length = parcel.readInt();
                    parcel.setDataPosition(parcel.dataPosition() + length);
                }
                break;
            default:
                parcel.setDataPosition(end);
                break;
        }
    }

    private boolean seek(int id, int type) {
        Integer position = positions.get(id);
        if (position == null || types.get(id) != type) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    public int readInt(int id, int defaultValue) {
        return seek(id, ParcelWriter.TYPE_INT) ? parcel.readInt() : defaultValue;
    }

    public boolean readBoolean(int id, boolean defaultValue) {
        return seek(id, ParcelWriter.TYPE_BOOLEAN) ? parcel.readInt() != 0 : defaultValue;
    }

    public byte[] createByteArray(int id, byte[] defaultValue) {
        return seek(id, ParcelWriter.TYPE_BYTES) ? parcel.createByteArray() : defaultValue;
    }

    public Bundle readBundle(int id, Bundle defaultValue) {
        return seek(id, ParcelWriter.TYPE_BUNDLE) ? parcel.readBundle(getClass().getClassLoader()) : defaultValue;
    }

    public <T extends Parcelable> T readParcelable(int id, Parcelable.Creator<T> creator, T defaultValue) {
        if (!seek(id, ParcelWriter.TYPE_PARCELABLE) || parcel.readInt() == 0) {
            return defaultValue;
        }
        parcel.readInt();
        return creator.createFromParcel(parcel);
    }

    /** Moves the parcel past the object. */
    public void finish() {
        parcel.setDataPosition(end);
    }
}
