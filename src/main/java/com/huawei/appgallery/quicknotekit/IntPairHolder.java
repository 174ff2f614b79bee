/*
 * Holds two ints that subclasses set and that callers read through getters.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class IntPairHolder
{
    protected int first;
    protected int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
