/*
 * Contract for an object that reports a number and can be cleaned.
 */
package com.huawei.appgallery.quicknotekit;

public interface CountedResource {

    int getNumber();

    void clean();
}
