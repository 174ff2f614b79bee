package com.huawei.appgallery.quicknotekit;

/**
 * Formats single characters and strings.
 */
public interface TextFormatter {
    /**
     * Formats a whole string, while formatChar handles a single character.
     */
    String format(String text);

    String formatChar(char character);
}
