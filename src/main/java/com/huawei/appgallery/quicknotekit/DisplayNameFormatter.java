/*
 * Joins the first name and the session id with a space, or returns the first name alone when the
 * session id is null or empty.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

public final class DisplayNameFormatter {
    public static String getFullName(UserInfo2 userInfo2) {
        String firstName = userInfo2.getFirstName();
        if (!TextUtils.isEmpty(userInfo2.getSessionId())) {
            return firstName + " " + userInfo2.getSessionId();
        }
        return firstName;
    }
}
