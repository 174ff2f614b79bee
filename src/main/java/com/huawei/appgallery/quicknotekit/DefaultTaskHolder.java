/*
 * A final TaskHolder whose only constructor passes null to its parent.
 */
package com.huawei.appgallery.quicknotekit;

public final class DefaultTaskHolder extends TaskHolder {
    public DefaultTaskHolder() {
        super(null);
    }
}
