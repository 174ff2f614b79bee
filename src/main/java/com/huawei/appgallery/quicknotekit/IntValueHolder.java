/*
 * Mutable holder for one int, which starts at 0.
 */
package com.huawei.appgallery.quicknotekit;

public class IntValueHolder {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
