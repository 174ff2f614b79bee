/*
 * CurveProvider implementation whose constructor accepts a field element and ignores it.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;

public class DefaultProvider
        implements CurveProvider {
    public DefaultProvider(ECFieldElement curve) {
    }
}
