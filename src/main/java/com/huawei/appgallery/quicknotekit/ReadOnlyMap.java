package com.huawei.appgallery.quicknotekit;

import java.util.Map;

/**
 * A map handed out for reading; changes go through a builder.
 */
public interface ReadOnlyMap<K, V> extends Map<K, V> {
}
