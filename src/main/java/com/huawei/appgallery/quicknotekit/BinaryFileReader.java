package com.huawei.appgallery.quicknotekit;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads unsigned values of a binary file at given offsets, in the byte order of the buffer passed
 * in. The header and table readers take their fields from it.
 */
public class BinaryFileReader implements Closeable {
    private final FileInputStream inputStream;

    private final FileChannel channel;

    public BinaryFileReader(File file) throws IOException {
        this.inputStream = new FileInputStream(file);
        this.channel = inputStream.getChannel();
    }

    /**
     * The unsigned 2-byte value at offset.
     */
    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    /**
     * The unsigned 4-byte value at offset.
     */
    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /**
     * The 8-byte value at offset.
     */
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long position = offset;
        while (buffer.remaining() > 0) {
            int count = channel.read(buffer, position);
            if (count == -1) {
                throw new EOFException("end of file at " + position);
            }
            position += count;
        }
        buffer.position(0);
    }

    @Override
    public void close() throws IOException {
        channel.close();
        inputStream.close();
    }
}
