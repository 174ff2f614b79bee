/*
 * Reads one fixed-size table entry from a binary file. The byte order comes from header.finished,
 * with true meaning big-endian, and four fields are read at offsets 0, 8, 16 and 40 within the
 * entry.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeaderEntry extends ReaderTypes.Segment {
    public ElfHeaderEntry(BinaryFileReader handler, ReaderTypes.Decoder header, long index) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8);
        if (header.finished) {
            bb.order(ByteOrder.BIG_ENDIAN);
        } else {
            bb.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Entries sit back to back, depth bytes apart. For example, position 64, depth 56 and
        // index 2 give offset 176.
        long off = header.position + index * header.depth;
        start = handler.readInt(bb, off);
        end = handler.readLong(bb, off + 8);
        flags = handler.readLong(bb, off + 16);
        length = handler.readLong(bb, off + 40);
    }
}
