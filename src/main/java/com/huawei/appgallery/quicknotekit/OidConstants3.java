/*
 * Interface of ASN.1 object identifier constants, 14 of whose 18 fields hold BouncyCastle
 * BCObjectIdentifiers for SPHINCS-256, NewHope, XMSS, XMSS^MT and qTESLA, while the other four are
 * built with the ASN1ObjectIdentifier constructor. The fields are implicitly public static final
 * and are assigned in declaration order when the interface is initialised, some through static
 * helpers whose return value becomes the field. The helpers for emptyOidB and numberedOidC read
 * fields declared above them, so those declarations cannot be reordered.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;

public interface OidConstants3 {
    org.bouncycastle.asn1.ASN1ObjectIdentifier emptyOidA = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    /**
     * initEmptyOidB reads emptyOidA, so emptyOidA must stay declared above this field, because a
     * field read before its initialiser runs is still null.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier emptyOidB = OidConstants3.initEmptyOidB();

    /**
     * Static interface methods are implicitly public and can run as field initialisers.
     */
    static org.bouncycastle.asn1.ASN1ObjectIdentifier initEmptyOidB() {
        emptyOidA.branch("");
        emptyOidA.branch("");
        emptyOidA.branch("");
        emptyOidA.branch("");
        emptyOidA.branch("");
        return new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    }

    /**
     * Likewise depends on emptyOidB being set first, which in turn needs emptyOidA.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier numberedOidC = initNumberedOidC();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initNumberedOidC() {
        emptyOidB.branch("1");
        emptyOidB.branch("2");
        emptyOidB.branch("3");
        emptyOidB.branch("4");
        emptyOidB.branch("5");
        return new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier emptyOidD = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    /**
     * Holds BCObjectIdentifiers.sphincs256, the value initDefaultOidE returns.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier defaultOidE = initDefaultOidE();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initDefaultOidE() {
        new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
        new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
        new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
        return BCObjectIdentifiers.sphincs256;
    }

    /**
     * Holds BouncyCastle's newHope identifier, as returned by initDefaultOidF.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier defaultOidF = initDefaultOidF();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initDefaultOidF() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidIValue = BCObjectIdentifiers.sphincs256_with_BLAKE512;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidJValue = BCObjectIdentifiers.sphincs256_with_SHA512;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidKValue = BCObjectIdentifiers.sphincs256_with_SHA3_512;
        return BCObjectIdentifiers.newHope;
    }

    /**
     * oidG through oidK hold BouncyCastle's XMSS identifier and its four ph-suffixed variants.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidG = BCObjectIdentifiers.xmss;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidH = BCObjectIdentifiers.xmss_SHA256ph;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidI = BCObjectIdentifiers.xmss_SHA512ph;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidJ = BCObjectIdentifiers.xmss_SHAKE128ph;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidK = BCObjectIdentifiers.xmss_SHAKE256ph;
    /**
     * Holds one identifier, BCObjectIdentifiers.xmss_mt, as returned by initOidListL.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidListL = OidConstants3.initOidListL();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initOidListL() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidQValue = BCObjectIdentifiers.xmss_SHA256;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidRValue = BCObjectIdentifiers.xmss_SHA512;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidSValue = BCObjectIdentifiers.xmss_SHAKE128;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidTValue = BCObjectIdentifiers.xmss_SHAKE256;
        return BCObjectIdentifiers.xmss_mt;
    }

    /**
     * oidM and oidN are the SHA256ph and SHA512ph variants under XMSS^MT.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidM = BCObjectIdentifiers.xmss_mt_SHA256ph;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidN = BCObjectIdentifiers.xmss_mt_SHA512ph;
    /**
     * Holds xmss_mt_SHAKE128, the value initOidListO returns.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidListO = OidConstants3.initOidListO();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initOidListO() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidXValue = BCObjectIdentifiers.xmss_mt_SHAKE128ph;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidYValue = BCObjectIdentifiers.xmss_mt_SHAKE256ph;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidZValue = BCObjectIdentifiers.xmss_mt_SHA256;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidCapAValue = BCObjectIdentifiers.xmss_mt_SHA512;
        return BCObjectIdentifiers.xmss_mt_SHAKE128;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier oidP = BCObjectIdentifiers.xmss_mt_SHAKE256;
    /**
     * Holds qTESLA_p_I, the value initOidListQ returns, and oidR below holds qTESLA_p_III.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidListQ = OidConstants3.initOidListQ();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initOidListQ() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidCapDValue = BCObjectIdentifiers.qTESLA;
        return BCObjectIdentifiers.qTESLA_p_I;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier oidR = BCObjectIdentifiers.qTESLA_p_III;
}
