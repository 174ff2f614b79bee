/*
 * Classifies a char as punctuation by fixed code points, grouped into CJK, ASCII and full-width
 * sets.
 */
package com.huawei.sns.ui.util;

public class PunctuationUtils {
    public static boolean isCjkPunctuation(char c) {
        // Two ranges of three code points each: U+3001 to U+3003 and U+301D to U+301F.
        if ('\u3001' <= c && c <= '\u3003') {
            return true;
        }
        return '\u301D' <= c && c <= '\u301F';
    }

    public static boolean isAsciiPunctuation(char c) {
        // Covers exactly eight ASCII characters: ! " ' , . : ; and ?; others such as '-' or '('
        // return false.
        if ('!' <= c && c <= '\"') {
            return true;
        }
        if (c == '\'' || c == ',') {
            return true;
        }
        if (isAsciiSentenceMark(c)) {
            return true;
        }
        return false;
    }

    private static boolean isAsciiSentenceMark(char c) {
        return c == '.' || c == ':' || c == ';' || c == '?';
    }

    /**
     * Reachable only through isPunctuation; it combines the quote range U+2018 to U+201F with the
     * full-width separators and terminals.
     */
    private static boolean isFullWidthPunctuation(char c) {
        if (isQuoteMark(c)) {
            return true;
        }
        if (isFullWidthSeparator(c)) {
            return true;
        }
        if (isFullWidthTerminal(c)) {
            return true;
        }
        return false;
    }

    private static boolean isFullWidthSeparator(char c) {
        return c == '\uFF07' || c == '\uFF0C' || c == '\uFF1A' || c == '\uFF1B';
    }

    private static boolean isFullWidthTerminal(char c) {
        if (c == '\uFF1F' || c == '\uFF61') {
            return true;
        }
        if (c == '\uFF0E') {
            return true;
        }
        return c == '\uFF65';
    }

    private static boolean isQuoteMark(char c) {
        if ('\u2018' <= c && c <= '\u201F') {
            return true;
        }
        return c == '\uFF01' || c == '\uFF02';
    }

    /**
     * True if any of the three groups matches; for example, ',' passes the ASCII test while 'a'
     * fails all three.
     */
    public static boolean isPunctuation(char c) {
        if (isCjkPunctuation(c)) {
            return true;
        }
        if (isAsciiPunctuation(c)) {
            return true;
        }
        if (isFullWidthPunctuation(c)) {
            return true;
        }
        return false;
    }
}
