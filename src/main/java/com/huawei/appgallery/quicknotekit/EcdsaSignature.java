package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.c1;
import org.bouncycastle.asn1.f;
import org.bouncycastle.asn1.k;
import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.o;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.y0;

import java.math.BigInteger;

/**
 * Encodes as a sequence of version 0, then r, then s. Byte arrays are cloned on the way in and
 * out, so callers cannot change the stored values.
 */
public class EcdsaSignature extends m {
    private final byte[] rBytes;
    private final byte[] sBytes;

    private EcdsaSignature(s sequence) {
        // Any version other than 0 is rejected.
        if (!k.a(sequence.a(0)).a(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.rBytes = ArrayUtils.clone(o.a(sequence.a(1)).h());
        this.sBytes = ArrayUtils.clone(o.a(sequence.a(2)).h());
    }

    public EcdsaSignature(byte[] rBytes, byte[] sBytes) {
        this.rBytes = ArrayUtils.clone(rBytes);
        this.sBytes = ArrayUtils.clone(sBytes);
    }

    /**
     * An existing instance is returned as is; null gives null.
     */
    public static EcdsaSignature getInstance(Object obj) {
        if (obj instanceof EcdsaSignature) {
            return (EcdsaSignature) obj;
        }
        if (obj != null) {
            return new EcdsaSignature(s.a(obj));
        }
        return null;
    }

    @Override
    public r b() {
        f vector = new f();
        vector.a(new k(0L));
        vector.a(new y0(this.rBytes));
        vector.a(new y0(this.sBytes));
        return new c1(vector);
    }

    public byte[] getRBytes() {
        return ArrayUtils.clone(this.rBytes);
    }

    public byte[] getSBytes() {
        return ArrayUtils.clone(this.sBytes);
    }
}
