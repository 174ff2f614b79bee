package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryOffsetReader2 extends ReaderTypes.Header
{

    public EntryOffsetReader2(final BinaryFileReader dataSource,
        final ReaderTypes.Decoder decoder, int position) throws IOException
    {
        // Reads at size + position * height + 44; for example, size 64, height 56 and position 2
        // give offset 220. A finished decoder selects big-endian, otherwise little-endian.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(decoder.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // reads the 4-byte value at offset 44 of the entry at the given position
        size = dataSource.readInt(buffer, decoder.size + position * decoder.height + 44L);
    }
}
