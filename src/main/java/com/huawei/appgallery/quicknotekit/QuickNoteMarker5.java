package com.huawei.appgallery.quicknotekit;

/**
 * Interface with no members; a type can only declare it, and code can test for it with instanceof.
 */
public interface QuickNoteMarker5 {
}
