/*
 * Holds hash-tree key material as byte arrays and converts it to and from a DER ASN.1 sequence of
 * seven elements. The elements are version or OID, public seeds, secret seed, public keys, root
 * hash, index, and a layer list. The public constructor narrows caller-supplied short or int
 * values to bytes, and the getters widen them back to 0..255. The parser and toASN1Primitive must
 * keep the same element order and nesting, because the parser reads fixed positions and casts each
 * element.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;

public class HashTreeKey extends ASN1Object {
    /**
     * Exactly one of version and oid is set. The public constructor sets version to 1, and the
     * parser sets whichever one the first element holds.
     */
    private ASN1Integer version;
    private ASN1ObjectIdentifier oid;
    private byte[][] pubSeeds;
    private byte[] secretSeed;
    private byte[][] pubKeys;
    private byte[] rootHash;
    /**
     * Index values are stored as bytes, so anything outside 0..255 does not survive getIndex.
     */
    private byte[] index;
    private PolyArrayKeyParams[] layers;

    /**
     * The two-dimensional arrays must be non-empty and rectangular, as ArrayConversions requires.
     * The layers array is kept by reference.
     */
    public HashTreeKey(short[][] pubSeeds, short[] secretSeed, short[][] pubKeys, short[] rootHash, int[] index, PolyArrayKeyParams[] layers) {
        this.version = new ASN1Integer(1L);
        this.pubSeeds = ArrayConversions.toByteArray(pubSeeds);
        this.secretSeed = ArrayConversions.toByteArray(secretSeed);
        this.pubKeys = ArrayConversions.toByteArray(pubKeys);
        this.rootHash = ArrayConversions.toByteArray(rootHash);
        this.index = ArrayConversions.toByteArray(index);
        this.layers = layers;
    }

    /**
     * Returns an existing instance unchanged, parses any other non-null object as an ASN1Sequence,
     * and maps null to null.
     */
    public static HashTreeKey getInstance(Object obj) {
        if (obj instanceof HashTreeKey) {
            return (HashTreeKey) obj;
        } else if (obj != null) {
            return new HashTreeKey(ASN1Sequence.getInstance(obj));
        } else {
            return null;
        }
    }

    /**
     * If the sequence's shape differs from what toASN1Primitive writes, a cast fails with
     * ClassCastException.
     */
    private HashTreeKey(ASN1Sequence seq) {
        if (seq.getObjectAt(0) instanceof ASN1Integer) {
            this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        } else {
            this.oid = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }
        ASN1Sequence p = (ASN1Sequence) seq.getObjectAt(1);
        this.pubSeeds = new byte[p.size()][];
        for (int i = 0; i < p.size(); i++) {
            this.pubSeeds[i] = ((ASN1OctetString) p.getObjectAt(i)).getOctets();
        }
        // The secret seed, root hash and index are each wrapped in a one-element sequence,
        // matching the encoder.
        this.secretSeed = ((ASN1OctetString) ((ASN1Sequence) seq.getObjectAt(2)).getObjectAt(0)).getOctets();
        p = (ASN1Sequence) seq.getObjectAt(3);
        this.pubKeys = new byte[p.size()][];
        for (int i = 0; i < p.size(); i++) {
            this.pubKeys[i] = ((ASN1OctetString) p.getObjectAt(i)).getOctets();
        }
        this.rootHash = ((ASN1OctetString) ((ASN1Sequence) seq.getObjectAt(4)).getObjectAt(0)).getOctets();
        this.index = ((ASN1OctetString) ((ASN1Sequence) seq.getObjectAt(5)).getObjectAt(0)).getOctets();
        ASN1Sequence layers = (ASN1Sequence) seq.getObjectAt(6);
        // Per-layer scratch arrays. A and B are rows of octet-string rows, C is a list of octet
        // strings, and D is one octet string.
        byte[][][][] arrayA = new byte[layers.size()][][][];
        byte[][][][] arrayB = new byte[layers.size()][][][];
        byte[][][] arrayC = new byte[layers.size()][][];
        byte[][] arrayD = new byte[layers.size()][];

        for (int l = 0; l < layers.size(); l++) {
            ASN1Sequence layer = (ASN1Sequence) layers.getObjectAt(l);
            ASN1Sequence A = (ASN1Sequence) layer.getObjectAt(0);
            arrayA[l] = new byte[A.size()][][];
            for (int i = 0; i < A.size(); i++) {
                ASN1Sequence row = (ASN1Sequence) A.getObjectAt(i);
                arrayA[l][i] = new byte[row.size()][];
                for (int j = 0; j < row.size(); j++) {
                    arrayA[l][i][j] = ((ASN1OctetString) row.getObjectAt(j)).getOctets();
                }
            }
            A = (ASN1Sequence) layer.getObjectAt(1);
            arrayB[l] = new byte[A.size()][][];
            for (int i = 0; i < A.size(); i++) {
                ASN1Sequence row = (ASN1Sequence) A.getObjectAt(i);
                arrayB[l][i] = new byte[row.size()][];
                for (int j = 0; j < row.size(); j++) {
                    arrayB[l][i][j] = ((ASN1OctetString) row.getObjectAt(j)).getOctets();
                }
            }
            A = (ASN1Sequence) layer.getObjectAt(2);
            arrayC[l] = new byte[A.size()][];
            for (int i = 0; i < A.size(); i++) {
                arrayC[l][i] = ((ASN1OctetString) A.getObjectAt(i)).getOctets();
            }
            arrayD[l] = ((ASN1OctetString) layer.getObjectAt(3)).getOctets();
        }
        // each layer spans two consecutive entries of the index
        int treeHeight = this.index.length - 1;
        // The layer count comes from the index length, not from the encoded layer list. For
        // example, a 4-byte index builds 3 layers from index pairs (0,1), (1,2) and (2,3), so the
        // list must hold at least that many layers.
        this.layers = new PolyArrayKeyParams[treeHeight];
        for (int i = 0; i < treeHeight; i++) {
            // Each matrix passes through toShortArray, so each layer's A, B and C must be
            // non-empty and rectangular.
            this.layers[i] = new PolyArrayKeyParams(this.index[i], this.index[i + 1], ArrayConversions.toShortArray(arrayA[i]),
                    ArrayConversions.toShortArray(arrayB[i]), ArrayConversions.toShortArray(arrayC[i]),
                    ArrayConversions.toShortArray(arrayD[i]));
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Elements are added in parser order: version or oid, pubSeeds, secretSeed, pubKeys,
        // rootHash, index, then layers.
        ASN1EncodableVector r = new ASN1EncodableVector();
        if (this.version != null) {
            r.add(this.version);
        } else {
            r.add(this.oid);
        }
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (int i = 0; i < this.pubSeeds.length; i += 1) {
            v.add(new DEROctetString(this.pubSeeds[i]));
        }
        r.add(new DERSequence(v));
        v = new ASN1EncodableVector();
        v.add(new DEROctetString(this.secretSeed));
        r.add(new DERSequence(v));
        v = new ASN1EncodableVector();
        for (int i = 0; i < this.pubKeys.length; i += 1) {
            v.add(new DEROctetString(this.pubKeys[i]));
        }
        r.add(new DERSequence(v));
        v = new ASN1EncodableVector();
        v.add(new DEROctetString(this.rootHash));
        r.add(new DERSequence(v));
        v = new ASN1EncodableVector();
        v.add(new DEROctetString(this.index));
        r.add(new DERSequence(v));

        ASN1EncodableVector tree = new ASN1EncodableVector();
        byte[][][] b;
        byte[][] c;
        byte[] d;
        ASN1EncodableVector layer;
        ASN1EncodableVector row;
        ASN1EncodableVector A;
        // Each layer becomes a four-element sequence: A as rows of octet strings, B the same way,
        // C as a sequence of octet strings, and D as one octet string. Each value is narrowed to
        // its low byte.
        for (int layerIndex = 0; layerIndex < layers.length; layerIndex += 1) {
            layer = new ASN1EncodableVector();
            b = ArrayConversions.toByteArray(layers[layerIndex].getMatrixA());
            A = new ASN1EncodableVector();
            for (int i = 0; i < b.length; i += 1) {
                row = new ASN1EncodableVector();
                for (int j = 0; j < b[i].length; j += 1) {
                    row.add(new DEROctetString(b[i][j]));
                }
                A.add(new DERSequence(row));
            }
            layer.add(new DERSequence(A));
            b = ArrayConversions.toByteArray(layers[layerIndex].getMatrixB());
            A = new ASN1EncodableVector();
            for (int i = 0; i < b.length; i += 1) {
                row = new ASN1EncodableVector();
                for (int j = 0; j < b[i].length; j += 1) {
                    row.add(new DEROctetString(b[i][j]));
                }
                A.add(new DERSequence(row));
            }
            layer.add(new DERSequence(A));
            c = ArrayConversions.toByteArray(layers[layerIndex].getMatrixC());
            A = new ASN1EncodableVector();
            for (int i = 0; i < c.length; i += 1) {
                A.add(new DEROctetString(c[i]));
            }
            layer.add(new DERSequence(A));
            d = ArrayConversions.toByteArray(layers[layerIndex].getVectorD());
            layer.add(new DEROctetString(d));
            tree.add(new DERSequence(layer));
        }
        r.add(new DERSequence(tree));
        return new DERSequence(r);
    }

    /**
     * Each getter except getLayers builds a new widened array on every call. getLayers returns the
     * stored array itself.
     */
    public short[] getSecretSeed() {
        return ArrayConversions.toShortArray(this.secretSeed);
    }

    public short[] getRootHash() {
        return ArrayConversions.toShortArray(this.rootHash);
    }

    public short[][] getPubSeeds() {
        return ArrayConversions.toShortArray(this.pubSeeds);
    }

    public short[][] getPubKeys() {
        return ArrayConversions.toShortArray(this.pubKeys);
    }

    public PolyArrayKeyParams[] getLayers() {
        return this.layers;
    }

    public int[] getIndex() {
        return ArrayConversions.toIntArray(this.index);
    }
}
