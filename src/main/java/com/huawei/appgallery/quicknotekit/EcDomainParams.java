/*
 * Builds a KeyParamSpec from a curve, a point, two big integers and a byte array, discarding the
 * leading String argument.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECCurve;

public class EcDomainParams extends KeyParamSpec {
    public EcDomainParams(String str, ECCurve eCCurve, ECPoint eCPoint, BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr) {
        super(eCCurve, eCPoint, bigInteger, bigInteger2, bArr);
    }
}
