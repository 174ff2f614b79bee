/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker4 {
}
