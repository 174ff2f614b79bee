package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members and relies on whatever NoteViewDelegate provides by default.
 */
public class DefaultDialogListener implements NoteViewDelegate {
}
