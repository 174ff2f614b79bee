// Stands in for the ColorOS OCS SDK (com.coloros.ocs, not served) CapabilityInfo: what the OCS service granted a client.
package com.coloros.ocs.base.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of an authentication by the OCS service: a result code and the binder of the granted service.
 */
public class CapabilityInfo implements Parcelable {
    public static final Creator<CapabilityInfo> CREATOR = new Creator<CapabilityInfo>() {
        @Override
        public CapabilityInfo createFromParcel(Parcel source) {
            return new CapabilityInfo(source.readInt(), source.readStrongBinder());
        }

        @Override
        public CapabilityInfo[] newArray(int size) {
            return new CapabilityInfo[size];
        }
    };

    private final int authCode;

    private final android.os.IBinder binder;

    public CapabilityInfo(int authCode, android.os.IBinder binder) {
        this.authCode = authCode;
        this.binder = binder;
    }

    public int getAuthCode() {
        return authCode;
    }

    public android.os.IBinder getBinder() {
        return binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authCode);
        dest.writeStrongBinder(binder);
    }
}
