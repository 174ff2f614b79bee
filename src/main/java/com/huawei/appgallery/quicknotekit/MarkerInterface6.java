/*
 * Declares an empty interface, so implementing it adds no methods or behavior.
 */
package com.huawei.appgallery.quicknotekit;

public interface MarkerInterface6 {
}
