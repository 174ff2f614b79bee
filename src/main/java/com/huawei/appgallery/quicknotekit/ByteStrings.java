/*
 * Converts between strings and bytes using one byte per char (values 0 to 255), changes case for
 * ASCII letters only, and decodes UTF-8 through Bouncy Castle's transcoder into a String. The
 * methods share no state and can be called in any order.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.AccessController;
import java.security.PrivilegedAction;

public final class ByteStrings {
    static {
        try {
            AccessController.doPrivileged(new PrivilegedAction<String>() {
                @Override
                public String run() {
                    return System.getProperty("line.separator");
                }
            });
        } catch (Exception e) {
            try {
                String.format("%n", new Object[0]);
            } catch (Exception e2) {
            }
        }
    }

    public static byte[] toBytes(String str) {
        byte[] bArr = new byte[str.length()];
        for (int i = 0; i != bArr.length; i++) {
            bArr[i] = (byte) str.charAt(i);
        }
        return bArr;
    }

    public static char[] bytesToChars(byte[] bArr) {
        char[] cArr = new char[bArr.length];
        for (int i = 0; i != cArr.length; i++) {
            // The mask keeps bytes unsigned, so byte -1 becomes char 255 rather than 0xFFFF; this
            // is the inverse of toBytes for chars up to 255.
            cArr[i] = (char) (bArr[i] & 255);
        }
        return cArr;
    }

    public static String toLowerAscii(String str) {
        char[] charArray = str.toCharArray();
        boolean z = false;
        for (int i = 0; i != charArray.length; i++) {
            char c = charArray[i];
            // Only A to Z change, by adding 32 (the value of ' '), so 'Q' becomes 'q' while
            // letters outside ASCII, such as 'Ä', are left as they are.
            if ('A' <= c && 'Z' >= c) {
                charArray[i] = (char) (c + ' ');
                z = true;
            }
        }
        // When nothing changed, the same String instance is returned instead of a copy.
        return z ? new String(charArray) : str;
    }

    public static String bytesToString(byte[] bArr) {
        return new String(bytesToChars(bArr));
    }

    public static String toUpperAscii(String str) {
        char[] charArray = str.toCharArray();
        boolean z = false;
        for (int i = 0; i != charArray.length; i++) {
            char c = charArray[i];
            if ('a' <= c && 'z' >= c) {
                charArray[i] = (char) (c - ' ');
                z = true;
            }
        }
        return z ? new String(charArray) : str;
    }

    public static String utf8ToString(byte[] bArr) {
        // UTF-8 never yields more UTF-16 units than it has bytes, since a 4-byte sequence gives 2
        // units, so an array of bArr.length is always large enough.
        char[] cArr = new char[bArr.length];
        int length = org.bouncycastle.util.encoders.UTF8.transcodeToUTF16(bArr, cArr);
        // A negative length from the transcoder is treated as invalid input.
        if (length >= 0) {
            return new String(cArr, 0, length);
        }
        throw new IllegalArgumentException("Invalid UTF-8 input");
    }
}
