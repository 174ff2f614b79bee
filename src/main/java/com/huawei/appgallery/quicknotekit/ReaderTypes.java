/*
 * Declares abstract shapes for reading a sectioned source: a Decoder with size, position and
 * dimension fields plus methods to read a header by index, a frame by offset and count, and a
 * segment by offset.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public interface ReaderTypes {
    abstract class Decoder {
        public boolean finished;
        public int width;
        public int height;
        public int depth;
        public long size;
        public long position;

        public abstract Header readHeader(int index) throws IOException;

        public abstract Frame readFrame(long offset, int count) throws IOException;

        public abstract Segment readSegment(long offset) throws IOException;
    }
    abstract class Header {
        public long size;
    }
    abstract class Frame {
        public long offset;
        public long length;
    }
    /**
     * The start, end and length fields are separate and are not kept in step with each other here.
     */
    abstract class Segment {
        public long start;
        public long end;
        public long length;
        public long flags;
    }
}
