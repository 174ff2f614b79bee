// Stand-in for the Huawei ID lite SDK's HexUtils: bytes as hexadecimal text.
package com.huawei.hwidauth.utils;

import com.huawei.secure.android.common.util.HexUtil;

public final class HexUtils {
    private HexUtils() {
    }

    public static String byteArrayToHex(byte[] bytes) {
        return HexUtil.byteArray2HexStr(bytes);
    }
}
