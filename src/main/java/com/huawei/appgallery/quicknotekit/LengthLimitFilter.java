package com.huawei.appgallery.quicknotekit;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * EditText input filter to limit max length
 * Reports through HandlerRegistry when no room is left for new input
 */
public class LengthLimitFilter extends InputFilter.LengthFilter {
    private int maxLength;
    private long lastReportTime = 0;

    /**
     * constructor of LengthLimitFilter
     *
     * @param max A max length
     */
    public LengthLimitFilter(int max) {
        super(max);
        maxLength = max;
    }

    /**
     * Get max length of this filter
     *
     * @return max length
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Report that the max length was reached, at most once every two seconds
     */
    public void reportThrottled() {
        long cur = System.currentTimeMillis();
        // The absolute gap also suppresses a report when the clock moves back by under two
        // seconds.
        if (Math.abs(cur - lastReportTime) < 2000) {
            return;
        }
        lastReportTime = cur;
        HandlerRegistry.sendEmptyMessage(3, 601);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // No room is left for new input, so report it
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            reportThrottled();
            // Unlike reportThrottled, this message is sent on every blocked edit.
            HandlerRegistry.sendEmptyMessage(10, 2026);
        }
        // The parent filter still trims or rejects the input; this class only adds the reports.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
