/*
 * Single-method callback interface whose implementers get a no-argument onComplete call.
 */
package com.huawei.appgallery.quicknotekit;

public interface CompletionListener {
    void onComplete();
}
