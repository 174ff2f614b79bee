/*
 * Parcelable wrapper that pairs an OriginalMediaBean with a media type string and a selection
 * index. Equality, hashing and sort order all depend on the index alone.
 */
package com.huawei.appgallery.common.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;

public class SelectedMediaInfo implements Parcelable, Comparable<SelectedMediaInfo> {


    /**
     * The index defaults to 1 and mediaType to image; the Parcel constructor overwrites both.
     */
    public int index = 1;

    public String mediaType = "image";

    public OriginalMediaBean originalMediaBean;



    @Override
    public int compareTo(SelectedMediaInfo another) {
        // Sorts ascending by index: comparing index 2 with 5 returns -3, so 2 comes first.
        return this.index - another.index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof SelectedMediaInfo) {
            // Two infos with the same index are equal even if their media differ, which matches
            // hashCode below.
            return ((SelectedMediaInfo) obj).index == this.index;
        } else return false;
    }

    @Override
    public int hashCode() {
        return this.index;
    }

    public SelectedMediaInfo() {
    }



    /**
     * Reads an int, then a string, then a serializable, in exactly the order writeToParcel writes
     * them; reordering either side corrupts the values read back.
     */
    public SelectedMediaInfo(Parcel in) {
        this.index = in.readInt();
        this.mediaType = in.readString();
        this.originalMediaBean = (OriginalMediaBean) in.readSerializable();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(mediaType);
        dest.writeSerializable(originalMediaBean);
    }



    /**
     * The Parcelable framework looks up CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<SelectedMediaInfo> CREATOR = new Creator<SelectedMediaInfo>() {
        @Override
        public SelectedMediaInfo createFromParcel(Parcel in) {
            return new SelectedMediaInfo(in);
        }

        @Override
        public SelectedMediaInfo[] newArray(int size) {
            return new SelectedMediaInfo[size];
        }
    };
}
