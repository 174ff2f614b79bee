/*
 * Parcel form writes the name, cover id and count first. An int marker of 1 or 0 then tells the
 * reader whether the id list follows, so a null list comes back null rather than empty. The
 * reading constructor must follow writeToParcel field by field. photoCount is set on its own and
 * is not derived from the id list.
 */
package com.huawei.sns.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A photo album of the picture picker: its name, the id of its cover photo and the ids of its
 * photos. The id list stays null until the first photo is added.
 */
public class Album implements Parcelable {
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private String name;

    private int coverPhotoId;

    private int photoCount;

    private ArrayList<Integer> photoIdList;

    public Album() {
    }

    protected Album(Parcel in) {
        name = in.readString();
        coverPhotoId = in.readInt();
        photoCount = in.readInt();
        // Marker 1 means a list was written. On 0, photoIdList stays null, matching an album to
        // which no ids were added.
        if (in.readInt() == 1) {
            photoIdList = new ArrayList<>();
            // readList appends the Integer ids into the fresh list, using Integer's class loader.
            in.readList(photoIdList, Integer.class.getClassLoader());
        }
    }

    public String getName() {
        return name;
    }

    public void setAlbumName(String name) {
        this.name = name;
    }

    /**
     * Returns the cover photo id set by setCoverPhotoId.
     */
    public int getFirstImageId() {
        return coverPhotoId;
    }

    public void setCoverPhotoId(int coverPhotoId) {
        this.coverPhotoId = coverPhotoId;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public ArrayList<Integer> getPhotoIdList() {
        return photoIdList;
    }

    public void addPhotoId(int photoId) {
        if (photoIdList == null) {
            photoIdList = new ArrayList<>();
        }
        photoIdList.add(photoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(coverPhotoId);
        dest.writeInt(photoCount);
        dest.writeInt(photoIdList == null ? 0 : 1);
        if (photoIdList != null) {
            dest.writeList(photoIdList);
        }
    }
}
