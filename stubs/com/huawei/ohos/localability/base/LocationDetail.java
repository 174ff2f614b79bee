// Stand-in for the HarmonyOS local-ability SDK's LocationDetail: where a local ability lives (three names, written as three strings).
package com.huawei.ohos.localability.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LocationDetail implements Parcelable {
    public static final Creator<LocationDetail> CREATOR = new Creator<LocationDetail>() {
        @Override
        public LocationDetail createFromParcel(Parcel in) {
            LocationDetail detail = new LocationDetail();
            detail.primary = in.readString();
            detail.secondary = in.readString();
            detail.tertiary = in.readString();
            return detail;
        }

        @Override
        public LocationDetail[] newArray(int size) {
            return new LocationDetail[size];
        }
    };

    public String primary;
    public String secondary;
    public String tertiary;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(primary);
        dest.writeString(secondary);
        dest.writeString(tertiary);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LocationDetail)) {
            return false;
        }
        LocationDetail detail = (LocationDetail) other;
        return Objects.equals(primary, detail.primary) && Objects.equals(secondary, detail.secondary)
                && Objects.equals(tertiary, detail.tertiary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primary, secondary, tertiary);
    }
}
