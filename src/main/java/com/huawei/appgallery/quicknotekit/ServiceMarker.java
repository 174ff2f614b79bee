/*
 * Declares an empty interface with no methods for types to implement as a marker.
 */
package com.huawei.appgallery.quicknotekit;

public interface ServiceMarker {}
