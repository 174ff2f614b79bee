// Stand-in for the HMS ML kit's ImageSegmentationOptionsParcel: the options handed to the image segmentation engine (model, fine detection, scene, app identity, version of the result layout).
package com.huawei.hms.ml.common.imgseg;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * Carries segmentation options, written by writeToParcel and read back by the Parcel constructor
 * under matching field ids 2 to 6; those reads give 0, false or null as defaults.
 */
public class ImageSegmentationOptionsParcel implements Parcelable {
    public static final Creator<ImageSegmentationOptionsParcel> CREATOR = new Creator<ImageSegmentationOptionsParcel>() {
        @Override
        public ImageSegmentationOptionsParcel createFromParcel(Parcel in) {
            return new ImageSegmentationOptionsParcel(in);
        }

        @Override
        public ImageSegmentationOptionsParcel[] newArray(int size) {
            return new ImageSegmentationOptionsParcel[size];
        }
    };

    public final int detectorMode;

    public final boolean isFineDetection;

    public final int scene;

    public final Bundle bundle;

    public final int updateVer;

    public ImageSegmentationOptionsParcel(int detectorMode, boolean isFineDetection, int scene, Bundle bundle,
        int updateVer) {
        this.detectorMode = detectorMode;
        this.isFineDetection = isFineDetection;
        this.scene = scene;
        this.bundle = bundle;
        this.updateVer = updateVer;
    }

    protected ImageSegmentationOptionsParcel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.detectorMode = parcelReader.readInt(2, 0);
        this.isFineDetection = parcelReader.readBoolean(3, false);
        this.scene = parcelReader.readInt(4, 0);
        this.bundle = parcelReader.readBundle(5, null);
        this.updateVer = parcelReader.readInt(6, 0);
        parcelReader.finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(dest);
        int headerOffset = parcelWriter.beginObjectHeader();
        parcelWriter.writeInt(2, this.detectorMode);
        parcelWriter.writeBoolean(3, this.isFineDetection);
        parcelWriter.writeInt(4, this.scene);
        parcelWriter.writeBundle(5, this.bundle, true);
        parcelWriter.writeInt(6, this.updateVer);
        parcelWriter.finishObjectHeader(headerOffset);
    }
}
