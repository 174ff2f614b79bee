// Stand-in for the HMS network framework's HttpUtils: header values made fit to send.
package com.huawei.hms.framework.network.restclient;

import java.nio.charset.StandardCharsets;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * The value with every character a header line cannot carry (controls other than tab, and all
     * outside printable ASCII) percent-encoded as UTF-8; "" for null.
     */
    public static String formatHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder formatted = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c > '\u001f' && c < '\u007f') || c == '\t') {
                formatted.append(c);
                continue;
            }
            int end = Character.isHighSurrogate(c) && i + 1 < value.length() ? i + 2 : i + 1;
            for (byte b : value.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                formatted.append('%').append(String.format("%02X", b & 0xff));
            }
            i = end - 1;
        }
        return formatted.toString();
    }
}
