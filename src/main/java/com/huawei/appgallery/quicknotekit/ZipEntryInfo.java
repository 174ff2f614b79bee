package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The data of one zip entry on its way to the archive stream: counts the bytes written for this
 * entry. flushStream ends the entry; writing after that is refused. Closing it leaves the archive
 * stream open for the entries that follow.
 */
class ZipEntryInfo extends OutputStream {
    private final OutputStream archiveStream;

    private long bytesWritten;

    private boolean ended;

    ZipEntryInfo(OutputStream archiveStream) {
        this.archiveStream = archiveStream;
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
        if (ended) {
            throw new IllegalStateException("the zip entry is already ended");
        }
        archiveStream.write(b, off, len);
        bytesWritten += len;
    }

    /**
     * Ends the entry and flushes what was written for it.
     */
    public void flushStream() throws IOException {
        ended = true;
        archiveStream.flush();
    }

    public long getBytesWritten() {
        return bytesWritten;
    }
}
