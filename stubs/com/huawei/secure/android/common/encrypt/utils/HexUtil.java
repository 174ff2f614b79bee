// Stand-in for the secure-android SDK's encrypt HexUtil: bytes to hexadecimal text.
package com.huawei.secure.android.common.encrypt.utils;

public class HexUtil {

    public static String byteArray2HexStr(byte[] bytes) {
        return com.huawei.secure.android.common.util.HexUtil.byteArray2HexStr(bytes);
    }

    public static byte[] hexStr2ByteArray(String hex) {
        return com.huawei.secure.android.common.util.HexUtil.hexStr2ByteArray(hex);
    }
}
