/*
 * Describes one image item shown with a link message: MIME type, pixel size, category, URL and
 * name. Two factories give preset items, an "app" PNG of 12 by 12 and a "link" JPEG of 45 by 45.
 * The caller then fills in the URL and name. Equality and hash code depend on the MIME type alone.
 * The Parcel constructor and writeToParcel move the six fields in one fixed order.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Define link message blobl item
 */
public final class LinkMsgBlobItem implements Parcelable {

    private String mimeType;

    private int height;

    private int width;

    private String category;

    private String url;

    private String name;

    public LinkMsgBlobItem() {
    }

    public LinkMsgBlobItem(Parcel parcel) {
        // Reads mimeType, height, width, category, url, name, in writeToParcel order. Height
        // precedes width here, although setSize takes width first.
        this.mimeType = parcel.readString();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        this.category = parcel.readString();
        this.url = parcel.readString();
        this.name = parcel.readString();
    }

    /**
     * createAppItem
     *
     * @return LinkMsgBlobItem
     */
    public static LinkMsgBlobItem createAppItem() {
        LinkMsgBlobItem item = new LinkMsgBlobItem();
        item.setCategoryAndMimeType("app","image/png");
        // The arguments are width then height. Both are 12 here, so the order does not matter for
        // this preset.
        item.setSize(12, 12);
        return item;
    }

    /**
     * createLinkItem
     *
     * @return LinkMsgBlobItem
     */
    public static LinkMsgBlobItem createLinkItem() {
        LinkMsgBlobItem item = new LinkMsgBlobItem();
        item.setCategoryAndMimeType("link","image/jpg");
        item.setSize(45, 45);
        return item;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Takes width before height, the reverse of the Parcel order.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategoryAndMimeType(String category, String mimeType) {
        this.category = category;
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight(){
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // If the object is compared with itself then return true
        if (this == obj) {
            return true;
        }

        // Check if obj is an instance of LinkMsgBlobItem or not
        if (!(obj instanceof LinkMsgBlobItem)) {
            return false;
        }

        // Only the MIME type is compared below. Two items that share "image/png" but differ in
        // URL, size, category or name are equal. An item whose MIME type is null equals nothing
        // but itself.
        LinkMsgBlobItem c = (LinkMsgBlobItem) obj;

        // Compare the data members and return accordingly
        if(this.mimeType == null){
            return false;
        }

        return this.mimeType.equals(c.mimeType);
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        int code = 0;
        // A null MIME type hashes to 0; otherwise the MIME type's own hash is used. This matches
        // equals, which also looks only at the MIME type.
        if (mimeType == null) {
            return code;
        }
        code = mimeType.hashCode();
        return code;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must mirror the Parcel constructor, with height written before width.
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        parcel.writeString(this.category);
        parcel.writeString(this.url);
        parcel.writeString(this.name);
    }

    public static final Parcelable.Creator<LinkMsgBlobItem> CREATOR = new Parcelable.Creator<LinkMsgBlobItem>(){
        @Override
        public LinkMsgBlobItem createFromParcel(Parcel source) {
            return new LinkMsgBlobItem(source);
        }

        @Override
        public LinkMsgBlobItem[] newArray(int size) {
            return new LinkMsgBlobItem[size];
        }
    };
}
