/*
 * Supplies a typed list for a given product id and service card id.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface ListProvider<T> {
    List<T> provideList(String productId, String serviceCardId);
}
