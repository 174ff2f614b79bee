package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * A decoded resource that is the data itself; it holds nothing to release.
 */
public class DataWrapper<T> extends SimpleResource<T> {
    public DataWrapper(T data) {
        super(data);
    }
}
