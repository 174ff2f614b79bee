// Stand-in for the EMUI framework extension NoExtAPIException (thrown where an EMUI API is missing): behaves as on a device without EMUI.
package com.huawei.android.util;

public class NoExtAPIException extends RuntimeException {

    public NoExtAPIException(String message) {
        super(message);
    }
}
