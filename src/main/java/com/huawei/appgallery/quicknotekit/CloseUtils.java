/*
 * Closes a resource at the end of a block. With no pending cause, a close failure propagates;
 * otherwise it is attached to cause as a suppressed exception and swallowed. A null closeable is
 * ignored.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    public static final void closeAndSuppress(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable e) {
                    kotlin.ExceptionsKt.addSuppressed(cause, e);
                }
            }
        }
    }
}
