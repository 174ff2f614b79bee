/*
 * Empty interface with no members, so implementing it adds no behavior.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker5 {
}
