/*
 * Holds one process-wide boolean in a lazily created singleton. getInstance is synchronized, so
 * concurrent first calls get one shared instance, but setFlag and isFlag themselves are not
 * synchronized.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * App标志位存储管理
 *
 */
public class AppFlagStore {
    private static AppFlagStore instance;
    private boolean isFlag = false;

    public static synchronized AppFlagStore getInstance() {
        if(instance == null) {
            instance = new AppFlagStore();
        }
        return instance;
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }

    public boolean isFlag() {
        return isFlag;
    }
}
