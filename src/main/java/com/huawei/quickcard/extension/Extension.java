package com.huawei.quickcard.extension;

/**
 * Marker interface for extension types.
 */
public interface Extension {
}
