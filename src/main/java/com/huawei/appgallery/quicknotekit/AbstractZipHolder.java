package com.huawei.appgallery.quicknotekit;

import net.lingala.zip4j.model.Zip4jConfig;

public abstract class AbstractZipHolder {

    protected Zip4jConfig zipModel;

    /**
     * Keeps the given zip4j settings (buffer size, charset) as they are, for subclasses to read and change.
     */
    protected AbstractZipHolder(Zip4jConfig zipModel) {
        this.zipModel = zipModel;
    }
}
