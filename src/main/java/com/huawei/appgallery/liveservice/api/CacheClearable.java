/*
 * Lets an implementer discard whatever data it has cached.
 */
package com.huawei.appgallery.liveservice.api;

public interface CacheClearable {
    void clearCachedData();
}
