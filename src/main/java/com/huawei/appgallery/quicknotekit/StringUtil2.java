/*
 * Static string helpers: regex validation (letters, digits, email, phone), masking of account
 * names for display, SQL LIKE escaping, random alphanumeric ids from a per-thread SecureRandom,
 * joining and list conversion, and looking up string resources by name. Most checks go through
 * isNullOrBlank first, so null or whitespace-only input is rejected before any regex runs. The
 * locale-aware helpers add or strip curly quotes only when LocaleInfo reports the language "zh".
 * Resource lookups run through getStringId and getStringResource, which return -1 or the key
 * itself instead of throwing.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class StringUtil2 {
    /**
     * 72 characters, with the digits listed twice, so each random byte maps to one of 72 slots.
     */
    private static final char[] ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * One SecureRandom per thread, so randomString needs no locking.
     */
    private static final ThreadLocal<SecureRandom> RANDOM = new ThreadLocal<SecureRandom>() {
        @Override
        protected SecureRandom initialValue() {
            return SecureRandomFactory.getSecureRandom();
        }
    };

    private static char toAlphanumericChar(byte randomByte) {
        // Masking with 255 turns the signed byte into 0 to 255 before the modulo. For example,
        // byte -1 becomes 255, 255 % 72 = 39, and ALPHABET[39] is '3'.
        return ALPHABET[(randomByte & 255) % ALPHABET.length];
    }

    public static String escapeSqlLike(String input) {
        if (isNullOrBlank(input)) {
            return input;
        }
        // "/" is replaced first so the slashes added by the later replacements are not doubled
        // again. Quotes are doubled instead, for example "50%_a'" becomes "50/%/_a''".
        return input.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
    }

    public static boolean isLetters(String text) {
        if (isNullOrBlank(text)) {
            return false;
        }
        // Needs at least one ASCII letter, and the whole string must match, so "ab1" is false.
        return matchesRegex(text, "[a-zA-Z]+");
    }

    public static boolean containsText(String text, String seg) {
        // Null or blank text or segment gives false rather than an exception.
        return !isNullOrBlank(text) && !isNullOrBlank(seg) && text.contains(seg);
    }

    public static boolean isEmail(String text) {
        if (isNullOrBlank(text)) {
            return false;
        }
        // The whole string must match: a local part of 1 to 256 chars from letters, digits and + .
        // _ % -, then "@", a domain label that starts with a letter or digit, and at least one
        // further ".label".
        return matchesRegex(text, "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    }

    public static boolean isNullOrLiteralNull(String str) {
        // The text is trimmed before the comparison, so " null " is true, but the check is
        // case-sensitive, so "NULL" is false.
        if (isNullOrBlank(str) || "null".equals(str.trim())) {
            return true;
        }
        return false;
    }

    public static boolean isPhoneNumber(String text) {
        if (isNullOrBlank(text)) {
            return false;
        }
        // An optional +country prefix and an optional bracketed area code, then at least 5 chars
        // that start and end with a digit, with - space or dot allowed between. "+86 (10)
        // 1234-5678" matches.
        return matchesRegex(text, "(\\+[0-9]+[\\- \\.]*)?(\\([0-9]+\\)[\\- \\.]*)?([0-9][0-9\\- \\.]{3,}[0-9])");
    }

    public static boolean isDigits(String text) {
        if (isNullOrBlank(text)) {
            return false;
        }
        // Blank input is already rejected above, so the * here still requires at least one digit.
        return matchesRegex(text, "[0-9]*");
    }

    private static boolean isNullOrBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static Boolean hasHtmlChars(String text) {
        // matches() needs the whole string and "." does not match line breaks, so any text
        // containing a newline returns false.
        return Boolean.valueOf(!TextUtils.isEmpty(text) && Pattern.matches(".*[<>/]+.*", text));
    }

    public static boolean equalsNullable(String str1, String str2) {
        // Two nulls are equal; a single null is never equal to a non-null string.
        return (str1 == null && str2 == null) || (str1 != null && str1.equals(str2));
    }

    public static String randomString(int length) {
        // Zero or negative lengths give null, not an empty string.
        if (length < 1) {
            return null;
        }
        byte[] bs = new byte[length];
        RANDOM.get().nextBytes(bs);
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = toAlphanumericChar(bs[i]);
        }
        return new String(buffer);
    }

    public static boolean isEmptyOrBlank(String text, boolean trim) {
        if (text == null) {
            return true;
        }
        // trim decides whether a string of only whitespace counts as empty.
        return trim ? text.trim().length() <= 0 : text.length() <= 0;
    }

    public static boolean isEmptyOrBlank(CharSequence text, boolean trim) {
        if (text == null) {
            return true;
        }
        return isEmptyOrBlank(text.toString(), trim);
    }

    public static String getString(StringEnum status, Object... obj) {
        // Formatting is left entirely to the callback registered in CallbackRegistry.
        return CallbackRegistry.getInstance().getStringCallback().getString4(status, obj);
    }

    public static String quoteName(String str) {
        // The own-name lookup happens before the empty check, so the callback must already be
        // registered even for empty input.
        String myName = CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_me_frist_name_msg);
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!"zh".equals(new LocaleInfo().getLanguage3())) {
            return str;
        }
        if (str.equals(myName)) {
            return str;
        }
        // Only in a "zh" locale, and only for names other than the user's own, is the name wrapped
        // in “ ” quotes.
        return new StringBuffer().append("“" + str + "”").toString();
    }

    /**
     * Null or empty input is returned as is; otherwise each occurrence of oldChar is replaced.
     */
    public static String replaceChar(String str, char oldChar, char newChar) {
        if (str != null && str.length() > 0) {
            StringBuilder strNew = new StringBuilder();
            int size = str.length();
            char[] chars = str.toCharArray();
            for (int index = 0; index < size; index++) {
                if (chars[index] != oldChar) {
                    strNew.append(chars[index]);
                } else {
                    strNew.append(newChar);
                }
            }
            str = strNew.toString();
        }
        return str;
    }

    /**
     * A count of zero or less gives "".
     */
    private static String repeat(String str, int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Two nulls give null, while two blank non-null values give "". Non-blank values are joined
     * with one space, so ("a", "b") gives "a b", and a blank side is dropped.
     */
    public static String joinNonEmpty(String a, String b) {
        if (a == null && b == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (!isNullOrBlank(a)) {
            sb.append(a);
            if (!isNullOrBlank(b)) {
                sb.append(" ");
                sb.append(b);
            }
        } else if (!isNullOrBlank(b)) {
            sb.append(b);
        }
        return sb.toString();
    }

    public static String formatWithArgs(String resourceKey, JSONArray argsArray) throws JSONException {
        // A missing resource makes getStringResource return the key itself, which usually has no
        // "%1$s", so the result is then null.
        String formatStr = getStringResource(resourceKey);
        Object[] arg = new String[argsArray.length()];
        for (int i = 0; i < arg.length; i++) {
            arg[i] = argsArray.get(i);
        }
        if (TextUtils.isEmpty(formatStr) || !formatStr.contains("%1$s")) {
            return null;
        }
        // Locale.ROOT keeps the output the same on every device; "%1$s met %2$s" with ["A","B"]
        // gives "A met B".
        return String.format(Locale.ROOT, formatStr, arg);
    }

    public static boolean matchesRegex(String text, String reg) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(reg)) {
            return false;
        }
        // The pattern is compiled on every call, and the whole text must match.
        return Pattern.compile(reg).matcher(text).matches();
    }

    /**
     * Despite the name, color is the substring to highlight; every match gets the accent color and
     * a medium typeface.
     */
    public static SpannableStringBuilder highlightText(Context context, String content, String color, boolean foreground) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content == null ? "" : content);
        if (isNullOrBlank(content) || isNullOrBlank(color)) {
            return ssb;
        }
        int lenHighlight = color.length();
        int start = content.indexOf(color, 0);
        int contentLen = content.length();
        while (start >= 0) {
            int end = start + lenHighlight;
            if (end > contentLen) {
                return ssb;
            }
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorResources.appgallery_color_accent)), start, end, 34);
            ssb.setSpan(new TypefaceSpan("HwChinese-medium"), start, end, 34);
            // The search resumes one char after the start of each match, so overlapping matches
            // are found: "aa" in "aaa" covers 0-2 and 1-3.
            if (++start >= contentLen) {
                return ssb;
            }
            start = content.indexOf(color, start);
        }
        return ssb;
    }

    public static int digitValue(char itemId) {
        // Subtracts the code of '0', so '7' gives 7; a char that is not a digit gives a value
        // outside 0 to 9, for example 'a' gives 49.
        return itemId - 48;
    }

    private static String maskEmail(String input) {
        String[] baseList = input.split("@");
        // Anything other than exactly one non-empty name and domain around "@" is returned
        // unmasked.
        if (baseList.length != 2 || baseList[0].length() <= 0 || baseList[1].length() <= 0) {
            return input;
        }
        String userName = baseList[0];
        String domain = baseList[1];
        // Numeric names longer than 8 keep the leading chars and the last 4, with the 4 before
        // those starred: "123456789" becomes "1****6789". At 7 or 8 digits all but the last 4 are
        // starred.
        if (userName.length() > 6 && matchesRegex(userName, "[0-9]+")) {
            if (userName.length() > 8) {
                return userName.substring(0, userName.length() - 8) + "****" + userName.substring(userName.length() - 4) + "@" + domain;
            }
            return repeat("*", userName.length() - 4) + userName.substring(userName.length() - 4) + "@" + domain;
        } else if (userName.length() > 8) {
            // Other names longer than 8 lose their last 4 chars to "****", names of 3 to 8 lose
            // their last 2, for example "alice" becomes "ali**", and names of up to 2 chars are
            // fully starred.
            return userName.substring(0, userName.length() - 4) + "****@" + domain;
        } else if (userName.length() > 2) {
            return userName.substring(0, userName.length() - 2) + "**@" + domain;
        } else {
            return repeat("*", userName.length()) + "@" + domain;
        }
    }

    private static String maskPhone(String input) {
        // Under 5 chars nothing is masked. At 5 to 7 chars all but the last 4 are starred, so
        // "12345" becomes "*2345".
        if (input.length() < 5) {
            return input;
        }
        if (input.length() < 8) {
            return repeat("*", input.length() - 4) + input.substring(input.length() - 4);
        } else if (input.length() == 11) {
            // At 11 chars the first 3 and the last 2 are kept: "13812345678" becomes
            // "138******78".
            return input.substring(0, 3) + "******" + input.substring(input.length() - 2);
        } else {
            // Any other length from 8 up stars the 4 chars before the last 4: "123456789012"
            // becomes "1234****9012".
            return input.substring(0, input.length() - 8) + "****" + input.substring(input.length() - 4);
        }
    }

    public static String replaceQuotedPlaceholder(String text, boolean isFirstId) {
        if (text == null) {
            return text;
        }
        if (!"zh".equals(new LocaleInfo().getLanguage3())) {
            return text;
        }
        String beta;
        String zeta;
        if (isFirstId) {
            beta = "“%1$s”";
            zeta = "%1$s";
        } else {
            beta = "“%2$s”";
            zeta = "%2$s";
        }
        // Undoes the quoting that quoteName adds, removing the “ ” around the first or second
        // placeholder in a "zh" locale.
        return text.replace(beta, zeta);
    }

    public static String getStringResource(String resName) {
        try {
            return AppContext2.getAppContext().getResources().getString(getStringId(resName));
        } catch (Throwable th) {
            HwsnsLogger.warn("StringUtil", "getString  Throwable");
            // Any failure, including a name that resolves to no id, returns the key itself.
            return resName;
        }
    }

    public static String maskAccount(String account) {
        // Anything that is not an email is masked as a phone, whatever its format.
        return TextUtils.isEmpty(account) ? "" : isEmail(account) ? maskEmail(account) : maskPhone(account);
    }

    public static String joinWithComma(List<String> strings) {
        // The list must not be null; ["a","b","c"] gives "a,b,c".
        if (strings.size() == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < strings.size() - 1; i++) {
            str.append(strings.get(i));
            str.append(",");
        }
        str.append(strings.get(strings.size() - 1));
        return str.toString();
    }

    public static String joinLongs(long[] longs) {
        if (longs == null || longs.length == 0) {
            return "";
        }
        StringBuilder gidStrBuffer = new StringBuilder();
        for (long gid : longs) {
            gidStrBuffer.append(gid).append("|");
        }
        // Removes the trailing "|", so {1, 2} gives "1|2".
        gidStrBuffer.deleteCharAt(gidStrBuffer.length() - 1);
        return gidStrBuffer.toString();
    }

    public static List<String> toStringList(List<Long> longs) {
        List<String> list = new ArrayList<>();
        if (longs == null) {
            return list;
        }
        for (Long l : longs) {
            // Elements must not be null, because longValue is called on each one.
            list.add(String.valueOf(l.longValue()));
        }
        return list;
    }

    public static List<Long> toLongList(List<String> strings) {
        List<Long> list = new ArrayList<>();
        if (strings == null) {
            return list;
        }
        for (String s : strings) {
            if (s != null) {
                // Null entries are skipped, but a value that is not a number throws
                // NumberFormatException.
                list.add(Long.valueOf(Long.parseLong(s)));
            }
        }
        return list;
    }

    public static int getStringId(String resName) {
        int stringId = -1;
        try {
            // getIdentifier returns 0 when no string of that name exists; -1 is returned only when
            // the lookup itself throws.
            return AppContext2.getAppContext().getResources().getIdentifier(resName, "string", AppContext2.getAppContext().getPackageName());
        } catch (Throwable th) {
            HwsnsLogger.warn("StringUtil", "getStringId  Throwable");
            return stringId;
        }
    }
}
