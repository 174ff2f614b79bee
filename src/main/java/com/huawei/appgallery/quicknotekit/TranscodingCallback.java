/*
 * Adds no members; it only extends BaseContract under its own type name.
 */
package com.huawei.appgallery.quicknotekit;

public interface TranscodingCallback extends BaseContract {
}
