package com.huawei.appgallery.quicknotekit;

public class DefaultProvider
        implements CurveProvider {
    /**
     * The curve argument is ignored; the provider keeps no state.
     */
    public DefaultProvider(CurveConfig curve) {
    }
}
