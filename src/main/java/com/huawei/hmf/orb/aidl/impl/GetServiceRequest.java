/*
 * Parcelable wrapper of the Intent a client sends when binding a service; only the Intent crosses
 * the parcel.
 */
package com.huawei.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceRequest implements Parcelable {
    /**
     * Creator of Parcelable.
     */
    public static final Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel source) {
            return new GetServiceRequest(source);
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };

    private Intent intent;

    /**
     * Neither written to nor read from the parcel, so a received request always reports 0 here.
     */
    private int flags;


    protected GetServiceRequest(Parcel in) {
        // Reads the Intent using the Intent class loader, matching the single writeParcelable in
        // writeToParcel.
        this.intent = in.readParcelable(Intent.class.getClassLoader());
    }

    public Intent getIntent() {
        return intent;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
    }
}
