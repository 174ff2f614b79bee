/*
 * Contract for something that opens an okio Source, which may fail with IOException, and can be
 * released.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public interface StreamProvider {

    void release();

    okio.Source openStream() throws IOException;
}
