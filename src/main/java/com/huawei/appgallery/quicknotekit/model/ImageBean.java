package com.huawei.appgallery.quicknotekit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture handed to the editor page: the id under which its base64 data is kept, and the
 * source the page loads it from. It travels in a message bundle and reaches the page as JSON.
 */
public class ImageBean implements Parcelable {
    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in.readString(), in.readString());
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    private String id;

    private String src;

    public ImageBean(String id, String src) {
        this.id = id;
        this.src = src;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(src);
    }
}
