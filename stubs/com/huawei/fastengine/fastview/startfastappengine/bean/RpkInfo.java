// Stand-in for the quick-app engine SDK's RpkInfo: the quick app (by package name) to open.
package com.huawei.fastengine.fastview.startfastappengine.bean;

public class RpkInfo {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
