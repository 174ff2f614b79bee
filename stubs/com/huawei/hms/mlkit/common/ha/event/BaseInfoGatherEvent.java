// Stand-in for the HMS ML kit's BaseInfoGatherEvent: one analytics event of an ML kit module, described by the module and its own data.
package com.huawei.hms.mlkit.common.ha.event;

import android.os.Bundle;

import java.util.LinkedHashMap;

public abstract class BaseInfoGatherEvent {
    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public abstract String getModelApkVersion();

    public abstract String getEventId();

    public abstract Bundle getAppInfo();

    public abstract LinkedHashMap<String, String> getCustomizedData();

    public abstract String getExtension(String key);

    public abstract String getApiName();
}
