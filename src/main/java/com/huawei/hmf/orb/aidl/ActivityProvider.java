/*
 * Contract for getting a PendingIntent from a request code, exposed under the getActivity alias.
 */
package com.huawei.hmf.orb.aidl;

import android.app.PendingIntent;

import com.huawei.appgallery.quicknotekit.MethodNameAlias;

public interface ActivityProvider {
    @MethodNameAlias("getActivity")
    PendingIntent getActivity(int requestCode);
}
