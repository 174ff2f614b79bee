/*
 * Holds a location message (an address plus latitude, longitude and altitude as doubles) tagged
 * LOCATION, and sends it through a Parcel. Both Parcel paths handle the parent's fields first,
 * then the address and the three doubles in the same order.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSLocationMessage extends SNSMessageBase {
    public static final Creator<SNSLocationMessage> CREATOR = new Parcelable.Creator<SNSLocationMessage>() {
        @Override
        public SNSLocationMessage createFromParcel(Parcel source) {
            return new SNSLocationMessage(source);
        }

        @Override
        public SNSLocationMessage[] newArray(int size) {
            return new SNSLocationMessage[size];
        }
    };

    private String address;

    /**
     * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
     * 0.0 value.
     */
    private double latitude;

    private double longitude;

    private double altitude;

    public SNSLocationMessage() {
        super();
        this.setMessageType(MessageType.LOCATION);
    }

    /**
     * The order of reads must match writeToParcel; swapping two double reads would silently swap
     * the coordinates, since both sides are the same type.
     */
    protected SNSLocationMessage(Parcel in) {
        super(in);
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes address, latitude, longitude, altitude in that fixed order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
