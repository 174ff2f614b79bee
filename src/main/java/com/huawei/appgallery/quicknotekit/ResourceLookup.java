/*
 * Fetches strings by numeric id or by name, and reports a count.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResourceLookup {
    String getStringById(int id);

    String getStringByName(String name);

    int getCount();
}
