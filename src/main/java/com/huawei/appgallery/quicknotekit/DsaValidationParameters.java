/*
 * Value object pairing a byte array with an int version, with equality and hashing based on both
 * fields.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Validation values of DSA domain parameters: a seed (data) and a counter (version).
 */
public class DsaValidationParameters {
    private byte[] data;
    private int version;

    public DsaValidationParameters(byte[] data, int version) {
        this(data, version, -1);
    }

    public DsaValidationParameters(byte[] data, int version, int usage) {
        this.data = ArrayHash.copy(data);
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    public byte[] getData() {
        return ArrayHash.copy(this.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DsaValidationParameters)) {
            return false;
        }
        DsaValidationParameters byteArrayKey2 = (DsaValidationParameters) obj;
        // The versions are compared first, and the arrays are compared with ArrayHash.areEqual
        // only when the versions match.
        return byteArrayKey2.version != this.version ? false : ArrayHash.areEqual(this.data, byteArrayKey2.data);
    }

    @Override
    public int hashCode() {
        // XOR of the version and the array hash uses the same two fields as equals, so equal
        // objects hash alike.
        return this.version ^ ArrayHash.hash(this.data);
    }
}
