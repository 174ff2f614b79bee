/*
 * Holds one shared TaskSubmitter, a ThreadPoolTaskExecutor created at class load; createInstance
 * makes a new one on every call.
 */
package com.huawei.appgallery.quicknotekit;

public final class ServiceProvider3 {
    private static TaskSubmitter instance = createInstance();

    public static TaskSubmitter getInstance(){
        return instance;
    }

    public static TaskSubmitter createInstance(){
        return new ThreadPoolTaskExecutor();
    }
}
