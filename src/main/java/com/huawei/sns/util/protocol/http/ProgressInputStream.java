/*
 * Wraps an input stream in a buffer. Before each read it throws HttpCancelIOException if the
 * current thread has been interrupted. Otherwise it passes the read's return value to an optional
 * ProgressReporter. Closing shuts the reporter down first, then closes the buffer and wrapped
 * stream.
 */
package com.huawei.sns.util.protocol.http;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends BufferedInputStream
{
    private ProgressReporter callback;

    ProgressInputStream(InputStream paramInputStream, ProgressReporter paramProgressCallback)
    {
        super(paramInputStream);
        this.callback = paramProgressCallback;
    }

    /**
     * Skips a null reporter and values of zero or less, so end of stream (-1) and empty reads add
     * nothing.
     */
    private void reportBytes(int num)
    {
        if ((this.callback != null) && (num > 0)) {
            this.callback.addBytes(num);
        }
    }

    public void close()
            throws IOException
    {
        if (this.callback != null) {
            this.callback.shutdown();
        }
        super.close();
    }

    public synchronized int read()
            throws IOException
    {
        // Thread.interrupted also clears the interrupt flag, so one interrupt cancels this read
        // and a later read on the same thread goes ahead unless it is interrupted again.
        if (Thread.interrupted()) {
            throw new HttpCancelIOException();
        }
        int i = super.read();
        reportBytes(i);
        return i;
    }

    public int read(byte[] paramArrayOfByte)
            throws IOException
    {
        if (Thread.interrupted()) {
            throw new HttpCancelIOException();
        }
        int i = super.read(paramArrayOfByte);
        reportBytes(i);
        return i;
    }

    public synchronized int read(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws IOException
    {
        if (Thread.interrupted()) {
            throw new HttpCancelIOException();
        }
        int i = super.read(paramArrayOfByte, paramInt1, paramInt2);
        reportBytes(i);
        return i;
    }
}
