/*
 * Closes any number of streams quietly, logging failures instead of throwing them.
 */
package com.huawei.hms.mlkit.common.internal.client;

import com.huawei.hms.ml.common.base.SmartLog;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeStreams(Closeable... closeables) {
        String str;
        if (closeables != null) {
            // A failed close is logged and the loop moves on, so one bad stream does not stop the
            // rest from closing; a null array or a null element is skipped.
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        str = "IOException closeStreams";
                        SmartLog.w("StreamUtils", str);
                    } catch (RuntimeException e) {
                        str = "RuntimeException closeStreams";
                        SmartLog.w("StreamUtils", str);
                    }
                }
            }
        }
    }
}
