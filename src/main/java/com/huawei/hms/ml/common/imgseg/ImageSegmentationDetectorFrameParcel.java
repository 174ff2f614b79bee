/*
 * Carries one frame to be segmented across a process boundary: a byte array, a Bitmap, width,
 * height, rotation, format, visible width and height, and a frame id. writeToParcel writes each
 * field under a numeric id from 2 to 10 inside an object header, and the Parcel constructor,
 * reached through CREATOR, reads them back under the same ids.
 */
package com.huawei.hms.ml.common.imgseg;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * ImageSegmentationDetectorFrameParcel The frame information parcelable for detection
 *
 */
public class ImageSegmentationDetectorFrameParcel implements Parcelable {
    /**
     * The decoder delegate's onTransact calls this creator to rebuild the frame sent by the
     * proxy's detect.
     */
    public static final Parcelable.Creator<ImageSegmentationDetectorFrameParcel> CREATOR = new Parcelable.Creator<ImageSegmentationDetectorFrameParcel>() {
        @Override
        public ImageSegmentationDetectorFrameParcel createFromParcel(Parcel in) {
            return new ImageSegmentationDetectorFrameParcel(in);
        }

        @Override
        public ImageSegmentationDetectorFrameParcel[] newArray(int size) {
            return new ImageSegmentationDetectorFrameParcel[size];
        }
    };
    public byte[] bytes;
    public int width;
    public int height;
    public int rotation;
    public Bitmap bitmap;
    /**
     * The private fields have no accessors here; they are set only by the two constructors and
     * carried through parcelling.
     */
    private int format;
    private int frameId;
    private int visibleWidth;
    private int visibleHeight;

    public ImageSegmentationDetectorFrameParcel(Parcel in) {
        // Each field is read under the same id writeToParcel gives it, so an id must change on
        // both sides together or the value lands in the wrong field.
        ParcelReader parcelReader = new ParcelReader(in);
        this.bytes = parcelReader.createByteArray(2, null);
        this.width = parcelReader.readInt(3, 0);
        this.height = parcelReader.readInt(4, 0);
        this.rotation = parcelReader.readInt(5, 0);
        this.format = parcelReader.readInt(6, 0);
        this.visibleWidth = parcelReader.readInt(7, 0);
        this.visibleHeight = parcelReader.readInt(8, 0);
        this.bitmap = parcelReader.readParcelable(9, Bitmap.CREATOR, null);
        this.frameId = parcelReader.readInt(10, 0);
        // Called after the last id, closing the read of this object's fields.
        parcelReader.finish();
    }

    public ImageSegmentationDetectorFrameParcel(byte[] bytes, int width, int height, int rotation, int format,
        int visibleWidth, int visibleHeight, Bitmap bitmap, int frameId) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.bitmap = bitmap;
        this.frameId = frameId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(dest);
        // The offset returned here is passed to finishObjectHeader after the last field,
        // bracketing ids 2 through 10 as one object.
        int pictureFrameInnerOffset = parcelWriter.beginObjectHeader();
        parcelWriter.writeByteArray(2, this.bytes, false);
        parcelWriter.writeInt(3, this.width);
        parcelWriter.writeInt(4, this.height);
        parcelWriter.writeInt(5, this.rotation);
        parcelWriter.writeInt(6, this.format);
        parcelWriter.writeInt(7, this.visibleWidth);
        parcelWriter.writeInt(8, this.visibleHeight);
        // The caller's flags are passed on, so a return-value write also reaches the Bitmap.
        parcelWriter.writeParcelable(9, this.bitmap, flags, false);
        parcelWriter.writeInt(10, this.frameId);
        parcelWriter.finishObjectHeader(pictureFrameInnerOffset);
    }
}
