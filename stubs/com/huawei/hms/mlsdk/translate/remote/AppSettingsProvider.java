// Stand-in for the HMS ML translate kit's AppSettingsProvider: the settings and context of the ML application a REST client is built for.
package com.huawei.hms.mlsdk.translate.remote;

import android.content.Context;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

public class AppSettingsProvider {
    private final MLApplication application;

    public AppSettingsProvider(MLApplication application) {
        this.application = application;
    }

    public MLApplicationSetting getAppSetting() {
        return application.getAppSetting();
    }

    public Context getAppContext() {
        return application.getAppContext();
    }
}
