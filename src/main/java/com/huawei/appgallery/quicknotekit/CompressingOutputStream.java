package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the entry compressors: what a subclass writes after compressing goes on to the zip entry
 * stream, and finishing an entry finishes that stream's entry.
 */
abstract class CompressingOutputStream extends OutputStream {
    private final ZipOutputStreamBase zipOutputStream;

    CompressingOutputStream(ZipOutputStreamBase zipOutputStream) {
        this.zipOutputStream = zipOutputStream;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b});
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        zipOutputStream.write(b, off, len);
    }

    /**
     * Ends the current entry on the zip entry stream.
     */
    public void finishEntry() throws IOException {
        zipOutputStream.flushStream();
    }

    @Override
    public void close() throws IOException {
        zipOutputStream.close();
    }
}
