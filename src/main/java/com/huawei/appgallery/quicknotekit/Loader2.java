/*
 * Loads a value, possibly throwing IOException, then releases it; factories create one loader per
 * source.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public interface Loader2<T> {
    T load() throws IOException;

    void release();

    public interface LoaderFactory<T> {
        Loader2<T> createLoader(T source);

        Class<T> getLoaderType();
    }
}
