/*
 * Holds two integer event values read through getters.
 */
package com.huawei.appgallery.quicknotekit;

public class MediaEvent {
    private int first;
    private int second;

    public MediaEvent(int i) {
        this.first = i;
    }

    /**
     * The one-int and int-boolean constructors leave second at 0; the boolean is not stored.
     */
    public MediaEvent(int i, int i2) {
        this.first = i;
        this.second = i2;
    }

    public MediaEvent(int i, boolean z) {
        this.first = i;
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }
}
