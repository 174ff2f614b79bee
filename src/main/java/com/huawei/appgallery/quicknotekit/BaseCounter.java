/*
 * Base configuration type whose protected constructor passes false to BaseConfig.
 */
package com.huawei.appgallery.quicknotekit;

public class BaseCounter extends BaseConfig {
    protected BaseCounter() {
        super(false);
    }

    public int getCount() {
        throw null;
    }
}
