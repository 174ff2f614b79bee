// Stand-in for the HMS base SDK's IOUtils: closes a stream, ignoring the failure.
package com.huawei.hms.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // closing quietly
            }
        }
    }
}
