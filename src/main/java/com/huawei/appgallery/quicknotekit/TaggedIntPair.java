/*
 * Encodes and decodes an ASN.1 SEQUENCE of a version INTEGER, a start INTEGER, an end INTEGER and
 * an AlgorithmIdentifier, in that order. The public constructor always sets version 0, while the
 * parsing constructor keeps whatever version the input holds. toASN1Primitive writes the four
 * fields in the same order the parsing constructor reads them, so an encoded value parses back to
 * equal start, end and identifier.
 */
package com.huawei.appgallery.quicknotekit;

public class TaggedIntPair extends org.bouncycastle.asn1.ASN1Object {
    private final org.bouncycastle.asn1.ASN1Integer version;
    private final int start;
    private final int end;
    private final org.bouncycastle.asn1.x509.AlgorithmIdentifier entries;

    public TaggedIntPair(int start, int end, org.bouncycastle.asn1.x509.AlgorithmIdentifier entries) {
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.start = start;
        this.end = end;
        this.entries = entries;
    }

    private TaggedIntPair(org.bouncycastle.asn1.ASN1Sequence sequence) {
        this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(0));
        // intValueExact throws when the encoded integer does not fit in an int, so out-of-range
        // start or end values fail parsing instead of being truncated.
        this.start = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(1)).intValueExact();
        this.end = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(2)).intValueExact();
        // The sequence must have at least four elements; only the first four are read.
        this.entries = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(sequence.getObjectAt(3));
    }

    /**
     * Returns an existing instance unchanged and null for null. Anything else is parsed as a sequence.
     */
    public static TaggedIntPair getInstance(Object obj) {
        if (obj instanceof TaggedIntPair) {
            return (TaggedIntPair) obj;
        } else if (obj != null) {
            return new TaggedIntPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        } else {
            return null;
        }
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector();
        vector.add(this.version);
        vector.add(new org.bouncycastle.asn1.ASN1Integer(this.start));
        vector.add(new org.bouncycastle.asn1.ASN1Integer(this.end));
        vector.add(this.entries);
        return new org.bouncycastle.asn1.DERSequence(vector);
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public org.bouncycastle.asn1.x509.AlgorithmIdentifier getEntries() {
        return this.entries;
    }
}
