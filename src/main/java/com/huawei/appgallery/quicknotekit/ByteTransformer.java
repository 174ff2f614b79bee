/*
 * Contract for a keyed byte transform that reports its block size.
 */
package com.huawei.appgallery.quicknotekit;

interface ByteTransformer {
    int getBlockSize();

    void setKey(byte[] key);

    byte[] transform(byte[] data);
}
