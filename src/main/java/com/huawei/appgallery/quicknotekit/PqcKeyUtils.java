/*
 * Static OID lookups used while parsing post-quantum keys. Each method compares the given OID
 * against a short fixed list and returns the matching constant or a new digest. An OID outside the
 * list never falls back to a default; it raises IllegalArgumentException naming the OID.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSKeyParameters;

/**
 * Lookups shared by the key parsers: the security category of qTESLA keys, the tree digest name of
 * SPHINCS-256 keys and the digest that an XMSS or XMSS^MT tree digest OID names.
 */
final class PqcKeyUtils {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private PqcKeyUtils() {
    }

    static int lookupSecurityCategory(AlgorithmIdentifier algorithm) {
        ASN1ObjectIdentifier oid = algorithm.getAlgorithm();
        if (oid.equals(BCObjectIdentifiers.qTESLA_p_I)) {
            return SecurityCategory.PROVABLY_SECURE_I;
        }
        if (oid.equals(BCObjectIdentifiers.qTESLA_p_III)) {
            return SecurityCategory.PROVABLY_SECURE_III;
        }
        throw new IllegalArgumentException("unknown security category OID: " + oid);
    }

    static String lookupTreeName(VersionedDataContainer keyParams) {
        // The tree digest comes from the algorithm identifier inside the key parameters' data
        // info; SHA3-256 and SHA-512/256 are the two accepted digests.
        ASN1ObjectIdentifier treeDigest = keyParams.getDataInfo().getAlgorithm();
        if (treeDigest.equals(NISTObjectIdentifiers.id_sha3_256)) {
            return SPHINCSKeyParameters.SHA3_256;
        }
        if (treeDigest.equals(NISTObjectIdentifiers.id_sha512_256)) {
            return SPHINCSKeyParameters.SHA512_256;
        }
        throw new IllegalArgumentException("unknown tree digest: " + treeDigest);
    }

    /**
     * Builds a new digest on every call, so callers never share hashing state; SHAKE is created
     * with its strength of 128 or 256.
     */
    static Digest getDigest(ASN1ObjectIdentifier oid) {
        if (oid.equals(NISTObjectIdentifiers.id_sha256)) {
            return new SHA256Digest();
        }
        if (oid.equals(NISTObjectIdentifiers.id_sha512)) {
            return new SHA512Digest();
        }
        if (oid.equals(NISTObjectIdentifiers.id_shake128)) {
            return new SHAKEDigest(128);
        }
        if (oid.equals(NISTObjectIdentifiers.id_shake256)) {
            return new SHAKEDigest(256);
        }
        throw new IllegalArgumentException("unrecognized digest OID: " + oid);
    }
}
