package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.outputstream.SplitOutputStream;

/**
 * Wraps a stream and counts the bytes passed to it. When the target is a SplitOutputStream, position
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
        return out instanceof SplitOutputStream ?
                ((SplitOutputStream) out).getFilePointer() : bytesWritten;
    }

    @Override
    public int available() {
        // Reports the split part count, not readable bytes. Returns 0 unless the target is a
        // SplitOutputStream in split mode.
        return isZipOpen() ? ((SplitOutputStream) out).getCurrentSplitFileCounter() : 0;
    }

    public boolean isZipOpen(){
        return out instanceof SplitOutputStream && ( ((SplitOutputStream) out).isSplitZipFile() );
    }

    public long getFileOffset() throws IOException {
        return out instanceof SplitOutputStream ? ((SplitOutputStream) out).getFilePointer() : bytesWritten;
    }

    public long getOutputCount() throws IOException {
        return out instanceof SplitOutputStream ? ((SplitOutputStream) out).getFilePointer() : bytesWritten;
    }

    public long getSplitLength() {
        return isZipOpen() ? ((SplitOutputStream) out).getSplitLength() : 0;
    }

    public boolean tryWriteInt(int value) throws ZipException {
        // Returns false without writing when the target is not a split SplitOutputStream.
        return isZipOpen() ? ((SplitOutputStream) out).checkBufferSizeAndStartNextSplitFile(value) : false;
    }
}
