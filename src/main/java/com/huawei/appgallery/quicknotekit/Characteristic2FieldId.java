package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.asn1.c1;
import org.bouncycastle.asn1.f;
import org.bouncycastle.asn1.k;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.r;

/**
 * Holds a field type and its parameters. Every constructor sets both fields, so b() always encodes
 * two non-null elements.
 */
public class Characteristic2FieldId
    extends org.bouncycastle.asn1.m
    implements X962FieldTypes
{
    private n fieldType;
    private r fieldParams;

    /**
     * Characteristic-two field with a single middle term k1.
     */
    public Characteristic2FieldId(
        int m,
        int k1)
    {
        this(m, k1, 0, 0);
    }

    /**
     * Characteristic-two field. With k2 == 0 (and k3 == 0) only k1 is encoded,
     * otherwise k1 &lt; k2 &lt; k3 must hold and all three are encoded.
     */
    public Characteristic2FieldId(
        int m,
        int k1,
        int k2,
        int k3)
    {
        fieldType = CHARACTERISTIC_TWO_FIELD;

        org.bouncycastle.asn1.f vec = new f(3);
        vec.a(new k(m));

        // k2 == 0 selects the single-term form. For example, (m, 2, 0, 0) encodes only k1, while
        // (m, 2, 0, 5) is rejected.
        if (k2 == 0)
        {
            if (k3 != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            vec.a(TP_BASIS);
            vec.a(new k(k1));
        }
        else
        {
            // Both comparisons are strict, so (1, 3, 5) is accepted but (3, 3, 5) and (1, 4, 2)
            // throw.
            if (k2 <= k1 || k3 <= k2)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            vec.a(PP_BASIS);

            org.bouncycastle.asn1.f  pentanomial = new f(3);
            pentanomial.a(new k(k1));
            pentanomial.a(new k(k2));
            pentanomial.a(new k(k3));

            vec.a(new c1(pentanomial));
        }

        fieldParams = new c1(vec);
    }

    /**
     * Prime field given by its prime.
     */
    public Characteristic2FieldId(
        BigInteger primeP)
    {
        fieldType = PRIME_FIELD;
        // A prime field's parameters are the prime itself, not a nested vector as in the
        // characteristic-two case.
        fieldParams = new k(primeP);
    }

    /**
     * Encodes the field type and its parameters as a sequence.
     */
    @Override
    public r b()
    {
        f  vec = new f(2);

        vec.a(fieldType);
        vec.a(fieldParams);

        return new c1(vec);
    }
}
