package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Persists a list and reads it back filtered by selection and ordered by sortOrder.
 */
public interface ListStore<T> {
    /**
     * save
     * @param items list
     */
    void save(List<T> items);

    /**
     * query
     * @return List
     */
    List<T> query(String selection, String sortOrder);
    void clear();
}
