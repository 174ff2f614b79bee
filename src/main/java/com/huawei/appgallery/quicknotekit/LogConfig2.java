package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of AppLogger: the lowest level written, the console printer and the file printer with
 * the file directory, name prefix and size limits. Built with {@link Builder}.
 */
public class LogConfig2 {
    private static final int MAX_LOG_BYTES = 2 * 1024 * 1024;

    private static final int MAX_LOG_FILES = 10;

    private int logLevel = android.util.Log.INFO;

    private boolean consoleEnabled;

    private boolean fileEnabled;

    private LogDelegate localPlatform;

    private LogDelegate remotePlatform;

    private String tag = "";

    private String logPath = "/FilesDir/Log";

    private LogConfig2() {
    }

    /**
     * The console printer when console output is on, then the file printer when file output is on.
     */
    public List<LogDelegate> getDelegates() {
        List<LogDelegate> delegates = new ArrayList<>();
        if (consoleEnabled && localPlatform != null) {
            delegates.add(localPlatform);
        }
        if (fileEnabled && remotePlatform != null) {
            delegates.add(remotePlatform);
        }
        return delegates;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isLogEnabled() {
        return consoleEnabled || fileEnabled;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getFilePrefix() {
        return tag;
    }

    public int getMaxLogBytes() {
        return MAX_LOG_BYTES;
    }

    public int getMaxLogFiles() {
        return MAX_LOG_FILES;
    }

    public static final class Builder {
        private final LogConfig2 config = new LogConfig2();

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * A level of {@link android.util.Log}, such as Log.DEBUG (3).
         */
        public Builder setLevel(int level) {
            config.logLevel = level;
            return this;
        }

        public Builder setConsoleEnabled(boolean enabled) {
            config.consoleEnabled = enabled;
            return this;
        }

        public Builder setFileEnabled(boolean enabled) {
            config.fileEnabled = enabled;
            return this;
        }

        public Builder setLocalPlatform(LogDelegate delegate) {
            config.localPlatform = delegate;
            return this;
        }

        public Builder setRemotePlatform(LogDelegate delegate) {
            config.remotePlatform = delegate;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        /**
         * The log directory; "/FilesDir/..." and "/ExternalFilesDirs/..." are taken relative to the
         * app's files directories.
         */
        public Builder setDirectory(String directory) {
            config.logPath = directory;
            return this;
        }

        public LogConfig2 build() {
            return config;
        }
    }
}
