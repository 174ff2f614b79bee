/*
 * Stateless static text helpers with no required call order. Prefix replacement and removal first
 * normalise every input to Unicode NFC, so composed and decomposed forms of the same text compare
 * equal. File names are capped by UTF-8 byte count by keeping their tail. Numeric checks first
 * reject blank input and then require a full-string regex match.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.nio.charset.Charset;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Treats the int as whole percent points: 45 becomes 0.45, which the default-locale percent
     * format renders as 45% in common locales.
     */
    public static String formatPercent(int percent) {
        NumberFormat instance = NumberFormat.getPercentInstance();
        instance.setMaximumFractionDigits(2);
        return instance.format(((float) percent) / 100.0f);
    }

    /**
     * Strings under 255 UTF-8 bytes pass through unchanged; a string of 255 bytes or more goes to
     * truncateUtf8, so a 300-byte ASCII name keeps its last 255 characters.
     */
    public static String limitUtf8Length(String fileName) {
        if (fileName.getBytes(Charset.forName("UTF-8")).length < 255) {
            return fileName;
        }
        return truncateUtf8(fileName, 255);
    }

    // Keeps the trailing characters of the string that fit into the given UTF-8 byte budget.
    private static String truncateUtf8(String str, int validLength) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder(validLength);
        int index = chars.length - 1;
        while (index >= 0 && validLength > 0) {
            // Steps back over a full surrogate pair so a supplementary character is measured and
            // kept whole, never split.
            int start = index > 0 && Character.isSurrogatePair(chars[index - 1], chars[index]) ? index - 1 : index;
            String ch = new String(chars, start, index - start + 1);
            // A multi-byte character that would overrun the budget ends the loop instead of being
            // skipped: with 2 bytes left and a 3-byte character next, the result stops at what was
            // already collected.
            if (ch.getBytes(Charset.forName("UTF-8")).length > 1) {
                validLength -= ch.getBytes(Charset.forName("UTF-8")).length;
                if (validLength < 0) {
                    break;
                }
            } else {
                validLength--;
            }
            sb.insert(0, ch);
            index = start - 1;
        }
        return sb.toString();
    }

    public static String replacePrefix(String oldPrefix, String newPrefix, String text) {
        if (newPrefix == null || oldPrefix == null || text == null) {
            return text;
        }
        String normalizedText = normalizeNfc(text);
        String normalizedOldPrefix = normalizeNfc(oldPrefix);
        String normalizedNewPrefix = normalizeNfc(newPrefix);
        StringBuilder builder = new StringBuilder(normalizedText);
        // startsWith guarantees that indexOf returns 0 here. Text that does not match still comes
        // back NFC-normalised, while any null argument returns the text untouched.
        if (normalizedText.startsWith(normalizedOldPrefix)) {
            int start = normalizedText.indexOf(normalizedOldPrefix);
            builder.replace(start, start + normalizedOldPrefix.length(), normalizedNewPrefix);
        }
        return builder.toString();
    }

    private static boolean matchesRegex(String value, String regex) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(regex)) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(value).matches();
    }

    public static String removePrefix(String prefix, String text) {
        if (prefix == null || text == null) {
            return text;
        }
        String normalizedText = normalizeNfc(text);
        String normalizedPrefix = normalizeNfc(prefix);
        if (!normalizedText.startsWith(normalizedPrefix)) {
            return normalizedText;
        }
        return SafeString.substring(normalizedText, normalizedPrefix.length(), normalizedText.length());
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Whitespace-only input counts as blank and is rejected; otherwise every character must be an
     * ASCII digit, so "123" passes while " 12" and "12a" fail.
     */
    public static boolean isNumeric(String value) {
        if (isBlank(value)) {
            return false;
        }
        return matchesRegex(value, "[0-9]*");
    }

    public static String normalizeNfc(String value) {
        if (value == null) {
            return null;
        }
        return Normalizer.normalize(value, Normalizer.Form.NFC);
    }
}
