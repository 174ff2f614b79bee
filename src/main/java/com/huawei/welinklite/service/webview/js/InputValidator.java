/*
 * Rejects null text and text containing '<' or '>'; showToast checks page text with it before
 * showing it.
 */
package com.huawei.welinklite.service.webview.js;

import java.util.regex.Pattern;

abstract class InputValidator {
    private static final Pattern NUMBERS = Pattern.compile("^[0-9]{5,15}$");

    static boolean isSafeText(String text) {
        if (text != null && !text.contains("<") && !text.contains(">")) {
            return true;
        }

        return false;
    }
}
