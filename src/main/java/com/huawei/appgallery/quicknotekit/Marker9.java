/*
 * Empty interface; implementing it adds no methods or obligations.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker9 {
}
