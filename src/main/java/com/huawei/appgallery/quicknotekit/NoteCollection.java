package com.huawei.appgallery.quicknotekit;

import java.util.Collection;

/**
 * A collection of notes.
 */
public interface NoteCollection<E> extends Collection<E> {
}
