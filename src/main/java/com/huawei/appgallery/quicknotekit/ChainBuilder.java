/*
 * Builder contract whose append and put calls return a ChainBuilder, so calls can be chained.
 */
package com.huawei.appgallery.quicknotekit;

public interface ChainBuilder {
    ChainBuilder append(ChainBuilder other);

    ChainBuilder put(String key, String value);

    void setEntry(LogRecord logRecord, int index, String text);

    void setName(String name);
}
