// Stands in for androidx.camera (camera-core, not served) Logger.
package androidx.camera.core;

import android.util.Log;

/**
 * The camera library's log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
