package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

/**
 * bytes to hex
 */
public abstract class HexUtil2 {
    /**
     * toHexString
     * same to {@link  #toHexString(byte[], int)}
     *
     * @param bytes bytes to be transformed
     * @return transformed string value
     */
    public static String toHexString(byte[] bytes) {
        // Length 0 means the whole array.
        return toHexString(bytes, 0);
    }

    /**
     * 字节数组转换为16进制
     *
     * @param bytes byte array to be transformed
     * @param length length defines the validate length of bytes
     * @return String value if failed return null
     */
    public static String toHexString(byte[] bytes, int length) {
        StringBuffer ret = new StringBuffer();
        // Null input gives null, while an empty array gives "".
        if (bytes == null) {
            return null;
        }

        int newLength;
        // A length of zero or less, or beyond the array, means the whole array; length 2 on {0x0A,
        // 0xFF, 0x01} gives "0AFF".
        if (length <= 0 || length > bytes.length) {
            newLength = bytes.length;
        } else {
            newLength = length;
        }

        String tmp;
        for (int i = 0; i < newLength; i++) {
            // Masking keeps negative bytes to two digits: -1 becomes "ff", not "ffffffff".
            tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                // Pads single digits, so 0x0A gives "0A".
                tmp = "0" + tmp;
            }
            ret.append((tmp.toUpperCase(Locale.ENGLISH)));
        }

        return ret.toString();
    }

    private static boolean isHexChar(char b) {
        return ('0' <= b && b <= '9') || ('A' <= b && b <= 'F');
    }

    /**
     * hexStringToBytes
     *
     * @param path A hex format string
     * @return Return raw byte array
     */
    public static byte[] hexStringToBytes(String path) {
        // Null, odd-length and non-hex input all give an empty array, the same result as "".
        if (path == null) {
            return new byte[0];
        }
        if (path.length() % 2 != 0) {
            return new byte[0];
        }

        // Upper-casing first lets lowercase digits pass the check.
        path = path.toUpperCase(Locale.ENGLISH);
        int len = path.length();
        for (int i = 0; i < len; i++) {
            char b = path.charAt(i);
            if (!isHexChar(b)) {
                return new byte[0];
            }
        }

        len = len / 2;
        byte[] bytes = new byte[len];
        byte[] tmp = new byte[2];
        int index = 0;
        for (int i = 0; i < len; i++) {
            tmp[0] = (byte) path.charAt(index++);
            tmp[1] = (byte) path.charAt(index++);
            for (int j = 0; j < tmp.length; j++) {
                if ('A' <= tmp[j] && tmp[j] <= 'F') {
                    tmp[j] -= 55; // A -> 10 , B -> 11 ,C -> 12 , D -> 13,E -> 14, F -> 15
                } else {
                    tmp[j] -= 48; // 48 is '0'
                }
            }
            // E.g. "A5": (10 << 4) | 5 = 165, stored as byte -91.
            bytes[i] = (byte) ((tmp[0] << 4) | tmp[1]); // set [0,1,2,3,...,n-1] +> [01,23,..., n-1,n]
        }
        return bytes;
    }
}
