/*
 * Mutable holder for two strings, a primary and a secondary one, each null until set.
 */
package com.huawei.quickcard.framework.background;

public class StringPair {
    private String primary;

    private String secondary;

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
