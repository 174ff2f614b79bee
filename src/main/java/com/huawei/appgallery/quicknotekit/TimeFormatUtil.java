/*
 * Formats millisecond durations as compact text such as "+1m1s500ms" and prints it to a
 * PrintWriter. formatDuration writes characters into a shared static buffer and returns their
 * count, using countFieldWidth to size optional left padding and appendUnit to write each field.
 * printDuration holds LOCK while formatting and copying, because every call reuses that buffer.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.PrintWriter;

public final class TimeFormatUtil {
    private static final Object LOCK = new Object();
    private static char[] buffer = new char[24];

    /**
     * Width of one field including its unit characters. Values above 99 take 3 digits, above 9
     * take 2, and above 0 take 1. force with padding 3 or 2 raises the digit count, and a zero
     * unforced field takes 0.
     */
    private static int countFieldWidth(int value, int unitLength, boolean force, int padding) {
        if (value > 99 || (force && padding >= 3)) {
            return unitLength + 3;
        }
        if (value > 9 || (force && padding >= 2)) {
            return unitLength + 2;
        }
        if (force || value > 0) {
            return unitLength + 1;
        }
        return 0;
    }

    private static int formatDuration(long duration, int pad) {
        if (buffer.length < pad) {
            buffer = new char[pad];
        }
        char[] chars = buffer;
        int index;
        // Zero returns length 1, so "0" is printed whatever pad is.
        if (duration == 0) {
            index = 0;
            while (true) {
                pad--;
                if (pad <= 0) {
                    break;
                }
                index++;
                chars[index] = ' ';
            }
            chars[0] = '0';
            return 1;
        }
        int prefix;
        // 43 and 45 are the characters '+' and '-'.
        if (duration > 0) {
            prefix = 43;
        } else {
            duration = -duration;
            prefix = 45;
        }
        // Example: 61500 gives millis 500 and seconds 61, which split below into 1 minute and 1
        // second.
        int millis = (int) (duration % 1000);
        int seconds = (int) Math.floor(duration / 1000);
        int days = 0;
        int hours = 0;
        int minutes = 0;
        if (seconds >= 86400) {
            days = seconds / 86400;
            seconds -= days * 86400;
        }
        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }
        int i;
        // Adds leading spaces until the computed width reaches pad; no padding is added when pad
        // is 0.
        if (pad != 0) {
            int dayLen = countFieldWidth(days, 1, false, 0);
            int hourLen = countFieldWidth(hours, 1, dayLen > 0, 2) + dayLen;
            int minuteLen = countFieldWidth(minutes, 1, hourLen > 0, 2) + hourLen;
            int secondLen = countFieldWidth(seconds, 1, minuteLen > 0, 2) + minuteLen;
            // Total width is the fields so far, plus 1 for the sign, plus millis with a
            // two-character unit, padded to 3 digits when any larger field appears.
            minuteLen = secondLen + (1 + countFieldWidth(millis, 2, true, secondLen > 0 ? 3 : 0));
            i = 0;
            while (true) {
                if (minuteLen >= pad) {
                    break;
                }
                chars[i] = ' ';
                minuteLen++;
                i++;
            }
        } else {
            i = 0;
        }
        index = i + 1;
        chars[i] = (char) prefix;

        // Despite its name, this is a flag for padded mode, which pads hours, minutes and seconds
        // to 2 digits.
        int numDays = (pad != 0) ? 1 : 0;
        // Days appear only when non-zero; each later field appears once any earlier one was
        // written, so 86400001 gives "+1d0h0m0s1ms".
        i = appendUnit(chars, days, 'd', index, false, 0);
        int numHours = appendUnit(chars, hours, 'h', i, i != index, numDays != 0 ? 2 : 0);
        numHours = appendUnit(chars, minutes, 'm', numHours, numHours != index, numDays != 0 ? 2 : 0);
        numHours = appendUnit(chars, seconds, 's', numHours, numHours != index, numDays != 0 ? 2 : 0);
        pad = numDays != 0 ? 3 : 0;
        if (numDays != 0) {
            if (numHours == index) {
                index = 0;
            } else {
                index = pad;
            }
        } else {
            index = pad;
        }
        // Millis are always written, with 'm' here and 's' after it, so 61500 ends as
        // "+1m1s500ms".
        numHours = appendUnit(chars, millis, 'm', numHours, true, index);
        index = numHours + 1;
        chars[numHours] = 's';
        return index;
    }

    /**
     * Writes value as ASCII digits followed by unit and returns the new length; it skips the field
     * when value is 0 or less and showBigger is false. After a leading digit is written, the next
     * digits always follow, so 105 stays "105", and padding 3 or 2 forces that many digits.
     */
    private static int appendUnit(char[] buf, int value, char unit, int len, boolean showBigger, int padding) {
        if (!showBigger && value <= 0) {
            return len;
        }
        int start = len;
        int n;
        if (showBigger && padding >= 3) {
            n = value - ((value / 100) * 100);
            buf[len] = (char) (((value / 100) + 48));
            len++;
            value = n;
        } else if (value > 99) {
            n = value - ((value / 100) * 100);
            buf[len] = (char) (((value / 100) + 48));
            len++;
            value = n;
        }
        if (showBigger && padding >= 2) {
            n = value - ((value / 10) * 10);
            buf[len] = (char) (((value / 10) + 48));
            len++;
            value = n;
        } else if (value > 9 || len != start) {
            n = value - ((value / 10) * 10);
            buf[len] = (char) (((value / 10) + 48));
            len++;
            value = n;
        }
        buf[len] = (char) (value + 48);
        len++;
        buf[len] = unit;
        return len + 1;
    }

    public static void printDurationSince(long elapsedRealtime, long now, PrintWriter pw) {
        // Zero means no time was recorded and prints "--"; otherwise it prints the first argument
        // minus the second.
        if (elapsedRealtime == 0) {
            pw.print("--");
        } else {
            printDuration(elapsedRealtime - now, pw, 0);
        }
    }

    public static void printDuration(long duration, PrintWriter pw) {
        printDuration(duration, pw, 0);
    }

    public static void printDuration(long duration, PrintWriter pw, int pad) {
        // The buffer is static and reallocated when too short, so formatting and the String copy
        // must finish under one lock.
        synchronized (LOCK) {
            int i = formatDuration(duration, pad);
            pw.print(new String(buffer, 0, i));
        }
    }
}
