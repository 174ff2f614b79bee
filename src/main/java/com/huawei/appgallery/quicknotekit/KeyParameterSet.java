/*
 * ASN.1 object holding a height, two tables of byte strings and a seed. It is DER-encoded as a
 * SEQUENCE of: version or OID, height, SEQUENCE of OCTET STRINGs, SEQUENCE of OCTET STRINGs, and a
 * SEQUENCE holding the seed OCTET STRING. The public constructor takes short arrays and converts
 * them with ArrayConversions, and the getters convert back on every call. getInstance parses an
 * encoded sequence into the same fields.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;

public class KeyParameterSet
        extends ASN1Object {


    /**
     * Both tables and the seed are kept as bytes, and the short[] forms exist only at the
     * constructor and getter boundaries.
     */
    private byte[][] firstTable;
    private byte[][] secondTable;
    private byte[] seed;
    private org.bouncycastle.asn1.ASN1Integer version;
    private org.bouncycastle.asn1.ASN1Integer height;
    /**
     * Set only when the parsed first element is not an INTEGER. The public constructor leaves it
     * null and sets version instead.
     */
    private ASN1ObjectIdentifier optionalVersion;

    public KeyParameterSet(int height, short[][] firstTable, short[][] secondTable, short[] seed)
    {
        // Newly built sets always carry version 0.
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.height = new org.bouncycastle.asn1.ASN1Integer(height);
        this.firstTable = ArrayConversions.toByteArray(firstTable);
        this.secondTable = ArrayConversions.toByteArray(secondTable);
        this.seed = ArrayConversions.toByteArray(seed);
    }

    /**
     * Expected element order: 0 is an INTEGER or OID, 1 is the height, 2 and 3 are the tables, and
     * 4 is a sequence starting with the seed. Indexes 3 and 4 are cast directly, so a non-sequence
     * there throws ClassCastException, whereas index 2 goes through getInstance.
     */
    private KeyParameterSet(ASN1Sequence seq)
    {
        if (seq.getObjectAt(0) instanceof org.bouncycastle.asn1.ASN1Integer)
        {
            this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0));
        }
        else
        {
            this.optionalVersion = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }

        this.height = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(1));
        ASN1Sequence firstTableSeq = ASN1Sequence.getInstance(seq.getObjectAt(2));

        this.firstTable = new byte[firstTableSeq.size()][];
        for (int i = 0; i < firstTableSeq.size(); i++)
        {
            this.firstTable[i] = ASN1OctetString.getInstance(firstTableSeq.getObjectAt(i)).getOctets();
        }

        ASN1Sequence secondTableSeq = (ASN1Sequence) seq.getObjectAt(3);
        this.secondTable = new byte[secondTableSeq.size()][];
        for (int i = 0; i < secondTableSeq.size(); i++)
        {
            this.secondTable[i] = ASN1OctetString.getInstance(secondTableSeq.getObjectAt(i)).getOctets();
        }

        // Only the first element of the sequence at index 4 is read, and any further elements are
        // ignored.
        this.seed = ASN1OctetString.getInstance(((ASN1Sequence) seq.getObjectAt(4)).getObjectAt(0)).getOctets();
    }

    /**
     * An existing instance is returned as is and null gives null. Anything else must be accepted
     * by ASN1Sequence.getInstance, which throws IllegalArgumentException for objects it cannot
     * treat as a sequence.
     */
    public static KeyParameterSet getInstance(Object obj)
    {
        if (obj instanceof KeyParameterSet)
        {
            return (KeyParameterSet)obj;
        }
        else if (obj != null)
        {
            return new KeyParameterSet(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // Writes whichever of version or the OID is set. This mirrors the parser's choice, so a
        // parsed set re-encodes with the same first element.
        v.add(this.version != null ? this.version : this.optionalVersion);
        v.add(this.height);
        ASN1EncodableVector firstTableV = new ASN1EncodableVector();
        for (int i = 0; i != this.firstTable.length; i++)
        {
            firstTableV.add(new DEROctetString(this.firstTable[i]));
        }
        v.add(new DERSequence(firstTableV));
        ASN1EncodableVector secondTableV = new ASN1EncodableVector();
        for (int i = 0; i != this.secondTable.length; i++)
        {
            secondTableV.add(new DEROctetString(this.secondTable[i]));
        }
        v.add(new DERSequence(secondTableV));
        ASN1EncodableVector seedV = new ASN1EncodableVector();
        // The seed is wrapped in its own one-element SEQUENCE, matching what the parser reads at
        // index 4.
        seedV.add(new DEROctetString(this.seed));
        v.add(new DERSequence(seedV));
        return new DERSequence(v);
    }

    public short[][] getFirstTable()
    {
        return ArrayConversions.toShortArray(firstTable);
    }

    public short[] getSeed()
    {
        return ArrayConversions.toShortArray(seed);
    }

    public short[][] getSecondTable() {
        return ArrayConversions.toShortArray(secondTable);
    }

    public int getHeight() {
        // intValueExact throws ArithmeticException when the encoded height does not fit in an int.
        return this.height.intValueExact();
    }
}
