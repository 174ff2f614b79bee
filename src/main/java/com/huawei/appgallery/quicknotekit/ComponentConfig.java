package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The default nodes of the media log chain.
 */
final class ComponentConfig {
    private ComponentConfig() {
    }

    /**
     * A node that appends each record to a log file, once put has named the directory and the file.
     */
    static ChainBuilder defaults() {
        return new FileLogNode();
    }

    private static final class FileLogNode extends AbstractChainBuilder {
        private File logFile;

        /**
         * @param key the log directory
         * @param value the log file name, without extension
         */
        @Override
        public ChainBuilder put(String key, String value) {
            synchronized (this) {
                logFile = key == null || value == null ? null : new File(key, value + ".log");
            }
            if (next != null) {
                next.put(key, value);
            }
            return this;
        }

        @Override
        public void setEntry(LogRecord logRecord, int index, String text) {
            if (logRecord == null) {
                return;
            }
            write(logRecord.toString());
            if (next != null) {
                next.setEntry(logRecord, index, text);
            }
        }

        /**
         * Writes the text as it is, as one line.
         */
        @Override
        public void setName(String name) {
            write(name);
            if (next != null) {
                next.setName(name);
            }
        }

        private synchronized void write(String line) {
            if (logFile == null || line == null) {
                return;
            }
            File dir = logFile.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
                writer.write(line);
                writer.write('\n');
            } catch (IOException e) {
                // A log line that cannot be written is dropped; logging must not fail the caller.
            }
        }
    }
}
