/*
 * Turns an algorithm identifier plus its parameters into DER bytes by wrapping them in an
 * AlgorithmPayload and calling getEncoded("DER"). Any exception in either step yields null instead
 * of propagating, so callers must check for null.
 */
package com.huawei.appgallery.quicknotekit;

public class DerEncoder {

    public static byte[] toDerBytesWithParams(org.bouncycastle.asn1.x509.AlgorithmIdentifier asn1Entries, org.bouncycastle.asn1.ASN1Encodable params) {
        try {
            return toDerBytes(new AlgorithmPayload(asn1Entries, params));
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] toDerBytes(AlgorithmPayload algorithmPayload) {
        try {
            return algorithmPayload.getEncoded("DER");
        } catch (Exception unused) {
            return null;
        }
    }
}
