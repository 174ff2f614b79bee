/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker6 {
}
