package com.huawei.appgallery.quicknotekit;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the line-based readers decode with: US-ASCII, where every character is one byte, so
 * a line ends at the first CR or LF byte.
 */
final class CharsetUtil {
    static final Charset DEFAULT_CHARSET = StandardCharsets.US_ASCII;

    private CharsetUtil() {
    }
}
