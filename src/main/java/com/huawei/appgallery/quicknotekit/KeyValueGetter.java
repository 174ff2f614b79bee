package com.huawei.appgallery.quicknotekit;

public interface KeyValueGetter {

    /**
     * To get the key value object
     * @param key 为key信息
     * @return value of the key object
     */
    Object get(String key);
}
