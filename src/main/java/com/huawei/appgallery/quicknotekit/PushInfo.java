package com.huawei.appgallery.quicknotekit;

/**
 * The push registration of a module: its push token and app id (in AccountInfoBase) and the
 * package the push goes to.
 */
public class PushInfo extends AccountInfoBase {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
