/*
 * Holds a login status, user id and token, and carries them across processes as a Parcelable.
 * writeToParcel emits the status name and then the two strings. readFromParcel reads them back in
 * that same order, and both the Parcel constructor and CREATOR go through it. Only status is
 * volatile, so a setStatus on one thread is seen by getStatus on another; userId and token have no
 * such guarantee.
 */
package com.huawei.hms.im.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class IMConnectionStatus implements Parcelable {
    public static final Parcelable.Creator<IMConnectionStatus> CREATOR = new Parcelable.Creator<IMConnectionStatus>() {
        @Override
        public IMConnectionStatus createFromParcel(Parcel in) {
            return new IMConnectionStatus(in);
        }
        
        @Override
        public IMConnectionStatus[] newArray(int size) {
            return new IMConnectionStatus[size];
        }
    };
    /**
     * Starts as Logout on a new instance. After readFromParcel it is null when the stored name was
     * null or matched no constant.
     */
    private volatile IMStatus status = IMStatus.Logout;
    private String userId;
    private String token;
    
    public IMConnectionStatus() {
    
    }
    
    public IMConnectionStatus(Parcel parcel) {
        readFromParcel(parcel);
    }
    
    public String getUserId() {
        return userId;
    }
    
    public void readFromParcel(Parcel parcel) {
        // Must read status, userId, token in exactly the order writeToParcel writes them, or every
        // value shifts.
        status = IMStatus.fromString(parcel.readString());
        userId = parcel.readString();
        token = parcel.readString();
    }
    
    public void setStatus(IMStatus status) {
        this.status = status;
    }
    
    public void setUserId(String targetTime) {
        this.userId = targetTime;
    }
    
    public IMStatus getStatus() {
        return status;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public String getToken() {
        return token;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flagToTest) {
        // Reads the volatile field once, so the null check and toString see the same value even if
        // setStatus runs meanwhile.
        IMStatus current = status;
        parcel.writeString(current == null ? null : current.toString());
        parcel.writeString(userId);
        parcel.writeString(token);
    }
    
    public enum IMStatus {
        Logging, Logged, Logout;
        
        public static final String BUNDLE_KEY = "imStatus";
        
        /**
         * Parses a status name.
         *
         * @param stringValue status name
         * @return the matching status, or null if the name is unknown
         */
        public static IMStatus fromString(String stringValue) {
            try {
                // valueOf matches names exactly, so "logged" gives null just like a null input.
                return IMStatus.valueOf(stringValue);
            } catch (Exception e) {
                // unknown or missing status name
            }
            return null;
        }
    }
}
