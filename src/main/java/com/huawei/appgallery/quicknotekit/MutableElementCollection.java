/*
 * Joins NoteSet and ObservableList, and adds add and remove of one element, each returning a
 * MutableElementCollection.
 */
package com.huawei.appgallery.quicknotekit;

public interface MutableElementCollection<E> extends NoteSet<E>, ObservableList<E> {
    MutableElementCollection<E> removeElement(E obj);

    MutableElementCollection<E> addElement(E obj);
}
