package com.huawei.appgallery.quicknotekit;

/**
 * A function interface that decides whether it accepts the given CharSequence.
 */
public interface CharSequenceFilter {
    /**
     * Implementations judge only the range from startInclusive up to, but not including,
     * endExclusive.
     */
    boolean accept(CharSequence charSequence, int startInclusive, int endExclusive);
}
