/*
 * Reads one 16-byte table entry from a binary file as an offset and a length, each an 8-byte
 * value. The decoder's finished flag selects big-endian order; otherwise little-endian is used.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryPair extends ReaderTypes.Frame {

    public EntryPair(BinaryFileReader dataSource, ReaderTypes.Decoder decoder, long tableOffset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(decoder.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // each entry is two 8-byte values
        long entryOffset = ((long) (index * 16)) + tableOffset;
        this.offset = dataSource.readLong(buffer, entryOffset);
        this.length = dataSource.readLong(buffer, entryOffset + 8);
    }
}
