/*
 * Log backend, set up with a context and config, then receiving log entries.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public interface LogDelegate {
   void init(Context context, LogConfig2 config);

   void log(String level, int tag, String msg, String text, Throwable throwable);
}
