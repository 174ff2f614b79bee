/*
 * Buffered output stream that counts bytes as they are written and throws HttpCancelIOException on
 * an interrupted thread; HttpEngine writes POST bodies through it.
 */
package com.huawei.hms.im.util.login.http;

import com.huawei.sns.util.protocol.http.HttpCancelIOException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends BufferedOutputStream {
    private ProgressTracker tracker;

    ProgressOutputStream(OutputStream out, ProgressTracker tracker) {
        super(out);
        this.tracker = tracker;
    }

    private void reportProgress(int progress) {
        if (this.tracker != null && progress > 0) {
            this.tracker.addProgress((long) progress);
        }
    }

    /**
     * The tracker stops before super.close flushes the buffer; those bytes were already counted
     * when written.
     */
    @Override
    public void close() throws IOException {
        if (this.tracker != null) {
            this.tracker.shutdown();
        }
        super.close();
    }

    @Override
    public synchronized void write(int oneByte) throws IOException {
        if (!Thread.interrupted()) {
            super.write(oneByte);
            reportProgress(1);
        } else {
            throw new HttpCancelIOException();
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int count) throws IOException {
        if (!Thread.interrupted()) {
            super.write(buffer, offset, count);
            // Counts bytes accepted into the buffer, so progress can run ahead of what has reached
            // the connection until a flush.
            reportProgress(count);
        } else {
            throw new HttpCancelIOException();
        }
    }
}
