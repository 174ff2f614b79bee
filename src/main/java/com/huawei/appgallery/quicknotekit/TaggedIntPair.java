package com.huawei.appgallery.quicknotekit;

/**
 * Serialised as a four-element sequence: version, start, end, entries. b() writes these in the
 * same order the private constructor reads indexes 0–3, so the two must change together.
 */
public class TaggedIntPair extends org.bouncycastle.asn1.ASN1Object {
    private final org.bouncycastle.asn1.ASN1Integer version;
    private final int start;
    private final int end;
    private final Asn1Entries entries;

    public TaggedIntPair(int start, int end, Asn1Entries entries) {
        // Instances built here always carry version 0.
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.start = start;
        this.end = end;
        this.entries = entries;
    }

    private TaggedIntPair(org.bouncycastle.asn1.ASN1Sequence sequence) {
        this.version = org.bouncycastle.asn1.ASN1Integer.a(sequence.a(0));
        this.start = org.bouncycastle.asn1.ASN1Integer.a(sequence.a(1)).i();
        this.end = org.bouncycastle.asn1.ASN1Integer.a(sequence.a(2)).i();
        this.entries = Asn1Entries.getInstance(sequence.a(3));
    }

    /**
     * Returns an existing instance unchanged and null for null. Anything else is parsed with s.a.
     */
    public static TaggedIntPair getInstance(Object obj) {
        if (obj instanceof TaggedIntPair) {
            return (TaggedIntPair) obj;
        } else if (obj != null) {
            return new TaggedIntPair(org.bouncycastle.asn1.ASN1Sequence.a(obj));
        } else {
            return null;
        }
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive b() {
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector();
        vector.a(this.version);
        vector.a(new org.bouncycastle.asn1.ASN1Integer(this.start));
        vector.a(new org.bouncycastle.asn1.ASN1Integer(this.end));
        vector.a(this.entries);
        return new org.bouncycastle.asn1.DERSequence(vector);
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public Asn1Entries getEntries() {
        return this.entries;
    }
}
