package com.huawei.appgallery.quicknotekit;

import net.lingala.zip4j.model.ZipModel;

public abstract class AbstractZipHolder {

    protected ZipModel zipModel;

    /**
     * Keeps the given model reference as is, for subclasses to read and change.
     */
    protected AbstractZipHolder(ZipModel zipModel) {
        this.zipModel = zipModel;
    }
}
