// Stand-in for the secure-android SDK's HexUtil: bytes to and from hexadecimal text.
package com.huawei.secure.android.common.util;

public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String byteArray2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int index = 0; index < bytes.length; index++) {
            out[index * 2] = DIGITS[(bytes[index] >> 4) & 0xf];
            out[index * 2 + 1] = DIGITS[bytes[index] & 0xf];
        }
        return new String(out);
    }

    public static byte[] hexStr2ByteArray(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int index = 0; index < out.length; index++) {
            int high = Character.digit(hex.charAt(index * 2), 16);
            int low = Character.digit(hex.charAt(index * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            out[index] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
