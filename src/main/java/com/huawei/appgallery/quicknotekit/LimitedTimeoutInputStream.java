/*
 * Buffered input stream that caps the total bytes it hands out, ends the stream once the reading
 * thread is interrupted, and can fail reads after a time limit counted from construction. Every
 * read goes through read(byte[],int,int), which checks these conditions before delegating to the
 * buffer. readAll drains the stream into a ByteBuffer with its own per-call cap, and a maxSize of
 * 0 means no cap.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

public final class LimitedTimeoutInputStream extends BufferedInputStream {
    private final boolean limited;
    private final int maxBytes;
    /**
     * This flag is sticky: once set by an interrupt, every later read returns -1.
     */
    private boolean interrupted;
    /**
     * A value of zero makes isTimedOut always report false.
     */
    private long readTimeoutNanos = 0L;
    private long startNanos;
    private int remainingBytes;

    private LimitedTimeoutInputStream(InputStream in, int bufferSize, int maxSize) {
        super(in, bufferSize);
        org.jsoup.helper.Validate.isTrue(maxSize >= 0);

        this.maxBytes = maxSize;
        this.remainingBytes = maxSize;
        this.limited = maxSize != 0;
        this.startNanos = System.nanoTime();
    }

    /**
     * An existing instance is returned as it is, so its limits are kept and byteBufSize and
     * maxSize are ignored.
     */
    public static LimitedTimeoutInputStream wrap(InputStream apiStream, int byteBufSize, int maxSize) {
        return apiStream instanceof LimitedTimeoutInputStream ? (LimitedTimeoutInputStream) apiStream
                : new LimitedTimeoutInputStream(apiStream, byteBufSize, maxSize);
    }

    private boolean isTimedOut() {
        if (readTimeoutNanos == 0L) {
            return false;
        }

        return (System.nanoTime() - startNanos) > readTimeoutNanos;
    }

    public ByteBuffer readAll(int maxSize) throws IOException {
        org.jsoup.helper.Validate.isTrue(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");

        final boolean localLimited = maxSize > 0;
        // For maxSize 50000 the buffer is 32768. A full first read leaves 17232, so the next read
        // asks for at most 17232 and, if it gets them, writes them and stops at exactly 50000
        // bytes.
        int bufferSize = localLimited && maxSize < 32768 ? maxSize : 32768;
        final byte[] readBuffer = new byte[bufferSize];
        final ByteArrayOutputStream output = new ByteArrayOutputStream(bufferSize);

        int readSize;
        while ((readSize = read(readBuffer, 0, (localLimited ? Math.min(maxSize, bufferSize) : bufferSize))) != -1) {
            if (localLimited) {
                if (readSize >= maxSize) {
                    output.write(readBuffer, 0, maxSize);
                    break;
                }

                maxSize -= readSize;
            }

            output.write(readBuffer, 0, readSize);
        }

        return ByteBuffer.wrap(output.toByteArray());
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        if (interrupted || (limited && remainingBytes <= 0)) {
            return -1;
        }

        // Thread.interrupted clears the thread's interrupt status, which is why the interrupted
        // field keeps a record of it.
        if (Thread.interrupted()) {
            interrupted = true;
            return -1;
        }

        if (isTimedOut()) {
            throw new SocketTimeoutException("Read timeout");
        }

        if (limited && length > remainingBytes) {
            length = remainingBytes;
        }

        try {
            int read = super.read(b, offset, length);
            remainingBytes -= read;
            return read;
        } catch (SocketTimeoutException e) {
            // A socket timeout from the wrapped stream is passed on to the caller.
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // The remaining budget is recomputed from markpos, the mark's index in the buffer.
        remainingBytes = maxBytes - markpos;
    }
}
