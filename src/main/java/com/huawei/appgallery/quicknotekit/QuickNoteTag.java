/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.huawei.appgallery.quicknotekit;

public interface QuickNoteTag {
}
