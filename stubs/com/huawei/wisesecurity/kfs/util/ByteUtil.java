// Stand-in for the key-foundation (KFS) SDK's ByteUtil: null-safe copy of a byte array.
package com.huawei.wisesecurity.kfs.util;

public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] clone(byte[] data) {
        return data == null ? null : data.clone();
    }
}
