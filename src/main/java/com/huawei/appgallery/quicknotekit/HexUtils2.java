/*
 * Converts between byte arrays and hexadecimal text. Encoding writes two uppercase digits per
 * byte. Decoding accepts either case, needs an even number of characters and throws
 * IllegalArgumentException on a character that is not a hex digit, reporting its index.
 */
package com.huawei.appgallery.quicknotekit;

public class HexUtils2 {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte octet : bytes) {
            // The high nibble comes first, and masking after the shift drops the sign bits: byte
            // -1 gives 15 and 15, so "FF".
            builder.append(HEX_DIGITS[(octet >> 4) & 15]).append(HEX_DIGITS[octet & 15]);
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        return decodeHex(hex.toCharArray());
    }

    private static byte[] decodeHex(char[] data) {
        int len = data.length;
        // Checked up front so that data[i + 1] below never runs past the end.
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[(len >> 1)];
        int j = 0;
        int i = 0;
        while (i < data.length) {
            int h = Character.digit(data[i], 16);
            if (h != -1) {
                int i2 = i + 1;
                int l = Character.digit(data[i2], 16);
                if (l != -1) {
                    i = i2 + 1;
                    // Example: "A7" gives h = 10 and l = 7, so (10 << 4) | 7 = 167, stored as byte
                    // -89.
                    out[j] = (byte) (((h << 4) | l) & 255);
                    j++;
                } else {
                    throw new IllegalArgumentException("Illegal hexadecimal character at index " + i2);
                }
            } else {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            }
        }
        return out;
    }
}
