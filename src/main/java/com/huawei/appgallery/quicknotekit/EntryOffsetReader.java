/*
 * Reads a 4-byte int into size at offset reader.size + index*reader.height + 28. The byte order is
 * big-endian when reader.finished is set, else little-endian. Example: 100 + 2*16 + 28 = 160.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryOffsetReader extends ReaderTypes.Header {
    public EntryOffsetReader(BinaryFileReader source, ReaderTypes.Decoder reader, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(reader.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.size =  source.readInt(buffer, reader.size + index*reader.height + 28L);
    }
}
