// Stand-in for the HMS base SDK's HEX: bytes as hexadecimal text.
package com.huawei.hms.utils;

public final class HEX {
    private HEX() {
    }

    public static String encodeHexString(byte[] data, boolean lowerCase) {
        if (data == null) {
            return "";
        }
        String digits = lowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte value : data) {
            builder.append(digits.charAt((value >> 4) & 0xf)).append(digits.charAt(value & 0xf));
        }
        return builder.toString();
    }
}
