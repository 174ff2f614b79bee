/*
 * Returns the service type of an activity that implements ServiceTypeProvider, and the default
 * type for any other activity. A type counts as valid only when it differs from that default.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public class ActivityServiceTypes {
    public static int getServiceType(Activity activity) {
        if(activity instanceof ServiceTypeProvider) {
            return ((ServiceTypeProvider) activity).getServiceType();
        }
        return ServiceTypeConstants.getDefaultType();
    }

    public static boolean isValidServiceType(int serviceType) {
        return serviceType != ServiceTypeConstants.getDefaultType();
    }
}
