package com.huawei.onlinecourse.impl.homework.utils;

import java.util.Calendar;

/**
 * Deadline of a new assignment.
 */
public final class DeadlineUtils {
    /**
     * A new assignment is due one week after it is written.
     */
    private static final int DEFAULT_DEADLINE_DAYS = 7;

    private DeadlineUtils() {
    }

    /**
     * The deadline a new assignment starts with: the same minute one week from now, seconds and
     * milliseconds cleared, as the picker would give it. Always later than now, so it passes the
     * check that refuses deadlines not after the current time.
     *
     * @return the deadline in milliseconds since the epoch
     */
    public static long getDefaultDeadline() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, DEFAULT_DEADLINE_DAYS);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
