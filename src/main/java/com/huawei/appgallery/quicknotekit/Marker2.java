/*
 * Declares no methods, so a class that implements it takes on the type alone.
 */
package com.huawei.appgallery.quicknotekit;

public interface Marker2 {
}
