package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered queue of {@link ImageHeaderParser} that can be used to parse metadata in
 * images.
 */
public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList<>();

    /**
     * Returns the backing list itself, so callers see later additions; the lock covers only this
     * call, not iteration.
     */
    public synchronized List<ImageHeaderParser> getParsers() {
        return parsers;
    }

    /**
     * Parsers are kept in insertion order.
     */
    public synchronized void addParser(ImageHeaderParser parser) {
        parsers.add(parser);
    }
}
