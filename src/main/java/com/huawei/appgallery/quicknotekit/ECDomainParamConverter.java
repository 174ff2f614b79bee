/*
 * Converts JCA elliptic-curve parameter specs into Bouncy Castle curves and points. When the class
 * loads, a static map is filled: each curve that NamedCurveResolver returns for a
 * CustomNamedCurves name becomes a key, and the CustomNamedCurves curve of that name is its value.
 * convertCurve builds a plain prime-field curve and, if an equal curve is in the map, returns the
 * registry curve instead. convertSpec converts the curve first and then the generator on that
 * curve, and it keeps the name when the spec is a NamedCurveParams.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;

public class ECDomainParamConverter {
    // Maps table curves to the registry's curve of the same name
    private static Map knownCurves = new HashMap();

    static {
        // Each registry name that NamedCurveResolver can resolve maps the resolved curve to the
        // registry's curve. Lookups then return the registry instance for an equal curve.
        Enumeration names = CustomNamedCurves.getNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            X9ECParameters curve2 = NamedCurveResolver.resolve(name);
            // A name that NamedCurveResolver cannot resolve is skipped, so only names known to
            // both sources get an entry.
            if (curve2 != null) {
                knownCurves.put(curve2.getCurve(), CustomNamedCurves.getByName(name).getCurve());
            }
        }

        // Curve25519 is also added under a generic Fp curve built from its characteristic, a, b,
        // order and cofactor. A plain Fp curve with those values then maps to the registry's
        // Curve25519 instance.
        X9ECParameters curve3 = CustomNamedCurves.getByName("Curve25519");
        ECCurve eCurve = curve3.getCurve();
        knownCurves.put(
                new ECCurve.Fp(
                        eCurve.getField().getCharacteristic(),
                        eCurve.getA().toBigInteger(),
                        eCurve.getB().toBigInteger(),
                        eCurve.getOrder(),
                        eCurve.getCofactor()), eCurve);
    }

    public static KeyParamSpec convertSpec(ECParameterSpec ecSpec) {
        ECCurve c = convertCurve(ecSpec.getCurve());
        // The generator must be created on the converted curve c, so the curve has to be converted
        // first.
        org.bouncycastle.math.ec.ECPoint g = convertPoint(c, ecSpec.getGenerator());
        BigInteger n = ecSpec.getOrder();
        // The JCA cofactor is an int and is widened to BigInteger to match the other parameters.
        BigInteger h = BigInteger.valueOf(ecSpec.getCofactor());
        byte[] seed = ecSpec.getCurve().getSeed();

        if (ecSpec instanceof NamedCurveParams) {
            return new EcDomainParams(((NamedCurveParams) ecSpec).getName(), c, g, n, h, seed);
        }
        return new KeyParamSpec(c, g, n, h, seed);
    }

    public static ECCurve convertCurve(EllipticCurve ellipticCurve) {
        ECField field = ellipticCurve.getField();
        BigInteger a = ellipticCurve.getA();
        ECCurve c;
        if (field instanceof ECFieldFp) {
            BigInteger p = ((ECFieldFp) field).getP();
            c = new ECCurve.Fp(p, a, ellipticCurve.getB());
            // Only prime-field curves go through the map lookup; characteristic-two curves are
            // always built new.
            if (knownCurves.containsKey(c)) {
                return (ECCurve) knownCurves.get(c);
            }
            return c;
        } else {
            ECFieldF2m f2m = (ECFieldF2m) field;
            int m = f2m.getM();
            // The code reads ks[0], ks[1] and ks[2], so the sorted array must hold at least three
            // entries.
            int[] ks = PolynomialTermSorter.sortTerms(f2m.getMidTermsOfReductionPolynomial());
            c = new ECCurve.F2m(m, ks[0], ks[1], ks[2], a, ellipticCurve.getB());
        }
        return c;
    }

    public static org.bouncycastle.math.ec.ECPoint convertPoint(ECCurve eCurve, ECPoint eCPoint) {
        // The point is built from its affine x and y coordinates on the given curve.
        return eCurve.createPoint(eCPoint.getAffineX(), eCPoint.getAffineY());
    }
}
