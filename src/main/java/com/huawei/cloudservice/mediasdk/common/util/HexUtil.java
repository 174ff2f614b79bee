/*
 * Turns hex text into bytes, each two characters making one byte with the first as the high half.
 * hexToBytesSafe returns an empty array in place of any exception.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class HexUtil {
    
    /**
     * 将16进制表示的字节数据转为二进制值 .
     *
     * @param hex 字节数据的16进制表示
     * @return 二进制值
     */
    public static byte[] hexToBytes(String hex)
        throws UnsupportedEncodingException, NumberFormatException {
        // Null and empty both give a zero-length array.
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String str = hex.toUpperCase(Locale.ENGLISH);
        // An odd length drops the last character: "ABC" gives one byte, from "AB".
        int length = str.length() / 2;
        byte[] result = new byte[length];
        byte[] bytesHex = str.getBytes("UTF-8");
        for (int i = 0; i < length; ++i) {
            // Byte.decode rejects a non-hex character with NumberFormatException. For "A5" the
            // high digit gives 0x0A shifted to 0xA0, and XOR with 0x05 gives 0xA5, because the low
            // digit fits in the empty low four bits.
            byte iByteHex = (byte) (Byte.decode("0x" + new String(new byte[] {bytesHex[i * 2]}, "UTF-8")) << 4);
            byte jByteHex = Byte.decode("0x" + new String(new byte[] {bytesHex[i * 2 + 1]}, "UTF-8"));
            result[i] = (byte) (iByteHex ^ jByteHex);
        }
        return result;
    }

    /**
     * hex to byte safely.
     *
     * @param str hex string
     * @return byte array
     */
    public static byte[] hexToBytesSafe(String str) {
        // A failure and an empty input both return an empty array, so callers cannot tell them
        // apart.
        byte[] result = new byte[0];
        try {
            result = hexToBytes(str);
        } catch (NumberFormatException e) {
            Logger.e("HexUtil", "hex string 2 byte: " + e.getClass().getSimpleName());
        } catch (Throwable e) {
            Logger.e("HexUtil", "hex string 2 byte: " + e.getClass().getSimpleName());
        }
        return result;
    }
}
