/*
 * Contract for objects that report a name string through getName.
 */
package com.huawei.appgallery.quicknotekit;

public interface NamedItem {
    String getName();
}
