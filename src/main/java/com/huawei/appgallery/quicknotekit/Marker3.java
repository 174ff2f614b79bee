/*
 * An empty interface with no methods; implementing it only adds a type that other code can check
 * for or accept.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker3 {
}
