/*
 * Mutable holder pairing a string with a boolean; value starts null and flag false until set.
 */
package com.huawei.appgallery.quicknotekit;

public class ValueFlagHolder {
    private String value;
    private boolean flag;

    public String getValue() {
        return this.value;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setFlag(boolean bool) {
        this.flag = bool;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
