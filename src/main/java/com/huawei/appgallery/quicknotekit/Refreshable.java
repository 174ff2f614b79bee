/*
 * Contract with one no-argument refresh method that returns nothing.
 */
package com.huawei.appgallery.quicknotekit;

public interface Refreshable {
    void refresh();
}
