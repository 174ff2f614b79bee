/*
 * Buffered input stream that reports each successful read to a ProgressTracker and throws
 * HttpCancelIOException when the reading thread has been interrupted. HttpEngine wraps 200
 * response bodies in it, and closing it stops further progress callbacks.
 */
package com.huawei.hms.im.util.login.http;

import com.huawei.sns.util.protocol.http.HttpCancelIOException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends BufferedInputStream {
    private ProgressTracker tracker;

    ProgressInputStream(InputStream in, ProgressTracker tracker) {
        super(in);
        this.tracker = tracker;
    }

    /**
     * Skips the -1 end-of-stream result and zero-length reads, so only bytes actually returned are
     * counted.
     */
    private void reportProgress(int progress) {
        if (this.tracker != null && progress > 0) {
            this.tracker.addProgress((long) progress);
        }
    }

    /**
     * Stops the tracker's executor before closing the wrapped stream; callbacks already queued
     * still run.
     */
    @Override
    public void close() throws IOException {
        if (this.tracker != null) {
            this.tracker.shutdown();
        }
        super.close();
    }

    @Override
    public synchronized int read() throws IOException {
        int readResult;
        // Thread.interrupted clears the interrupt flag, so once the cancel exception is thrown the
        // thread no longer reads as interrupted.
        if (!Thread.interrupted()) {
            readResult = super.read();
            // a single byte was read unless the end of the stream was reached
            if (readResult != -1) {
                reportProgress(1);
            }
        } else {
            throw new HttpCancelIOException();
        }
        return readResult;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int readResult;
        if (!Thread.interrupted()) {
            // delegates to read(byte[], int, int), which reports the progress
            readResult = super.read(buffer);
        } else {
            throw new HttpCancelIOException();
        }
        return readResult;
    }

    @Override
    public synchronized int read(byte[] buffer, int ioffset, int length) throws IOException {
        int readResult;
        if (!Thread.interrupted()) {
            readResult = super.read(buffer, ioffset, length);
            reportProgress(readResult);
        } else {
            throw new HttpCancelIOException();
        }
        return readResult;
    }
}
