/*
 * Marker interface: an Iterable of T that adds no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

public interface ItemIterable<T> extends Iterable<T> {
}
