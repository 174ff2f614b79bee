/*
 * Decodes a fixed header from a BinaryFileReader at construction, reading big- or little-endian
 * values at fixed byte offsets into inherited fields. It then serves as the shared context for the
 * frame, segment and header readers it creates, each of which receives the same reader and this
 * decoder.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FontReader extends ReaderTypes.Decoder {

    private final BinaryFileReader dataReader;

    public FontReader(boolean isBig, BinaryFileReader dataReader) throws IOException {
        // The byte-order flag is also kept in the inherited finished field.
        this.finished = isBig;
        this.dataReader = dataReader;

        // 读入必要的信息
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // One 4-byte buffer is reused for every read, large enough for the int fields.
        buffer.order(isBig ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        dataReader.readShort(buffer, 16L);

        // position and size come from 4-byte ints at offsets 28 and 32; depth, width and height
        // come from 2-byte values at 42, 44 and 46.
        this.position = dataReader.readInt(buffer, 28L);

        this.size = dataReader.readInt(buffer, 32L);

        this.depth = dataReader.readShort(buffer, 42L);
        this.width = dataReader.readShort(buffer, 44L);
        this.height = dataReader.readShort(buffer, 46L);

        dataReader.readShort(buffer, 48L);
        dataReader.readShort(buffer, 50L);
    }

    @Override
    public ReaderTypes.Frame readFrame(long offset, int length) throws IOException {
        return new FatArchEntry(dataReader, this, offset, length);
    }

    @Override
    public ReaderTypes.Segment readSegment(long offset) throws IOException {
        return  new HeaderEntry(dataReader, this, offset);
    }

    @Override
    public ReaderTypes.Header readHeader(int code) throws IOException {
        return new EntryOffsetReader(dataReader, this, code);
    }
}
