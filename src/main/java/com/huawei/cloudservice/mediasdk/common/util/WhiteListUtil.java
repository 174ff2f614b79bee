/*
 * Answers whether a user id is in a static list, by exact string match.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class WhiteListUtil {
    private final static List<String> whiteList = new ArrayList<>();

    public static boolean isInWhiteList(String userId) {
        // An empty list or an empty id gives false without searching.
        if (whiteList.isEmpty() || TextUtils.isEmpty(userId)) {
            return false;
        }
        return whiteList.contains(userId);
    }
}
