/*
 * Holds one int that is fixed at construction; there is no setter.
 */
package com.huawei.appgallery.quicknotekit;

public class ValueHolder2 {
    private int value;

    public ValueHolder2(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
