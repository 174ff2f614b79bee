/*
 * Contract for components that perform setup in a single init call.
 */
package com.huawei.appgallery.deskcard.api;

public interface Initializer {
    void init();
}
