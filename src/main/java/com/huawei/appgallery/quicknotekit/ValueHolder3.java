/*
 * Wraps one int fixed at construction and read through getValue.
 */
package com.huawei.appgallery.quicknotekit;

public class ValueHolder3 {
    private int value;

    public ValueHolder3(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
