/*
 * The constructor turns value's number into a field element of the given curve and passes it to a
 * new DefaultProvider.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECCurve;

public class CurvePointFactory implements ProgressCallback {
    public CurvePointFactory(ECCurve curve, BigIntValue value) {
        new DefaultProvider(curve.fromBigInteger(value.getValue()));
    }
}
