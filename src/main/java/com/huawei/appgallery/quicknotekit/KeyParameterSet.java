package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.c1;
import org.bouncycastle.asn1.f;
import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.o;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.y0;

/**
 * Sequence layout: element 0 is a k or an n, element 1 is the height, elements 2 and 3 are the two
 * tables as sequences of byte strings, and element 4 is a sequence whose first entry is the seed.
 */
public class KeyParameterSet
        extends m {


    private byte[][] firstTable;
    private byte[][] secondTable;
    private byte[] seed;
    private org.bouncycastle.asn1.k version;
    private org.bouncycastle.asn1.k height;
    private n optionalVersion;

    /**
     * The version is always 0 here and optionalVersion stays null. The short arrays are stored as
     * bytes through ArrayConversions, and the getters convert them back.
     */
    public KeyParameterSet(int height, short[][] firstTable, short[][] secondTable, short[] seed)
    {
        this.version = new org.bouncycastle.asn1.k(0L);
        this.height = new org.bouncycastle.asn1.k(height);
        this.firstTable = ArrayConversions.toByteArray(firstTable);
        this.secondTable = ArrayConversions.toByteArray(secondTable);
        this.seed = ArrayConversions.toByteArray(seed);
    }

    /**
     * Needs at least five elements. Element 0 decides which version field is set, and the other
     * one stays null.
     */
    private KeyParameterSet(s seq)
    {
        if (seq.a(0) instanceof org.bouncycastle.asn1.k)
        {
            this.version = org.bouncycastle.asn1.k.a(seq.a(0));
        }
        else
        {
            this.optionalVersion = n.a(seq.a(0));
        }

        this.height = org.bouncycastle.asn1.k.a(seq.a(1));
        s firstTableSeq = s.a(seq.a(2));

        this.firstTable = new byte[firstTableSeq.i()][];
        for (int i = 0; i < firstTableSeq.i(); i++)
        {
            this.firstTable[i] = o.a(firstTableSeq.a(i)).h();
        }

        // Element 3 is cast directly, unlike element 2, so any non-s element here throws
        // ClassCastException.
        s secondTableSeq = (s) seq.a(3);
        this.secondTable = new byte[secondTableSeq.i()][];
        for (int i = 0; i < secondTableSeq.i(); i++)
        {
            this.secondTable[i] = o.a(secondTableSeq.a(i)).h();
        }

        // Only the first entry of element 4 is read.
        this.seed = o.a(((s) seq.a(4)).a(0)).h();
    }

    /**
     * Null gives null, and an existing instance is returned as is.
     */
    public static KeyParameterSet getInstance(Object obj)
    {
        if (obj instanceof KeyParameterSet)
        {
            return (KeyParameterSet)obj;
        }
        else if (obj != null)
        {
            return new KeyParameterSet(s.a(obj));
        }

        return null;
    }

    @Override
    public r b()
    {
        f v = new f();
        v.a(this.version != null ? this.version : this.optionalVersion);
        v.a(this.height);
        f firstTableV = new f();
        for (int i = 0; i != this.firstTable.length; i++)
        {
            firstTableV.a(new y0(this.firstTable[i]));
        }
        v.a(new c1(firstTableV));
        f secondTableV = new f();
        for (int i = 0; i != this.secondTable.length; i++)
        {
            secondTableV.a(new y0(this.secondTable[i]));
        }
        v.a(new c1(secondTableV));
        f seedV = new f();
        seedV.a(new y0(this.seed));
        v.a(new c1(seedV));
        return new c1(v);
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
        return this.height.i();
    }
}
