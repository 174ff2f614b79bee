/*
 * Holds detector settings: a mode number, whether several objects are detected, whether
 * classification is on, and an extra Bundle. All fields are final and set only by a constructor.
 * Parcelling writes ids 2 to 5 inside an object header with ParcelWriter, and the Parcel
 * constructor reads the same ids with ParcelReader.
 */
package com.huawei.hms.ml.common.object;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

public class ObjectDetectorOptionsParcel implements Parcelable {

    public final int detectorMode;

    public final boolean isMultipleObjects;

    public final boolean isClassification;

    public final Bundle bundle;

    public ObjectDetectorOptionsParcel(int detectorMode, boolean isMultipleObjects,
                                       boolean isClassification, Bundle bundle) {
        this.detectorMode = detectorMode;
        this.isMultipleObjects = isMultipleObjects;
        this.isClassification = isClassification;
        this.bundle = bundle;
    }

    public static final Creator<ObjectDetectorOptionsParcel> CREATOR = new Creator<ObjectDetectorOptionsParcel>() {
        @Override
        public ObjectDetectorOptionsParcel createFromParcel(Parcel in) {
            return new ObjectDetectorOptionsParcel(in);
        }

        @Override
        public ObjectDetectorOptionsParcel[] newArray(int size) {
            return new ObjectDetectorOptionsParcel[size];
        }
    };

    /**
     * The ids 2 to 5 must match writeToParcel; the booleans are read with false as their fallback
     * and the bundle with null.
     */
    protected ObjectDetectorOptionsParcel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.detectorMode = parcelReader.readInt(2, 0);
        this.isMultipleObjects = parcelReader.readBoolean(3, false);
        this.isClassification = parcelReader.readBoolean(4, false);
        this.bundle = parcelReader.readBundle(5, null);
        parcelReader.finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(dest);
        // The header is opened before the fields are written and closed with its returned value
        // after them.
        int writeInt = parcelWriter.beginObjectHeader();
        parcelWriter.writeInt(2,this.detectorMode);
        parcelWriter.writeBoolean(3,this.isMultipleObjects);
        parcelWriter.writeBoolean(4,this.isClassification);
        parcelWriter.writeBundle(5,this.bundle, true);
        parcelWriter.finishObjectHeader(writeInt);
    }
}
