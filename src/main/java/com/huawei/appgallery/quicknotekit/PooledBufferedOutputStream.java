/*
 * Buffers writes in a byte array borrowed from an ObjectCache2 pool and passes them to the wrapped
 * stream in blocks no larger than that array. Bytes collect at position until the array fills or
 * flush is called. close flushes, closes the wrapped stream and returns the array to the pool,
 * leaving buffer null so the stream cannot be written again.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    private byte[] buffer;
    private int position;
    private final OutputStream out;
    private ObjectCache2 pool;

    public PooledBufferedOutputStream(OutputStream out, ObjectCache2 pool2) {
        // The public constructor asks the pool for a 65536-byte array.
        this(out, pool2, 65536);
    }

    PooledBufferedOutputStream(OutputStream out2, ObjectCache2 pool2, int size) {
        out = out2;
        pool = pool2;
        buffer = pool2.get(size, byte[].class);
    }

    private void flushBuffer() throws IOException {
        if (position > 0) {
            out.write(buffer, 0, position);
            position = 0;
        }
    }

    private void flushIfFull() throws IOException {
        if (position == buffer.length) {
            flushBuffer();
        }
    }

    private void releaseBuffer() {
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // The nested finally blocks make out.close() and releaseBuffer run even when flush or
            // close throws.
            flush();
        } finally {
            try {
                out.close();
            } finally {
                releaseBuffer();
            }
        }
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        buffer[position] = (byte) oneByte;
        position++;
        flushIfFull();
    }

    @Override
    public void write(byte[] buffer2) throws IOException {
        write(buffer2, 0, buffer2.length);
    }

    @Override
    public void write(byte[] buffer2, int offset, int count) throws IOException {
        int offset2 = 0;
        do {
            int bytesWritten = count - offset2;
            int currentOffset = offset + offset2;
            // Only an empty buffer and a chunk of at least the buffer size go straight to out.
            // With a 65536 buffer: position 0 and count 100000 bypass the buffer, while position
            // 100 copies 65436 bytes, flushes, and then buffers the last 34564.
            if (position != 0 || bytesWritten < buffer.length) {
                int bytesToBuffer = Math.min(bytesWritten, buffer.length - position);
                System.arraycopy(buffer2, currentOffset, buffer, position, bytesToBuffer);
                position += bytesToBuffer;
                offset2 += bytesToBuffer;
                flushIfFull();
            } else {
                out.write(buffer2, currentOffset, bytesWritten);
                return;
            }
        } while (offset2 < count);
    }
}
