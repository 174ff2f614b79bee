package com.huawei.hmf.orb.aidl.communicate;

import android.text.TextUtils;

public class ClientIdentity {
    public String appId;
    public String packageName;

    /**
     * Constructor, extract client identity from RequestHeader.
     *
     * @param header request header
     */
    public ClientIdentity(RequestHeader header) {
        this.appId = header.appId;
        this.packageName = header.packageName;
    }

    /**
     * override this method to customize validation.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Whether all fields have been set.
     */
    public boolean isComplete() {
        return !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageName));
    }

    @Override
    public String toString() {
        return "ClientIdentity{"
                + "appID='" + appId + '\''
                + ", packageName='" + packageName + '\''
                + '}';
    }
}
