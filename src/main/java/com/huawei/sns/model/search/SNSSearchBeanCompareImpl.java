/*
 * Orders search rows by ascending sortPriority, then by lastMsgTime with the larger number first,
 * logging both keys on every comparison.
 */
package com.huawei.sns.model.search;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.Serializable;
import java.util.Comparator;

public class SNSSearchBeanCompareImpl implements Comparator<SNSSearchBean>, Serializable {
    private static final long serialVersionUID = 7830125849265911415L;
    private static final String TAG;

    static {
        TAG = SNSSearchBeanCompareImpl.class.getSimpleName();
    }

    public SNSSearchBeanCompareImpl() {
        super();
    }

    /**
     * Example: priorities 1 and 2 give -1. Equal priorities with times "200" and "100" give -1, so
     * the larger time sorts first. A row with a time comes before one with null, and two nulls
     * give 0. A time that is not a decimal long makes Long.parseLong throw NumberFormatException
     * out of compare.
     */
    @Override
    public int compare(SNSSearchBean first, SNSSearchBean second) {
        int before = -1;
        HwsnsLogger.info(SNSSearchBeanCompareImpl.TAG, "o1.getSortPriority():" + first.getSortPriority() + ",o2.getSortPriority():" + second.getSortPriority());
        if(first.getSortPriority() < second.getSortPriority()) {
            return before;
        }

        if(first.getSortPriority() == second.getSortPriority()) {
            HwsnsLogger.info(SNSSearchBeanCompareImpl.TAG, "o1.getLastMsgTime():" + first.getLastMsgTime() + ",o2.getLastMsgTime():" + second.getLastMsgTime());
            if(first.getLastMsgTime() != null && second.getLastMsgTime() != null) {
                if(Long.parseLong(first.getLastMsgTime()) == Long.parseLong(second.getLastMsgTime())) {
                    return 0;
                }

                if(Long.parseLong(first.getLastMsgTime()) < Long.parseLong(second.getLastMsgTime())) {
                    return 1;
                }

                return before;
            }

            if(first.getLastMsgTime() != null && second.getLastMsgTime() == null) {
                return before;
            }

            if(first.getLastMsgTime() == null && second.getLastMsgTime() != null) {
                return 1;
            }

            return 0;
        }

        // Reached only when first has the higher sortPriority.
        return 1;
    }
}
