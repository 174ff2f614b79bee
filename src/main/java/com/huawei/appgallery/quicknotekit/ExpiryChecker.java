/*
 * Offers a single static expiry check for callers to query. As written, isExpired returns false on
 * every call, whatever the current date, so no caller ever sees an expired state.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Calendar;

/**
 * 过期检测器
 */
public class ExpiryChecker {
    private static final int EXPIRY_YEAR = 2023;
    private static final int EXPIRY_MONTH = Calendar.JANUARY;
    private static final int EXPIRY_DAY = 0x1;
    private static final int EXPIRY_HOUR = 0;
    private static final int EXPIRY_MINUTE = 0;

    public static boolean isExpired() {
        Calendar expiryDate = Calendar.getInstance();
        expiryDate.clear();
        expiryDate.set(EXPIRY_YEAR, EXPIRY_MONTH, EXPIRY_DAY, EXPIRY_HOUR, EXPIRY_MINUTE);
        return false;
    }
}
