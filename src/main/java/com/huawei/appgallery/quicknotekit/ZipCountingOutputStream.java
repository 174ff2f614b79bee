package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;

/**
 * Wraps a stream and counts the bytes passed to it. When the target is a SplitZipStream, position
 * and split data come from that stream instead.
 */
public class ZipCountingOutputStream extends OutputStream implements ContentSource {

    private OutputStream out;
    private long bytesWritten = 0;

    public ZipCountingOutputStream(OutputStream out){
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        // Single bytes go through the array overload so every write is counted in one place.
        write(new byte[]{(byte) b});
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b,0,b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b,off,len);
        // The count only grows after the delegate write returns, so a throwing write leaves it
        // unchanged.
        bytesWritten += len;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public long readLength() throws IOException {
        return out instanceof SplitZipStream ?
                ((SplitZipStream) out).getFilePosition() : bytesWritten;
    }

    @Override
    public int available() {
        // Reports the split part count, not readable bytes. Returns 0 unless the target is a
        // SplitZipStream in split mode.
        return isZipOpen() ? ((SplitZipStream) out).getPartCount() : 0;
    }

    public boolean isZipOpen(){
        return out instanceof SplitZipStream && ( ((SplitZipStream) out).isSplit() );
    }

    public long getFileOffset() throws IOException {
        return out instanceof SplitZipStream ? ((SplitZipStream) out).getFilePosition() : bytesWritten;
    }

    public long getOutputCount() throws IOException {
        return out instanceof SplitZipStream ? ((SplitZipStream) out).getFilePosition() : bytesWritten;
    }

    public long getSplitLength() {
        return isZipOpen() ? ((SplitZipStream) out).getSplitLength() : 0;
    }

    public boolean tryWriteInt(int value) throws ZipException {
        // Returns false without writing when the target is not a split SplitZipStream.
        return isZipOpen() ? ((SplitZipStream) out).prepareWrite(value) : false;
    }
}
