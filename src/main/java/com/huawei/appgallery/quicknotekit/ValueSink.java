/*
 * Callback contract that receives one keyed value per set call.
 */
package com.huawei.appgallery.quicknotekit;

public interface ValueSink {
    void set(String key, Object value);
}
