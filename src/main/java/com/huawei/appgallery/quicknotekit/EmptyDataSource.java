/*
 * A ListStore base that holds nothing: query returns a fresh empty list for any arguments, and
 * save discards its input.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public abstract class EmptyDataSource<T> implements ListStore<T> {
    @Override
    public List<T> query(String param, String profile) {
        return new ArrayList<T>();
    }

    @Override
    public void save(List<T> dataList) {
        // do nothing
    }
}
