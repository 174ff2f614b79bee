/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker11 {
}
