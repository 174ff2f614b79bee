/*
 * Base for a service module. It holds a service name and a DataCallback set through
 * package-private and protected setters, and gets its Context from
 * com.huawei.hmf.services.internal.b. getRequestHandler returns null and onInitialize does nothing
 * unless a subclass overrides them.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public abstract class ServiceModule {
    private String serviceName;
    private DataCallback dispatcher;

    public final Context getContext() {
        return com.huawei.hmf.services.internal.b.b();
    }

    protected void setDispatcher(DataCallback callback) {
        this.dispatcher = callback;
    }

    final void setServiceName(String name) {
        this.serviceName = name;
    }

    protected FragmentRouteRegistry getRequestHandler() {
        return null;
    }

    protected DataCallback getDispatcher() {
        return this.dispatcher;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    protected void onInitialize() {
        // Do nothing
    }
}
