package com.huawei.appgallery.quicknotekit;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Calendar;

public class ZipEntryUtil {
    // 判断字符串是否非空白
    public static boolean isNotBlank(final String string) {
        // trim removes only chars up to U+0020, so a string of other whitespace such as U+3000
        // counts as not blank.
        return string != null && string.trim().length() > 0;
    }

    // 判断字符串是否为空白
    public static boolean isBlank(final String string) {
        return string == null || string.trim().length() == 0;
    }

    /*
     * Converts a <code>char[]</code> to a <code>byte[]</code> using the zip charset.
     */
    public static byte[] toBytes(final char[] chars) {
        try {
            final ByteBuffer bb = net.lingala.zip4j.util.InternalZipConstants.CHARSET_UTF_8.encode(CharBuffer.wrap(chars));

            final byte[] b = new byte[bb.limit()];
            bb.get(b);
            return b;
        } catch(final Exception unMappableEx) { // fall back to 1:1 encoding if encoder fails.
            // Each char keeps only its low 8 bits, so 'é' (0xE9) stays 0xE9 but U+4E2D becomes
            // 0x2D. A null array throws again here.
            final byte[] b = new byte[chars.length];
            for (int i=0; i < chars.length; i += 1) {
                b[i] = (byte) chars[i];
            }
            return b;
        }
    }

    /**
     * Convert timestamp (unix time) format to long integer zip format (MS-DOS in Local time)
     *
     * @param timestamp (unix time in ms) (local time)
     * @return long
     */
    public static long toDosTimestamp(long timestamp) {
        // The fallback value has day 1 at bit 16, month 1 at bit 21 and year 0, which is
        // 1980-01-01 00:00:00. It is also returned for negative timestamps.
        long dos = 0x00210000L;

        if (timestamp < 0)
            return dos;

        dos = toDosTime(timestamp);
        if (dos != 0x00210000L) {
            // The upper 32 bits hold the 0 to 1999 ms that the 2-second DOS resolution drops. This
            // part is skipped when the result equals the fallback value.
            dos += (timestamp % 2000) << 32; // set DosTimestamp to ms
        }
        return dos;
    }

    /**
     * Convert timestamp (unix time) format to long integer zip format
     *
     * @param timestamp (unix time in ms) (local time)
     * @return long
     */
    private static long toDosTime(final long timestamp) {
        int year;
        long dostime = 0x00210000L;
        // The default time zone is used, so the fields are local time.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        year = cal.get(Calendar.YEAR);
        if (year < 1980)
            return dostime;

        // The layout is year-1980 at bit 25, month 1-12 at bit 21 (Calendar is 0-based), day at
        // bit 16, hour at bit 11, minute at bit 5 and seconds/2 below that. For example, 10:30:47
        // gives hour 10, minute 30 and seconds field 23.
        dostime = (year - 1980) << 25 | (cal.get(Calendar.MONTH) + 1) << 21 |
                cal.get(Calendar.DATE) << 16 | cal.get(Calendar.HOUR_OF_DAY) << 11 |
                cal.get(Calendar.MINUTE) << 5 | (cal.get(Calendar.SECOND) >> 1);

        return dostime;
    }
}
