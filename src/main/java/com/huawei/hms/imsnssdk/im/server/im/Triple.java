/*
 * Holder of three values of independent types in public final fields set once by the constructor.
 */
package com.huawei.hms.imsnssdk.im.server.im;

public class Triple<F, S, T> {
    public final F first;

    public final S second;

    public final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
