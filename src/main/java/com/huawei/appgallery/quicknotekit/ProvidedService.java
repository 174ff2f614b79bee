package com.huawei.appgallery.quicknotekit;

/**
 * The service that ServiceProvider hands out.
 */
public interface ProvidedService {
}
