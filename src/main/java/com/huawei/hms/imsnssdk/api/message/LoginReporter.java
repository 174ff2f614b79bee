/*
 * Holds one static method, reportLogin, whose body is empty, so a call returns at once.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.LoginReport;

public final class LoginReporter {
    public static void reportLogin(LoginCallback loginCallback, LoginReport loginReport) {
    }
}
