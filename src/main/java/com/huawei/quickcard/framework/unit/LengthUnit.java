package com.huawei.quickcard.framework.unit;

/**
 * Unit of a card length: density-independent pixels, or a percentage of the parent's size.
 */
public enum LengthUnit {
    DP,
    PERCENT
}
