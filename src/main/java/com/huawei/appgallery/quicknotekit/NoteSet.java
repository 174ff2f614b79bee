package com.huawei.appgallery.quicknotekit;

import java.util.Set;

/**
 * A Set that is also a NoteCollection and MarkerInterface4, adding no members of its own.
 */
public interface NoteSet<E> extends Set<E>, NoteCollection<E>, MarkerInterface4 {
}
