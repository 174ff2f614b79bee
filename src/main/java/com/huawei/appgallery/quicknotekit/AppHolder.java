/*
 * Process-wide singleton, created on first getInstance through the nested Holder class, that keeps
 * one Application reference set by setApplication and read back by getApplication.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;

public class AppHolder {
    private Application application;
    private AppHolder(){}
    public static AppHolder getInstance() {
        return Holder.INSTANCE;
    }
    private static class Holder {
        private static AppHolder INSTANCE = new AppHolder();
    }

    public Application getApplication() {
        return application;
    }
    public void setApplication(Application application) {
        this.application = application;
    }
}
