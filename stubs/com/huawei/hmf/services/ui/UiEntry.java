// Stand-in for the HMF module framework's UiEntry: a registered screen of a module and its descriptor.
package com.huawei.hmf.services.ui;

public class UiEntry {
    private final j descriptor;

    public UiEntry(j descriptor) {
        this.descriptor = descriptor;
    }

    public j getDescriptor() {
        return descriptor;
    }
}
