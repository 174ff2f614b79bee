/*
 * Mutable holder for one app's package name, version name, last update time and status, set and
 * read through plain accessors with no checks on any value.
 */
package com.huawei.appgallery.quicknotekit;

public class AppVersionInfo {
    private long lastUpdateTime;
    private String packageName;
    private String versionName;
    /**
     * Boxed, so it stays null until setStatus is called; unboxing it unchecked would throw.
     */
    private Integer status;
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getVersionName() {
        return versionName;
    }
}
