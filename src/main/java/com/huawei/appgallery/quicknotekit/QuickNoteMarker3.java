package com.huawei.appgallery.quicknotekit;

/**
 * Declares nothing; implementing it only tags the type.
 */
public interface QuickNoteMarker3 {
    // marker interface without methods
}
