/*
 * Holds a user's union ID, access token and country code, and carries them across Android Parcel
 * boundaries such as activity launches through the protocol interfaces. The parcel constructor and
 * writeToParcel must handle the three strings in the same order.
 */
package com.huawei.appgallery.drive.docs.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {

    private String unionID;

    private String accessToken;

    private String countryCode;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
     * silently swaps the values.
     */
    protected AuthInfo(Parcel in) {
        unionID = in.readString();
        accessToken = in.readString();
        countryCode = in.readString();
    }

    public AuthInfo(String uid, String accessToken, String countryCode){
        this.unionID = uid;
        this.accessToken = accessToken;
        this.countryCode = countryCode;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unionID);
        dest.writeString(accessToken);
        dest.writeString(countryCode);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }
}
