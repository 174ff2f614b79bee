/*
 * Wraps a byte array as a Glide Resource; get returns that same array and getSize reports its
 * length in bytes, e.g. 1024 for a 1 KB array.
 */
package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    /**
     * Recycling does nothing; the array stays referenced by this resource.
     */
    @Override
    public void recycle() {
    }

    public ByteArrayResource(byte[] bytes) {
        Preconditions2.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }
}
