package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members and relies on what NoteViewDelegateImpl provides.
 */
public class DefaultDialogListener extends NoteViewDelegateImpl {
}
