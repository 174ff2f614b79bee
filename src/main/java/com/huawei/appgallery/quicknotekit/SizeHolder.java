package com.huawei.appgallery.quicknotekit;

/**
 * Holds a count together with a scale and an offset.
 */
public class SizeHolder {

    /**
     * The count
     */
    public final int count;

    /**
     * The scale
     */
    public final float scale;

    /**
     * The offset
     */
    public final float offset;

    /**
     * SizeHolder Constructor
     *
     * @param count The count to be set
     * @param scale The scale to be set
     * @param offset The offset to be set
     */
    public SizeHolder(int count, float scale, float offset) {
        // All fields are final, so a holder never changes after construction; no range checks are
        // made.
        this.count = count;
        this.scale = scale;
        this.offset = offset;
    }
}
