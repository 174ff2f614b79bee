// Stands in for the ColorOS OCS SDK (com.coloros.ocs, not served) client factory, under the name the code uses (the real name is not known).
package com.coloros.ocs.base.common.api.a;

import android.content.Context;
import android.os.Looper;

import com.huawei.appgallery.quicknotekit.FeatureRequest;

/**
 * Builds the client of an OCS service for a request.
 */
public abstract class a_2 {
    public abstract f a(Context context, Looper looper, FeatureRequest request, Object options);
}
