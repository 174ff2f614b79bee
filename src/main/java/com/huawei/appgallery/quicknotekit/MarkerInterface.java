/*
 * Empty interface with no methods. Implementing it only tags a type.
 */
package com.huawei.appgallery.quicknotekit;

public interface MarkerInterface {
}
