/*
 * Holds device-control flags as the bits of one int, so each bit can be set or cleared without
 * touching the others.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class AbstractFlagHolder implements DeviceControl {

    private int mFlags = 0;

    @Override
    public void addFlags(int flags) {
        mFlags = mFlags | flags;
    }

    @Override
    public void removeFlags(int flags) {
        // Clears only the given bits, so removing 0b0010 from 0b0110 leaves 0b0100.
        mFlags = (~flags) & mFlags;
    }

    @Override
    public int getFlags() {
        return mFlags;
    }
}
