// Stand-in for the HMS ML kit's HianalyticsLog: the analytics record of one ML kit API call, from its begin to its end.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

public class HianalyticsLog {
    private final Context context;

    private final Bundle appInfo;

    private final long beginTime = SystemClock.elapsedRealtime();

    private String moduleName;

    private String apiName;

    private String apkVersion;

    HianalyticsLog(Context context, Bundle appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    public HianalyticsLog setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public HianalyticsLog setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public HianalyticsLog setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        return this;
    }

    Context getContext() {
        return context;
    }

    Bundle getAppInfo() {
        return appInfo;
    }

    long getBeginTime() {
        return beginTime;
    }

    String getModuleName() {
        return moduleName;
    }

    String getApiName() {
        return apiName;
    }

    String getApkVersion() {
        return apkVersion;
    }
}
