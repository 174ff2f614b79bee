/*
 * Wraps bytes with a hint, passing true and the hint to LabeledFlag; construction and getData both
 * route the bytes through ArrayHash.copy.
 */
package com.huawei.appgallery.quicknotekit;

public class BinaryContent extends LabeledFlag {
    private final byte[] data;

    public BinaryContent(byte[] input, String hint) {
        super(true, hint);
        this.data = ArrayHash.copy(input);
    }

    public byte[] getData() {
        return ArrayHash.copy(this.data);
    }
}
