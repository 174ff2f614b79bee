package com.huawei.appgallery.quicknotekit;

/**
 * Hands out data that can be read again from its start on every load.
 *
 * @param <T> the type of the data
 */
public interface DataLoader<T> {
    /**
     * The data, set back to its start.
     */
    T load();

    /**
     * Frees what the loader holds.
     */
    void release();

    /**
     * Builds loaders for data of one type.
     *
     * @param <T> the type of the data
     */
    interface LoaderFactory<T> {
        DataLoader<T> createLoader(T data);

        Class<T> getLoaderType();
    }
}
