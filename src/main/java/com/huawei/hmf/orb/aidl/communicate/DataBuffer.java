package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    /**
     * Creator of Parcelable.
     */
    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel source) {
            return new DataBuffer(source);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    private int version = 1;

    /**
     * Class name, used to identify the descriptor of the payload instance.
     */
    public String className;

    /**
     * Extra data, such as the request header or the result code.
     */
    public Bundle extras = null;

    /**
     * Payload data, a serialized message instance.
     *
     * <p>Carry messages between clients and providers.
     *
     * @see #className
     */
    private Bundle payload = null;

    /**
     * no-args constructor
     */
    public DataBuffer() {
    }

    /**
     * Constructor with parcel as argument.
     */
    private DataBuffer(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Constructor with required parameters.
     *
     * @see SerializerFactory
     * @see com.huawei.appgallery.quicknotekit.BundleHelper
     * @see Bundle
     */
    public DataBuffer(String className, int version) {
        this.className = className;
        this.version = version;
    }

    private static ClassLoader classLoaderOf(Class<?> clazz) {
        return (clazz == null) ? ClassLoader.getSystemClassLoader() : clazz.getClassLoader();
    }

    /**
     * read this DataBuffer from Parcel.
     *
     * @param source parcel
     */
    private void readFromParcel(Parcel source) {
        this.version = source.readInt();
        this.className = source.readString();
        this.extras = source.readBundle(classLoaderOf(DataBuffer.class));
        this.payload = source.readBundle(classLoaderOf(DataBuffer.class));
    }

    public Bundle getPayload() {
        return payload;
    }

    public DataBuffer setPayload(Bundle payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Check if this instance has a payload.
     */
    public int hasPayload() {
        return (payload == null) ? 0 : 1;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeString(this.className);
        dest.writeBundle(extras);
        dest.writeBundle(payload);
    }
}
