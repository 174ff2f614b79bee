package com.huawei.appgallery.quicknotekit;

/**
 * The padding of a layout box, as one size applied to every side.
 */
public class PaddingSpec {
    private final int size;

    /**
     * A copy of the given spec.
     */
    public PaddingSpec(PaddingSpec other) {
        this.size = other.size;
    }

    public int getSize() {
        return size;
    }
}
