/*
 * Maps keys of type T to CardDataProvider instances in a HashMap.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

import java.util.HashMap;
import java.util.Map;

public class CardDataProviderMap<T> {
    Map<T, CardDataProvider> providers = new HashMap();

    public CardDataProvider registerProvider(T t, CardDataProvider cardDataProvider) {
        // Replaces any provider already held for the key and returns that earlier one, or null if
        // there was none.
        return providers.put(t, cardDataProvider);
    }
}
