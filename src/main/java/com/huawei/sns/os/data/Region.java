/*
 * Carries a province, city and national code as a JsonBean that can also be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the three strings in the
 * same order.
 */
package com.huawei.sns.os.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class Region extends JsonBean implements Parcelable {

    /**
     * Android uses this to rebuild instances from a parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {

        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    private String province_ = "";

    private String city_ = "";

    private String nationalCode_ = "";

    public Region() {

    }

    /**
     * Reads province, then city, then national code, matching the write order in writeToParcel;
     * changing the order on only one side would put values into the wrong fields.
     */
    protected Region(Parcel in) {
        this.province_ = in.readString();
        this.city_ = in.readString();
        this.nationalCode_ = in.readString();
    }

    /**
     * Returns 0 because only plain strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity_() {
        return city_;
    }

    public String getNationalCode() {
        return nationalCode_;
    }

    public String getProvince() {
        return province_;
    }

    public void setCity_(String city_) {
        this.city_ = city_;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode_ = nationalCode;
    }

    public void setProvince(String province_) {
        this.province_ = province_;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province_);
        dest.writeString(this.city_);
        dest.writeString(this.nationalCode_);
    }
}
