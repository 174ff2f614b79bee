/*
 * Wraps a raw input stream in a buffered stream marked at its start, so each load call rewinds and
 * returns the same stream. The nested factory builds one such loader per input stream, and all of
 * them share the factory's cache.
 */
package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream in a recyclable buffered stream so that it can be rewound.
 *
 */
public final class BufferedStreamFetcher implements  Loader2<InputStream> {
    private final RecyclableBufferedInputStream bufferedStream;

    public BufferedStreamFetcher(InputStream inputStream, ObjectCache2 cache) {
        bufferedStream = new RecyclableBufferedInputStream(inputStream, cache);
        // Marks the start with a read limit of 5 MiB (5242880 bytes). The reset in load only
        // succeeds while no more than that has been read since this mark.
        bufferedStream.mark(5242880);
    }

    @Override
    public InputStream load() throws IOException {
        bufferedStream.reset();
        return bufferedStream;
    }

    @Override
    public void release() {
        bufferedStream.release();
    }

    /**
     * releaseBuffer
     */
    public void releaseBuffer() {
        // Limits the mark to the buffer already allocated, so the buffer stops growing to keep
        // earlier bytes for a rewind.
        bufferedStream.fixMarkLimit();
    }

    public static final class StreamFetcherFactory implements Loader2.LoaderFactory<InputStream> {
        private final ObjectCache2 pool;

        public StreamFetcherFactory(ObjectCache2 pool1) {
            this.pool = pool1;
        }

        @Override
        public Loader2<InputStream> createLoader(InputStream model) {
            return new BufferedStreamFetcher(model, pool);
        }

        @Override
        public Class<InputStream> getLoaderType() {
            return InputStream.class;
        }
    }
}
