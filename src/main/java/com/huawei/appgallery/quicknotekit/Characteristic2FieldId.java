package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Holds a field type and its parameters. Every constructor sets both fields, so toASN1Primitive() always encodes
 * two non-null elements.
 */
public class Characteristic2FieldId
    extends org.bouncycastle.asn1.ASN1Object
    implements X962FieldTypes
{
    private ASN1ObjectIdentifier fieldType;
    private ASN1Primitive fieldParams;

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
        fieldType = oidArc12;

        org.bouncycastle.asn1.ASN1EncodableVector vec = new ASN1EncodableVector(3);
        vec.add(new ASN1Integer(m));

        // k2 == 0 selects the single-term form. For example, (m, 2, 0, 0) encodes only k1, while
        // (m, 2, 0, 5) is rejected.
        if (k2 == 0)
        {
            if (k3 != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            vec.add(oidArc12_3_2);
            vec.add(new ASN1Integer(k1));
        }
        else
        {
            // Both comparisons are strict, so (1, 3, 5) is accepted but (3, 3, 5) and (1, 4, 2)
            // throw.
            if (k2 <= k1 || k3 <= k2)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            vec.add(oidArc12_3_3);

            org.bouncycastle.asn1.ASN1EncodableVector  pentanomial = new ASN1EncodableVector(3);
            pentanomial.add(new ASN1Integer(k1));
            pentanomial.add(new ASN1Integer(k2));
            pentanomial.add(new ASN1Integer(k3));

            vec.add(new DERSequence(pentanomial));
        }

        fieldParams = new DERSequence(vec);
    }

    /**
     * Prime field given by its prime.
     */
    public Characteristic2FieldId(
        BigInteger primeP)
    {
        fieldType = oidArc11;
        // A prime field's parameters are the prime itself, not a nested vector as in the
        // characteristic-two case.
        fieldParams = new ASN1Integer(primeP);
    }

    /**
     * Encodes the field type and its parameters as a sequence.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector  vec = new ASN1EncodableVector(2);

        vec.add(fieldType);
        vec.add(fieldParams);

        return new DERSequence(vec);
    }
}
