/*
 * Subinterface of NoteCollection that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

public interface ObservableList<E> extends NoteCollection<E> {
}
