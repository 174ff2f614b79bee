/*
 * Contract for objects that can return themselves to an initial state.
 */
package com.huawei.appgallery.drive.docs.api;

public interface Resettable {

    void reset();
}
