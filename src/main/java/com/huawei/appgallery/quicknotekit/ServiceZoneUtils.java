/*
 * Finds a network operator code from the current subscription or from either SIM slot, and splits
 * it into its first three characters and the rest. Each step falls through to the next when it
 * yields an empty value, and "" is returned when none yields a value.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

public class ServiceZoneUtils {
    static String prefixOf(String str) {
        // A string of three characters or fewer, or null, gives "" for both parts. For example,
        // "12345" gives the prefix "123" and the suffix "45", while "123" gives "" and "".
        if (str == null || str.length() <= 3) {
            return "";
        }
        return SafeString.substring(str, 0, 3);
    }
    static String suffixOf(String str) {
        if (str == null || str.length() <= 3) {
            return "";
        }
        return SafeString.substring(str, 3);
    }

    public static String getPrefix() {
        return prefixOf(getServiceZone());
    }

    public static String getSuffix() {
        return suffixOf(getServiceZone());
    }

    public static String getServiceZone() {
        String networkOperatorForSubscription = "";
        int subId = OperatorWrapper.getSubId();
        // The assignment inside the condition keeps the operator so that it can be returned. A
        // negative subId skips straight to the slot checks.
        if (subId >= 0 && (!TextUtils.isEmpty(networkOperatorForSubscription = OperatorWrapper.getNetworkOperator(subId)))) {
            return networkOperatorForSubscription;
        }
        // Slot 0 is tried before slot 1, and each is read only when hasIccCard reports a card in
        // it.
        if (OperatorWrapper.hasIccCard(0) &&
                !TextUtils.isEmpty(networkOperatorForSubscription = OperatorWrapper.getNetworkOperator(0))) {
            return networkOperatorForSubscription;
        }
        if (OperatorWrapper.hasIccCard(1) &&
                !TextUtils.isEmpty(networkOperatorForSubscription = OperatorWrapper.getNetworkOperator(1))) {
            return networkOperatorForSubscription;
        }
        return "";
    }
}
