// Stand-in for the HMS ML kit's ObjectDetectorParcel: one object the object detection engine found (its box, tracking id, confidence and engine category).
package com.huawei.hms.ml.common.object;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ObjectDetectorParcel implements Parcelable {
    public static final Creator<ObjectDetectorParcel> CREATOR = new Creator<ObjectDetectorParcel>() {
        @Override
        public ObjectDetectorParcel createFromParcel(Parcel in) {
            return new ObjectDetectorParcel(in);
        }

        @Override
        public ObjectDetectorParcel[] newArray(int size) {
            return new ObjectDetectorParcel[size];
        }
    };

    public Rect rect;

    public Integer trackingId;

    public Float confidence;

    public int category;

    public ObjectDetectorParcel(Rect rect, Integer trackingId, Float confidence, int category) {
        this.rect = rect;
        this.trackingId = trackingId;
        this.confidence = confidence;
        this.category = category;
    }

    protected ObjectDetectorParcel(Parcel in) {
        this.rect = in.readInt() != 0 ? Rect.CREATOR.createFromParcel(in) : null;
        this.trackingId = in.readInt() != 0 ? in.readInt() : null;
        this.confidence = in.readInt() != 0 ? in.readFloat() : null;
        this.category = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rect != null ? 1 : 0);
        if (rect != null) {
            rect.writeToParcel(dest, flags);
        }
        dest.writeInt(trackingId != null ? 1 : 0);
        if (trackingId != null) {
            dest.writeInt(trackingId);
        }
        dest.writeInt(confidence != null ? 1 : 0);
        if (confidence != null) {
            dest.writeFloat(confidence);
        }
        dest.writeInt(category);
    }
}
