/*
 * Checks that a string is neither null nor empty, and otherwise throws a CException with code 4002
 * and cmd abort.
 */
package com.huawei.appgallery.drive.docs.exception;

public class ParamCheck {

    public static void checkNotEmpty(String str, String errorMsg) throws CException {
        if (str == null || str.isEmpty()) {
            throw new CException(4002, errorMsg);
        }
    }
}
