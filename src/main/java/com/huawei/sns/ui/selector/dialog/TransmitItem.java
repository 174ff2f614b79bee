package com.huawei.sns.ui.selector.dialog;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One thing to forward in the transmit dialog: its message type, its name (the message id for
 * a forwarded message), its text content, or the uri of a shared image or file.
 */
public class TransmitItem implements Parcelable {
    public static final Parcelable.Creator<TransmitItem> CREATOR = new Parcelable.Creator<TransmitItem>() {
        @Override
        public TransmitItem createFromParcel(Parcel source) {
            return new TransmitItem(source);
        }

        @Override
        public TransmitItem[] newArray(int size) {
            return new TransmitItem[size];
        }
    };

    private final int type;

    private final String name;

    private final String content;

    private final Uri path;

    public TransmitItem(int type, String content) {
        this(type, null, content);
    }

    public TransmitItem(int type, String name, String content) {
        this.type = type;
        this.name = name;
        this.content = content;
        this.path = null;
    }

    public TransmitItem(int type, Uri path) {
        this.type = type;
        this.name = null;
        this.content = null;
        this.path = path;
    }

    protected TransmitItem(Parcel source) {
        this.type = source.readInt();
        this.name = source.readString();
        this.content = source.readString();
        this.path = source.readParcelable(Uri.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public Uri getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeString(content);
        parcel.writeParcelable(path, flags);
    }
}
