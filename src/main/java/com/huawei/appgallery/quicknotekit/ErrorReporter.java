/*
 * Contract for an error sink that is set up with a Context and LogSettings, then receives keyed,
 * leveled log entries.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public interface ErrorReporter {
    void init(Context context, LogSettings settings);

    void log(String key, int level, String tag, String message, Throwable throwable);
}
