// Stand-in for the HMS ML kit's ImageSegmentationDetectorParcel: the image segmentation engine's result (the per-pixel class mask, the cut-out foreground, the grayscale mask and the original image); empty when nothing was segmented.
package com.huawei.hms.ml.common.imgseg;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * Holds a segmentation result and writes it to a Parcel through ParcelWriter under field ids 2 to
 * 5, which the Parcel constructor reads back under the same ids, with null as each read's default.
 */
public class ImageSegmentationDetectorParcel implements Parcelable {
    public static final Creator<ImageSegmentationDetectorParcel> CREATOR = new Creator<ImageSegmentationDetectorParcel>() {
        @Override
        public ImageSegmentationDetectorParcel createFromParcel(Parcel in) {
            return new ImageSegmentationDetectorParcel(in);
        }

        @Override
        public ImageSegmentationDetectorParcel[] newArray(int size) {
            return new ImageSegmentationDetectorParcel[size];
        }
    };

    public byte[] masks;

    public Bitmap foreground;

    public Bitmap grayscale;

    public Bitmap original;

    public ImageSegmentationDetectorParcel() {
    }

    public ImageSegmentationDetectorParcel(byte[] masks, Bitmap foreground, Bitmap grayscale, Bitmap original) {
        this.masks = masks;
        this.foreground = foreground;
        this.grayscale = grayscale;
        this.original = original;
    }

    protected ImageSegmentationDetectorParcel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.masks = parcelReader.createByteArray(2, null);
        this.foreground = parcelReader.readParcelable(3, Bitmap.CREATOR, null);
        this.grayscale = parcelReader.readParcelable(4, Bitmap.CREATOR, null);
        this.original = parcelReader.readParcelable(5, Bitmap.CREATOR, null);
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
        parcelWriter.writeByteArray(2, this.masks, false);
        parcelWriter.writeParcelable(3, this.foreground, flags, false);
        parcelWriter.writeParcelable(4, this.grayscale, flags, false);
        parcelWriter.writeParcelable(5, this.original, flags, false);
        parcelWriter.finishObjectHeader(headerOffset);
    }
}
