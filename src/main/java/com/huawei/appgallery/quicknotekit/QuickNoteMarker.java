/*
 * Declares no members, so implementing it only tags a type.
 */
package com.huawei.appgallery.quicknotekit;

public interface QuickNoteMarker {
}
