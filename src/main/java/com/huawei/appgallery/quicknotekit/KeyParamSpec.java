/*
 * Holds an elliptic curve and a point as a parameter spec whose equality and hash depend on both.
 * The point is normalized on construction, so equal points compare equal whatever coordinates they
 * arrived in.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * 由曲线和规范化后的点组成的参数规格
 */
public class KeyParamSpec implements AlgorithmParameterSpec {
    private ECCurve key;
    private  ECPoint parameters;

    public KeyParamSpec(ECCurve key, ECPoint parameters, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.key = key;
        // normalize gives the affine form, so specs built from the same point in different
        // projective coordinates still match.
        this.parameters = parameters.normalize();
    }

    public ECCurve getKey() {
        return this.key;
    }

    public  ECPoint getParameters() {
        return parameters;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyParamSpec)) {
            return false;
        } else {
            KeyParamSpec s = (KeyParamSpec) obj;
            // Compares with the typed equals(ECCurve) and equals(ECPoint) on the curve and the point.
            return this.getKey().equals(s.getKey()) && this.getParameters().equals(s.getParameters());
        }
    }

    @Override
    public int hashCode() {
        // XORing the two hashes keeps hashCode consistent with equals, which compares the same two
        // fields.
        return this.getKey().hashCode() ^ this.getParameters().hashCode();
    }
}
