/*
 * Single-method contract for objects that can be told to refresh themselves.
 */
package com.huawei.appgallery.quicknotekit;

public interface Refreshable2 {

    void refresh();

}
