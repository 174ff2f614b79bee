/*
 * Single-method contract whose implementers act when release is called.
 */
package com.huawei.appgallery.quicknotekit;

public interface Releasable {
    void release();
}
