// Stand-in for the HMS base SDK's HMSPackageManager: the installed HMS Core package, its version and state.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class HMSPackageManager {
    public static final String HMS_PACKAGE_NAME = "com.huawei.hwid";
    private final Context context;

    private HMSPackageManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HMSPackageManager getInstance(Context context) {
        return new HMSPackageManager(context);
    }

    public String getHMSPackageName() {
        return HMS_PACKAGE_NAME;
    }

    /** The installed HMS Core version code, 0 when it is not installed. */
    @SuppressWarnings("deprecation")
    public int getHmsVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(HMS_PACKAGE_NAME, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public PackageManagerHelper.PackageStates getHMSPackageStates() {
        return new PackageManagerHelper(context).getPackageStates(HMS_PACKAGE_NAME);
    }
}
