// Stand-in for the HMS network framework's ByteString: an immutable sequence of bytes.
package com.huawei.hms.framework.network.restclient.hwhttp.trans;

import java.util.Arrays;

/**
 * Copies bytes in and out; a null array becomes empty, and equality compares contents.
 */
public final class ByteString {
    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString of(byte... data) {
        return new ByteString(data == null ? new byte[0] : data.clone());
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(data, ((ByteString) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
