/*
 * Reads one entry of a segment table from a binary file. The entry starts at decoder.position +
 * segmentIndex * decoder.depth; for example, position 64, depth 32 and index 2 give 128. Fields
 * are read at offsets 0, 4, 8 and 20 through a 4-byte buffer, in big-endian order when
 * decoder.finished is set and little-endian otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeaderEntry extends ReaderTypes.Segment {
    public HeaderEntry(final BinaryFileReader source, ReaderTypes.Decoder decoder, long segmentIndex) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(decoder.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long position = decoder.position + (segmentIndex * decoder.depth);

        start = source.readLong(buffer, position);
        end = source.readLong(buffer, position + 4);
        flags = source.readLong(buffer, position + 8);
        length = source.readLong(buffer, position + 20);
    }
}
