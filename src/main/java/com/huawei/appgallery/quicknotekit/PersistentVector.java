package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * A list that is never changed in place.
 */
public interface PersistentVector<E> extends List<E> {
}
