/*
 * Byte and text helpers: reading characters from a reader up to a limit, and turning byte arrays
 * into uppercase or lowercase two-digit hex.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.BufferedReader;
import java.io.IOException;

public class HexUtils3 {
    public static String readLimitedLine(BufferedReader reader, int maxAllowChars) throws IOException {
        StringBuilder sb = new StringBuilder(1024);
        int text;
        while ((text = reader.read()) != -1) {
            // Characters 13 and 10 (CR and LF) are dropped rather than ending the read, so text
            // runs until end of stream or the limit; limit 3 on "ab\ncd" returns "abc".
            if (text != 13 && text != 10) {
                sb.append((char) text);
                // With a limit of zero or less, the first kept character already meets it and is
                // returned alone.
                if (sb.length() >= maxAllowChars) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("readStringByOneChar -> the read chars counts is reached the maxAllowChars = ");
                    sb2.append(maxAllowChars);
                    sb2.append("sb.length = ");
                    sb2.append(sb.length());
                    AppLogger2.debug("ByteUtil", sb2.toString());
                    return sb.toString();
                }
            }
        }
        String linesText = sb.toString();
        return linesText;
    }

    public static String toUpperHex(byte[] buffers) {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] result = new char[(buffers.length * 2)];
        int pos = 0;
        for (byte value : buffers) {
            int highValuePos = pos + 1;
            // High nibble first: byte 0xAB gives 'A' then 'B'; the & 15 drops the sign bits that
            // >>> leaves for negative bytes.
            result[pos] = hexChars[(value >>> 4) & 15];
            pos = highValuePos + 1;
            result[highValuePos] = hexChars[value & 15];
        }
        return new StringBuilder().append(result).toString();
    }

    public static String toHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // & 255 maps the signed byte to 0..255, so -1 becomes "ff"; a single digit such as "a"
            // gets a leading 0.
            String hexValue = Integer.toHexString(src[i] & 255);
            if (hexValue.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hexValue);
        }
        return stringBuilder.toString();
    }
}
