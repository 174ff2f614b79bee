/*
 * BaseMap subclasses whose getFilePath always throws NullPointerException when called.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class NullFilePathTask extends BaseMap {

    @Override
    public String getFilePath() {
        throw null;
    }
}
