/*
 * Close-code validation and XOR masking helpers for web socket frames. getCloseCodeMessage returns
 * null for a usable code and an explanation otherwise. checkCloseCode turns any explanation into
 * an IllegalArgumentException.
 */
package com.huawei.appgallery.quicknotekit;

import okio.Buffer;

public final class WebSocketCloseCodes {
    /**
     * Returns a human-readable message for a web socket close code.
     */
    static String getCloseCodeMessage(int code) {
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): " + code;
        }
        // Usable codes are 1000–1003, 1007–1011 and 3000–4999. For example, 1001 passes, while
        // 1005 and 2000 are reserved.
        if ((code >= 1004 && code <= 1006)
                || (code >= 1012 && code <= 2999)) {
            return "Code " + code + " is reserved and may not be used.";
        }
        return null;
    }

    /**
     * 通过针对字节进行异或位运算来解掩码数据。
     */
    static void maskBytes(Buffer.UnsafeCursor mask, byte[] buffer) {
        int length = buffer.length;
        int maskIndex = 0;
        do {
            byte[] data = mask.data;
            int start = mask.start;
            int end = mask.end;
            while (start < end) {
                // maskIndex carries over between cursor segments, so the key picks up where the
                // previous segment stopped. The cursor must already be on its first segment. The
                // key must be non-empty whenever there is data, because the index is taken modulo
                // its length.
                int keyIndex = maskIndex % length;
                data[start] ^= buffer[keyIndex];
                start++;
                maskIndex = keyIndex + 1;
            }
        } while (mask.next() != -1);
    }

    static void checkCloseCode(int code) {
        String message = getCloseCodeMessage(code);
        if (message != null) {
            throw new IllegalArgumentException(message);
        }
    }
}
