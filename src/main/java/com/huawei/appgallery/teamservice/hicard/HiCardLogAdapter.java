/*
 * Forwards log calls from the quick card platform to a logger tagged QuickCard, mapping each
 * numeric priority to a log level.
 */
package com.huawei.appgallery.teamservice.hicard;

import com.huawei.appgallery.quicknotekit.BaseKit;
import com.huawei.appgallery.quicknotekit.NoOpListener;

public class HiCardLogAdapter extends NoOpListener {

    private static final class QuickCardLogger extends BaseKit {
        public static final QuickCardLogger instance = new QuickCardLogger();

        private QuickCardLogger() {
            super("QuickCard", 1);
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable throwable) {
        String message = msg;
        if (message == null) {
            message = "";
        }
        if (priority != 2) {
            if (priority == 3) {
                QuickCardLogger.instance.debug(tag, message, throwable);
            } else if (priority == 4) {
                QuickCardLogger.instance.info(tag, message, throwable);
            } else if (priority != 5) {
                if (priority == 6 || priority == 7) {
                    QuickCardLogger.instance.error(tag, message, throwable);
                }
            } else {
                QuickCardLogger.instance.warn(tag, message, throwable);
            }
        } else {
            QuickCardLogger.instance.debugLog(tag, message, throwable);
        }
    }
}
