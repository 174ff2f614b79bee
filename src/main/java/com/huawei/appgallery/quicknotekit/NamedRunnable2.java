package com.huawei.appgallery.quicknotekit;

/**
 * A Runnable that carries a name; run is left to subclasses, and the name may be null.
 */
public abstract class NamedRunnable2 implements Runnable {
    private String name;

    public NamedRunnable2(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }
}
