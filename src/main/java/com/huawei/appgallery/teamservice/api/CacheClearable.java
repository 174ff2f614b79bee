/*
 * Single-method contract for anything that can drop its cached data.
 */
package com.huawei.appgallery.teamservice.api;

public interface CacheClearable {
    // 清除缓存数据
    void clearCachedData();
}
