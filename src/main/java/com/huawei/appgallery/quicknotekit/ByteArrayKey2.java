package com.huawei.appgallery.quicknotekit;

/**
 * Key over a byte array and a version.
 */
public class ByteArrayKey2 {
    private byte[] data;
    private int version;

    public ByteArrayKey2(byte[] data, int version) {
        this(data, version, -1);
    }

    public ByteArrayKey2(byte[] data, int version, int usage) {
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
        if (!(obj instanceof ByteArrayKey2)) {
            return false;
        }
        ByteArrayKey2 byteArrayKey2 = (ByteArrayKey2) obj;
        // Keys are equal only when both the version and the array contents match, in line with
        // hashCode, which combines both.
        return byteArrayKey2.version != this.version ? false : ArrayHash.areEqual(this.data, byteArrayKey2.data);
    }

    @Override
    public int hashCode() {
        return this.version ^ ArrayHash.hash(this.data);
    }
}
