/*
 * Declares the log configuration used by logging code: output directory and file name, size and
 * count limits, minimum level, debug and write switches, and error interceptors.
 * Builder2.builder() returns LogConfig's builder, so the abstract builder is the entry point and
 * LogConfig supplies the concrete values.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Abstract log settings, read by LogManager and the appenders it initialises; LogConfig holds them.
 */
public abstract class LogSettings {
    public abstract List<ErrorReporter> getInterceptors();

    public abstract String getLogDir();

    public abstract String getLogName();

    public abstract int getMaxFileSize();

    public abstract int getMinLogLevel();

    public abstract int getMaxFileCount();

    public abstract boolean isDebugEnabled();

    public abstract boolean isWriteEnabled();

    public static abstract class Builder2 {
        public static Builder2 builder() {
            return new LogConfig.Builder2();
        }

        public abstract Builder2 setDebugEnabled(boolean debugEnabled);

        public abstract Builder2 addInterceptor(ErrorReporter item);

        public abstract Builder2 setMinLogLevel(int minLogLevel);

        public abstract Builder2 setWriteEnabled(boolean writeEnabled);

        public abstract LogSettings build();
    }
}
