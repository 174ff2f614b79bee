package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

/**
 * Zip output stream whose processor is a no-op. createProcessor ignores the raw stream, the
 * parameters and the password, and returns a fresh PassThroughEncryptor each time.
 */
class ZipEncryptingWriter extends ZipOutputStreamBase<ZipEncryptingWriter.PassThroughEncryptor> {

    public ZipEncryptingWriter(ZipEntryInfo info,
                               ZipParameters zipParameters,
                               char[] password) throws IOException, ZipException {
        super(info, zipParameters, password);
    }

    @Override
    protected PassThroughEncryptor createProcessor(OutputStream raw, ZipParameters zipParameters, char[] password) {
        return new PassThroughEncryptor();
    }

    static class PassThroughEncryptor implements ZipDataReader {
        @Override
        public int read(byte[] b, int off, int len) {
            // Leaves the buffer untouched and reports all len bytes as handled, whatever off is.
            return len;
        }
    }

}
