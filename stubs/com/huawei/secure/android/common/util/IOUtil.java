// Stand-in for the secure-android SDK's IOUtil: closes a stream, ignoring the failure.
package com.huawei.secure.android.common.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    public static void closeSecure(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogsUtil.e("IOUtil", "close failed: " + e.getMessage());
        }
    }
}
