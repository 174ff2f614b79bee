// Stand-in for the HiAnalytics SDK's TagSwitch: whether tag-wide operations are on.
package com.huawei.hianalytics;

public enum TagSwitch {
    INSTANCE;

    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
