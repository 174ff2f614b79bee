/*
 * Declares an empty interface with no methods; implementing it adds no behaviour.
 */
package com.huawei.appgallery.quicknotekit;

public interface MarkerInterface3 {
}
