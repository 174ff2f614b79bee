/*
 * Joins both strings in order and passes the result to the superclass constructor.
 */
package com.huawei.appgallery.quicknotekit;

public class StringConcatException extends SecureSharedPreferences {
    public StringConcatException(String str, String str2) {
        super(str.concat(str2));
    }
}
