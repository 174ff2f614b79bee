/*
 * Parcelable holder for a union ID, an access token and a country code, so the three strings can
 * be passed through Android parcels. The parcel constructor and writeToParcel must use the same
 * field order.
 */
package com.huawei.appgallery.quicknotekit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {
    private String unionID;
    private String accessToken;
    private String countryCode;

    /**
     * Android looks up this static CREATOR to rebuild AuthInfo from a Parcel, and it hands the
     * work to the protected parcel constructor.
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

    /**
     * Reads strings in the exact order writeToParcel writes them. Reordering either side would
     * swap values, for example putting the token into unionID.
     */
    protected AuthInfo(Parcel in) {
        unionID = in.readString();
        accessToken = in.readString();
        countryCode = in.readString();
    }

    public AuthInfo(String unionID, String accessToken, String countryCode) {
        this.unionID = unionID;
        this.accessToken = accessToken;
        this.countryCode = countryCode;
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unionID);
        dest.writeString(accessToken);
        dest.writeString(countryCode);
    }
}
