/*
 * Eager singleton, created at class load and returned by every getInstance call; the private
 * constructor prevents other instances.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The single ProvidedService of the process.
 */
public final class ProvidedServiceImpl implements ProvidedService {
    private static final ProvidedServiceImpl INSTANCE = new ProvidedServiceImpl();

    private ProvidedServiceImpl() {
    }

    public static ProvidedServiceImpl getInstance() {
        return INSTANCE;
    }
}
