package com.huawei.appgallery.quicknotekit;

/**
 * Subinterface of QuickNoteMarker5 that declares no members of its own.
 */
public interface ProgressCallback extends QuickNoteMarker5 {
}
