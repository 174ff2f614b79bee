/*
 * Supplies a MediaClient built from the given context and looper whenever the inherited factory
 * method is called; the request and options arguments are not used.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Looper;

/**
 * ColorOsClientFactory
 *
 */
public class ColorOsClientFactory extends com.coloros.ocs.base.common.api.a.a_2 {
    @Override
    public com.coloros.ocs.base.common.api.a.f a(Context context, Looper looper, FeatureRequest request, Object options) {
        return new MediaClient(context, looper);
    }
}
