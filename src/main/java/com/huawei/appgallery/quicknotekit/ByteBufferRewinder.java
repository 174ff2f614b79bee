package com.huawei.appgallery.quicknotekit;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Hands out the same buffer on every load, rewound to position 0 with its limit unchanged. release
 * has nothing to free.
 */
public class ByteBufferRewinder implements DataLoader<ByteBuffer> {

    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    /**
     * The cast to Buffer calls Buffer.position, avoiding the ByteBuffer override added in Java 9
     * that fails on older runtimes.
     */
    @Override
    public ByteBuffer load() {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    @Override
    public void release() {
    }

    public static class ByteBufferRewinderFactory implements DataLoader.LoaderFactory<ByteBuffer> {
        @Override
        public DataLoader<ByteBuffer> createLoader(ByteBuffer byteBuffer) {
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override
        public Class<ByteBuffer> getLoaderType() {
            return ByteBuffer.class;
        }
    }
}
