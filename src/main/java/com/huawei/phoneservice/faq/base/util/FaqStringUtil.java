package com.huawei.phoneservice.faq.base.util;

/**
 * Text checks of the FAQ and feedback pages.
 */
public final class FaqStringUtil {
    private FaqStringUtil() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
