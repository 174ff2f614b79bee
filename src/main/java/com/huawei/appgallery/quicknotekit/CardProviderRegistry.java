package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

/**
 * Where the card lists of a screen register the providers of their card data.
 */
public class CardProviderRegistry {
    /**
     * Implemented by the screen that keeps the card data providers of its lists.
     */
    public interface Callback2 {
        void registerProvider(int marker, CardDataProvider cardProvider);
    }
}
