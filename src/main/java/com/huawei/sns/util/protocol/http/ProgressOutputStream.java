/*
 * Buffers writes to a wrapped output stream. A write throws HttpCancelIOException when the writing
 * thread has been interrupted, and otherwise reports its byte count to an optional
 * ProgressReporter. Closing shuts the reporter down before closing the stream.
 */
package com.huawei.sns.util.protocol.http;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends BufferedOutputStream
{
    private ProgressReporter callback;

    ProgressOutputStream(OutputStream paramOutputStream, ProgressReporter paramProgressCallback)
    {
        super(paramOutputStream);
        this.callback = paramProgressCallback;
    }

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

    public synchronized void write(int paramInt)
            throws IOException
    {
        // The check comes before writing, so an interrupted thread's bytes are neither written nor
        // counted; it also clears the interrupt flag.
        if (Thread.interrupted()) {
            throw new HttpCancelIOException();
        }
        super.write(paramInt);
        // A single-byte write counts as one byte whatever its value.
        reportBytes(1);
    }

    public synchronized void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws IOException
    {
        if (Thread.interrupted()) {
            throw new HttpCancelIOException();
        }
        super.write(paramArrayOfByte, paramInt1, paramInt2);
        // Counts bytes accepted into the buffer, which may not yet have reached the wrapped
        // stream; write(buf, 10, 4096) reports 4096, and a zero length reports nothing.
        reportBytes(paramInt2);
    }
}
