package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.Enumeration;

public class AlgorithmPayload
        extends org.bouncycastle.asn1.m {
    private Asn1Entries      algorithm;
    private org.bouncycastle.asn1.p0 payload;

    /**
     * The payload is built from the object's encoding, which can throw IOException.
     */
    public AlgorithmPayload(Asn1Entries algorithm, org.bouncycastle.asn1.e         object)
            throws IOException {
        this.payload = new org.bouncycastle.asn1.p0(object);
        this.algorithm = algorithm;
    }

    public AlgorithmPayload(Asn1Entries algorithm, byte[]        bytes) {
        this.payload = new org.bouncycastle.asn1.p0(bytes);
        this.algorithm = algorithm;
    }

    /**
     * Exactly two elements are required. They are read in order: algorithm first, then payload.
     */
    public AlgorithmPayload(org.bouncycastle.asn1.s sequence) {
        if (sequence.i() != 2) {
            throw new IllegalArgumentException("Bad sequence size: "
                    + sequence.i());
        }

        Enumeration e = sequence.h();

        algorithm = Asn1Entries.getInstance(e.nextElement());
        payload = org.bouncycastle.asn1.p0.a(e.nextElement());
    }

    /**
     * Returns an existing instance unchanged and null for null. Anything else must parse as a
     * two-element sequence.
     */
    public static AlgorithmPayload getInstance(Object obj) {
        if (obj instanceof AlgorithmPayload) {
            return (AlgorithmPayload) obj;
        } else if (obj != null) {
            return new AlgorithmPayload(org.bouncycastle.asn1.s.a(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.r b() {
        // The write order must match the read order in the sequence constructor: algorithm, then
        // payload.
        org.bouncycastle.asn1.f v = new org.bouncycastle.asn1.f(2);

        v.a(algorithm);
        v.a(payload);

        return new org.bouncycastle.asn1.c1(v);
    }

    public Asn1Entries getAlgorithm() {
        return algorithm;
    }

    public org.bouncycastle.asn1.p0 getPayload() {
        return payload;
    }

    public org.bouncycastle.asn1.r getParsedValue()
            throws IOException {
        return org.bouncycastle.asn1.r.a(payload.i());
    }
}
