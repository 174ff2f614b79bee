/*
 * Reads one table entry of two 4-byte integers, offset then length, located 8 bytes per index
 * after pos. The integers are read big-endian when header.finished is true and little-endian
 * otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FatArchEntry extends ReaderTypes.Frame {
    /**
     * Read a new entry.
     */
    public FatArchEntry(BinaryFileReader file, ReaderTypes.Decoder header, long pos, int index) throws IOException {
        // read offset and length, each four bytes
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(header.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Example: pos 100 and index 2 read the offset at 116 and the length at 120.
        long offset = pos + index * 8;
        this.offset = file.readInt(buf, offset);
        this.length = file.readInt(buf, offset + 4);
    }
}
