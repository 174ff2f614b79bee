/*
 * Wraps a stream that must deliver a known number of bytes. It counts what each read method
 * returns through checkReadCount and throws IOException if the stream ends early; wrap is the only
 * way to build one.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FixedLengthInputStream extends FilterInputStream {
    private int bytesRead;
    private final long expectedLength;

    private FixedLengthInputStream(InputStream inputStream, long j) {
        super(inputStream);
        this.expectedLength = j;
    }

    // Counts consumed bytes and fails when the stream ends before the expected length.
    private int checkReadCount(int i) throws IOException {
        if (i >= 0) {
            this.bytesRead += i;
        } else if (this.expectedLength - ((long) this.bytesRead) > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to read all expected data, expected: ");
            sb.append(this.expectedLength);
            sb.append(", but read: ");
            sb.append(this.bytesRead);
            throw new IOException(sb.toString());
        }
        return i;
    }

    public static InputStream wrap(InputStream inputStream, long j) {
        return new FixedLengthInputStream(inputStream, j);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream reports, cast
        // to int.
        return (int) Math.max(this.expectedLength - ((long) this.bytesRead), (long) in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // A byte read counts as 1; end of stream passes -1 into the check.
        checkReadCount(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        return read(bArr, 0, bArr.length);
    }

    @Override
    public synchronized int read(byte[] bArr, int i, int i2) throws IOException {
        return checkReadCount(super.read(bArr, i, i2));
    }
}
