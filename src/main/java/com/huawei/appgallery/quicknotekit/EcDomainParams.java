package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Passes the curve, point, both integers and the byte array unchanged to KeyParamSpec.
 */
public class EcDomainParams extends KeyParamSpec {
    public EcDomainParams(String str, jw3 eCCurve, ECPoint2 eCPoint, BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr) {
        super(eCCurve, eCPoint, bigInteger, bigInteger2, bArr);
    }
}
