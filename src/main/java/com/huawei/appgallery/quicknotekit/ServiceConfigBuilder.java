/*
 * Collects settings for a ServiceConfigImpl and builds it on demand. setConfigStream is the setter
 * here, and the remaining fields keep their constructor values: a null package name, IntEnum.ZERO
 * as route policy, and an empty map and list.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.agconnect.core.a_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceConfigBuilder {
    private final Map<String, String> overrides;
    private InputStream configStream;
    private String packageName;
    private IntEnum routePolicy;
    private final List<a_2> interceptors;

    public ServiceConfigBuilder() {
        this.routePolicy = IntEnum.ZERO;
        this.overrides = new HashMap<>();
        this.interceptors = new ArrayList<>();
    }

    public ServiceConfigBuilder setConfigStream(InputStream in) {
        this.configStream = in;
        return this;
    }

    /**
     * Each call builds a new ServiceConfigImpl from the fields as they stand, with null as the
     * last argument.
     */
    public AppInfoProvider build(Context context) {
        return new ServiceConfigImpl(context, this.packageName, this.routePolicy,
            this.configStream, this.overrides, this.interceptors, null);
    }
}
