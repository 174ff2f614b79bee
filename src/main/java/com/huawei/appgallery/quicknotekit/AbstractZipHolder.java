package com.huawei.appgallery.quicknotekit;

import net.lingala.zip4j.model.k;

public abstract class AbstractZipHolder {

    protected k zipModel;

    /**
     * Keeps the given model reference as is, for subclasses to read and change.
     */
    protected AbstractZipHolder(k zipModel) {
        this.zipModel = zipModel;
    }
}
