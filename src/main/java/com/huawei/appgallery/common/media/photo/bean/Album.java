/*
 * Album objects are filled through the setters while albums are gathered, then written into a
 * Parcel and read back. The private Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.huawei.appgallery.common.media.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A photo album: its name, cover photo, photo count and the ids of its photos, newest first.
 * Parcelable, so a list of albums travels in a Bundle.
 */
public class Album implements Parcelable {
    /**
     * Parcel readers rebuild albums through createFromParcel, and newArray gives them typed
     * arrays.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private String name;

    private int coverPhotoId;

    /**
     * Set apart from photoIds, so it need not match the list's size.
     */
    private int photoCount;

    private ArrayList<Integer> photoIds = new ArrayList<>();

    public Album() {
    }

    /**
     * The read order is name, cover id, count, then the list size followed by that many ints.
     * Changing one side without the other shifts every later field.
     */
    private Album(Parcel source) {
        name = source.readString();
        coverPhotoId = source.readInt();
        photoCount = source.readInt();
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            photoIds.add(source.readInt());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void addPhotoId(int photoId) {
        photoIds.add(photoId);
    }

    /**
     * Returns the live list, so changes made by a caller change the album.
     */
    public ArrayList<Integer> getPhotoIds() {
        return photoIds;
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
        // The size goes first so the reader knows how many ints follow. For example, ids [7, 3]
        // are written as 2, 7, 3.
        dest.writeInt(photoIds.size());
        for (Integer photoId : photoIds) {
            dest.writeInt(photoId);
        }
    }
}
