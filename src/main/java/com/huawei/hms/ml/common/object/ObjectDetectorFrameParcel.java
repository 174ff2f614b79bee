/*
 * Carries one image frame across Binder, either as raw bytes with their width, height, rotation,
 * format and visible size, or as a Bitmap. writeToParcel opens an object header, writes each field
 * under a numeric id from 2 to 9 with ParcelWriter, then closes the header. The Parcel constructor
 * reads the same ids back with ParcelReader, so the ids on both sides must stay paired. Callers
 * assemble a frame through Builder, which copies the byte array and passes all values to the
 * private constructor.
 */
package com.huawei.hms.ml.common.object;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

import java.util.Arrays;

public class ObjectDetectorFrameParcel implements Parcelable {

    /**
     * Stores the array reference as given; the copy is made in Builder.setBytes.
     */
    private ObjectDetectorFrameParcel(byte [] bytes, int width, int height, int rotation, int format,
            int visibleWidth, int visibleHeight, Bitmap bitmap) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.bitmap = bitmap;
    }

    /**
     * Used by IRemoteObjectDecoderDelegate.Stub to rebuild the frame argument of detect.
     */
    public static final Creator<ObjectDetectorFrameParcel> CREATOR = new Creator<ObjectDetectorFrameParcel>() {
        @Override
        public ObjectDetectorFrameParcel createFromParcel(Parcel in) {
            return new ObjectDetectorFrameParcel(in);
        }

        @Override
        public ObjectDetectorFrameParcel[] newArray(int size) {
            return new ObjectDetectorFrameParcel[size];
        }
    };

    /**
     * Public and mutable, so a holder can change any field after construction.
     */
    public byte [] bytes;

    public int width;

    public int height;

    public int rotation;

    public int format;

    public int visibleWidth;

    public int visibleHeight;

    public Bitmap bitmap;

    /**
     * Each read names the same field id that writeToParcel used, for example 3 for width, and also
     * passes a fallback value; finish is called once, after the last field.
     */
    protected ObjectDetectorFrameParcel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.bytes = parcelReader.createByteArray(2, null);
        this.width = parcelReader.readInt(3,0);
        this.height = parcelReader.readInt(4, 0);
        this.rotation = parcelReader.readInt(5, 0);
        this.format = parcelReader.readInt(6, 0);
        this.visibleWidth = parcelReader.readInt(7, 0);
        this.visibleHeight = parcelReader.readInt(8, 0);
        this.bitmap = parcelReader.readParcelable(9, Bitmap.CREATOR,null);
        parcelReader.finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(dest);
        // The value returned here must be passed to finishObjectHeader after all fields have been
        // written.
        int writeInt = parcelWriter.beginObjectHeader();
        parcelWriter.writeByteArray(2,this.bytes,false);
        parcelWriter.writeInt(3,this.width);
        parcelWriter.writeInt(4,this.height);
        parcelWriter.writeInt(5,this.rotation);
        parcelWriter.writeInt(6,this.format);
        parcelWriter.writeInt(7,this.visibleWidth);
        parcelWriter.writeInt(8,this.visibleHeight);
        // The caller's flags are passed through to the Bitmap's own parcelling.
        parcelWriter.writeParcelable(9,this.bitmap,flags,false);
        parcelWriter.finishObjectHeader(writeInt);
    }

    public static class Builder {
        private byte [] bytes;

        private int width;

        private int height;

        private int rotation;

        private int format;

        private int visibleWidth;

        private int visibleHeight;

        private Bitmap bitmap;

        /**
         * Setters that were never called leave 0 for the ints and null for the array and bitmap.
         */
        public ObjectDetectorFrameParcel build() {
            return new ObjectDetectorFrameParcel(this.bytes, this.width, this.height, this.rotation,
                   this.format, this.visibleWidth, this.visibleHeight, this.bitmap);
        }

        public Builder(){}

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Copies the array so later changes to the caller's array do not reach the built frame;
         * null stays null.
         */
        public Builder setBytes(byte[] bytes) {
            if (bytes != null) {
                this.bytes = Arrays.copyOf(bytes, bytes.length);
            } else {
                this.bytes = null;
            }
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setVisibleHeight(int visibleHeight) {
            this.visibleHeight = visibleHeight;
            return this;
        }

        public Builder setVisibleWidth(int visibleWidth) {
            this.visibleWidth = visibleWidth;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
