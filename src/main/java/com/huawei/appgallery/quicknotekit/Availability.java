package com.huawei.appgallery.quicknotekit;

/**
 * Single check for whether something can be used now.
 */
public interface Availability
{
    /**
     * @return true, if available.
     */
    boolean isAvailable();
}
