package com.huawei.quickcard.utils;

import com.huawei.quickcard.framework.value.Value;

/**
 * ValueUtils
 *
 */
public class ValueUtils {
    /**
     * check the value is null or default value.
     *
     * @param value which will be checked
     * @return true if null or default value, otherwise return false.
     */
    public static boolean isNullOrDefaultValue(Value value) {
        // Null and Value.EMPTY both count as default. EMPTY is the receiver of equals, so a null
        // value never reaches it.
        return value == null || Value.EMPTY.equals(value);
    }
}
