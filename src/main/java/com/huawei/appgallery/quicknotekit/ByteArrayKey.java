/*
 * Wraps a byte array together with an integer flag so the pair can serve as a map key. Two keys
 * are equal only when their flags match and ArrayHash.areEqual accepts their arrays, and hashCode
 * XORs the flag with ArrayHash.hashOf of the array.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 字节数组key包装类
 *
 */
public class ByteArrayKey {
    /**
     * 字节数组
     */
    private byte[] data;

    /**
     * 标记
     */
    private int flags;

    public ByteArrayKey(byte[] data, int flags) {
        this.data = ArrayHash.copyOf(data);
        this.flags = flags;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey)) {
            return false;
        }

        ByteArrayKey byteArrayKey = (ByteArrayKey) o;
        if (byteArrayKey.flags != flags) {
            return false;
        }

        return ArrayHash.areEqual(data, byteArrayKey.data);
    }

    @Override
    public int hashCode() {
        return flags ^ ArrayHash.hashOf(data);
    }
}
