// Stand-in for the secure-android SDK's SafeUri: reads a query parameter of a Uri without throwing.
package com.huawei.secure.android.common.intent;

import android.net.Uri;

public class SafeUri {

    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || key == null) {
            return "";
        }
        try {
            return uri.getQueryParameter(key);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
