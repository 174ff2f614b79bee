/*
 * Wraps an ASN.1 pair of an AlgorithmIdentifier and a BIT STRING payload, encoded as a two-element
 * DER SEQUENCE. An instance is built from an algorithm plus an encodable value, from an algorithm
 * plus raw bytes, or by parsing an existing sequence. toASN1Primitive writes the algorithm first
 * and the payload second, the same order the sequence constructor reads them back. getParsedValue
 * decodes the bit string's octets as one further ASN.1 object.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.Enumeration;

public class AlgorithmPayload
        extends org.bouncycastle.asn1.ASN1Object {
    private org.bouncycastle.asn1.x509.AlgorithmIdentifier      algorithm;
    private org.bouncycastle.asn1.ASN1BitString payload;

    /**
     * The encodable is DER-encoded into the bit string, which is why this constructor can throw
     * IOException.
     */
    public AlgorithmPayload(org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm, org.bouncycastle.asn1.ASN1Encodable         object)
            throws IOException {
        this.payload = new org.bouncycastle.asn1.DERBitString(object);
        this.algorithm = algorithm;
    }

    public AlgorithmPayload(org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm, byte[]        bytes) {
        this.payload = new org.bouncycastle.asn1.DERBitString(bytes);
        this.algorithm = algorithm;
    }

    /**
     * Rejects any sequence whose size is not exactly two, so a size of 3 fails here before any
     * element is read.
     */
    public AlgorithmPayload(org.bouncycastle.asn1.ASN1Sequence sequence) {
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: "
                    + sequence.size());
        }

        // Element order is fixed: the first element must convert to an AlgorithmIdentifier and the
        // second to a bit string.
        Enumeration e = sequence.getObjects();

        algorithm = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(e.nextElement());
        payload = org.bouncycastle.asn1.DERBitString.getInstance(e.nextElement());
    }

    /**
     * Returns the same instance if it is already this type, parses anything else as a sequence,
     * and maps null to null.
     */
    public static AlgorithmPayload getInstance(Object obj) {
        if (obj instanceof AlgorithmPayload) {
            return (AlgorithmPayload) obj;
        } else if (obj != null) {
            return new AlgorithmPayload(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(algorithm);
        v.add(payload);

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public org.bouncycastle.asn1.x509.AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public org.bouncycastle.asn1.ASN1BitString getPayload() {
        return payload;
    }

    /**
     * Decodes the payload octets as a single ASN.1 object, throwing IOException if they are not a
     * valid encoding.
     */
    public org.bouncycastle.asn1.ASN1Primitive getParsedValue()
            throws IOException {
        return org.bouncycastle.asn1.ASN1Primitive.fromByteArray(payload.getOctets());
    }
}
