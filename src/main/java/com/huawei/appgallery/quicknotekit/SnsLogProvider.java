package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * The logger of the SNS module once HwsnsLogger is set up with the "hwsns" tag: records go to
 * logcat and to the log files under the tag that carries the app version.
 */
public final class SnsLogProvider {
    private static final SnsLogProvider INSTANCE = new SnsLogProvider();

    private SnsLogger logger = new SnsLogger("hwsns");

    private SnsLogProvider() {
    }

    public static SnsLogProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String tag) {
        logger = new SnsLogger(tag);
        LogConfig2.Builder builder = LogConfig2.Builder.create();
        builder.setLevel(3);
        builder.setConsoleEnabled(true);
        builder.setFileEnabled(true);
        builder.setLocalPlatform(PlatformHolder.localPlatform);
        builder.setRemotePlatform(PlatformHolder.remotePlatform);
        builder.setTag("hwsns");
        PlatformHolder.init(context, builder.build());
    }

    public SnsLogger getLogger() {
        return logger;
    }

    /**
     * Logs at the android.util.Log levels under the provider's tag.
     */
    public static final class SnsLogger {
        private final LogWriter writer;

        SnsLogger(String tag) {
            this.writer = new LogWriter(tag, 1);
        }

        public void debug(String tag, String message) {
            writer.print(3, tag, message);
        }

        public void info(String tag, String message) {
            writer.print(4, tag, message);
        }

        public void warn(String tag, String message) {
            writer.print(5, tag, message);
        }

        public void error(String tag, String message) {
            writer.print(6, tag, message);
        }
    }
}
