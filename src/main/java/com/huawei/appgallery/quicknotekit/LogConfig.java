package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * Log settings: the lowest level logged, the write and debug switches, the interceptors that
 * write the lines, and the log directory, file name, file size and number of files kept.
 */
public class LogConfig extends LogSettings {
    private int minLogLevel;
    private boolean debugEnabled;
    private boolean writeEnabled;
    private List<ErrorReporter> interceptors;
    /** 日志输出路径 */
    private String logDir;
    /** 日志名称 */
    private String logName;
    /** 每文件大小 */
    private int maxFileSize;
    /** 留存数量 */
    private int maxFileCount;

    LogConfig() {
        minLogLevel =  4;
        debugEnabled = false;
        writeEnabled = true;
        interceptors = new ArrayList<>();
        logDir = "/FilesDir/Log";
        logName = "Log";
        // 2 * 1024 * 1024 = 2097152 bytes, so 2 MiB per file.
        maxFileSize = 2 * 1024 * 1024 ;
        maxFileCount = 10;

    }

    @Override
    public int getMaxFileCount() {
        return maxFileCount;
    }

    @Override
    public String getLogName() {
        return logName;
    }

    @Override
    public int getMaxFileSize() {
        return maxFileSize;
    }

    @Override
    public int getMinLogLevel() {
        return minLogLevel;
    }

    @Override
    public String getLogDir() {
        return logDir;
    }

    @Override
    public List<ErrorReporter> getInterceptors() {
        // Returns the field itself, so changes made by callers reach this config.
        return interceptors;
    }

    @Override
    public boolean isWriteEnabled() {
        return writeEnabled;
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final class Builder2 extends LogSettings.Builder2 {
        private LogConfig config;

        /**
         * Each builder owns one config, and build() hands out that same instance. Setters called
         * after build() still change it.
         */
        public Builder2() {
            this.config = new LogConfig();
        }

        @Override
        public LogSettings.Builder2 setMinLogLevel(int minLogLevel) {
            // only values from 2 to 6 are accepted
            if (minLogLevel < 2 || minLogLevel > 6) {
                // Out-of-range values are dropped without notice, and the previous level (4 by
                // default) stays.
                return this;
            }
            config.minLogLevel = minLogLevel;
            return this;
        }

        @Override
        public LogSettings.Builder2 addInterceptor(ErrorReporter item) {
            config.interceptors.add(item);
            return this;
        }

        @Override
        public LogSettings.Builder2 setWriteEnabled(boolean v) {
            config.writeEnabled = v;
            return this;
        }

        @Override
        public LogConfig build() {
            return config;
        }

        @Override
        public LogSettings.Builder2 setDebugEnabled(final boolean v) {
            config.debugEnabled = v;
            return this;
        }
    }
}
