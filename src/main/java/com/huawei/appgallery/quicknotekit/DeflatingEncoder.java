/*
 * Compresses entry data with raw deflate and hands the compressed bytes to the parent stream's
 * write, in chunks no larger than the buffer. Callers write through any write overload and then
 * call finishEntry once. That call flushes the remaining output and frees the deflater, so an
 * instance serves a single entry.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.zip.Deflater;

import net.lingala.zip4j.model.enums.CompressionLevel;

class DeflatingEncoder
    extends CompressingOutputStream {

    protected Deflater deflater;
    private byte[] buffer;

    /**
     * finish marks the end of input. The loop drains all output still held by the deflater, and
     * only then does end release it and the parent complete the entry.
     */
    @Override
    public void finishEntry() throws IOException {
        if (!deflater.finished()) {
            deflater.finish();
            while (!deflater.finished()) {
                deflateChunk();
            }
        }
        deflater.end();
        super.finishEntry();
    }

    /**
     * Forwards output only when the deflater produced bytes. A zero result means it needs more
     * input or a finish call.
     */
    private void deflateChunk() throws IOException {
        int l = deflater.deflate(buffer, 0, buffer.length);
        if (l > 0) {
            super.write(buffer, 0, l);
        }
    }

    public DeflatingEncoder(ZipOutputStreamBase zipfile,
                            CompressionLevel level, int bufsize) {
        super(zipfile);
        // Passing true for nowrap produces raw deflate data, without the zlib header and checksum.
        // The level comes from the chosen compression level.
        deflater = new Deflater(level.getLevel(), true);
        buffer = new byte[bufsize];
    }

    @Override
    public void write(int i) throws IOException {
        write(new byte[]{(byte)i}, 0, 1);
    }

    @Override
    public void write(byte b[])
        throws IOException {
        write(b, 0, b.length);
    }

    /**
     * setInput only stages the bytes. Deflating until needsInput is true consumes all of them, so
     * the caller may reuse its array once this returns.
     */
    @Override
    public void write(byte b[], int offset, int length)
        throws IOException {
        deflater.setInput(b, offset, length);
        while (!deflater.needsInput())
            deflateChunk();
    }
}
