/*
 * OutputStream that forwards writes to a ZipEntryInfo. The three-argument write first passes the
 * bytes to a processor built by the subclass. createProcessor is called from this constructor, so
 * in a subclass it runs before that subclass's own field initializers.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

abstract class ZipOutputStreamBase<T extends ZipDataReader> extends OutputStream {
    private ZipEntryInfo zipOutput;
    private T processor;
    
    public ZipOutputStreamBase(ZipEntryInfo info, ZipParameters param,
                               char[] password) throws IOException, ZipException {
        this.zipOutput = info;
        // The processor is built over the same ZipEntryInfo that receives the writes.
        this.processor = createProcessor(info, param, password);
    }
    
    protected abstract T createProcessor(OutputStream output, ZipParameters param,
                                         char[] password)
            throws IOException, ZipException;
    
    public void writeBytes(byte[] tmpBuff) throws IOException {
        // Goes straight to the output without passing through the processor.
        zipOutput.write(tmpBuff);
    }
    
    public void flushStream() throws IOException {
        zipOutput.flushStream();
    }
    
    @Override
    public void close() throws IOException {
        zipOutput.close();
    }
    
    protected T getProcessor() {
        return processor;
    }
    
    public long getBytesWritten() {
        return zipOutput.getBytesWritten();
    }
    
    @Override
    public void write(int b) throws IOException {
        zipOutput.write(b);
    }
    
    @Override
    public void write(byte[] b) throws IOException {
        zipOutput.write(b);
    }
    
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // The processor sees the bytes before they reach the output; write(int) and write(byte[])
        // skip it.
        processor.read(b, off, len);
        zipOutput.write(b, off, len);
    }
}
