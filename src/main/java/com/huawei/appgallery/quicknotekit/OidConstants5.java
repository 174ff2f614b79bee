/*
 * Declares a tree of ASN.1 object identifiers built by branching from rootOid. oidB, oidC and oidD
 * come from the three initializer methods. oidE extends oidD and oidF extends oidE, and oidG
 * through oidT are each a branch of oidF.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants5 {
    public static final ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("");
    /**
     * Interface fields initialize in declaration order, so each initializer can read the fields
     * above it. Moving a line above a field it reads would hand it null.
     */
    public static final ASN1ObjectIdentifier oidB = initOidB();
    public static final ASN1ObjectIdentifier oidC = initOidC();
    public static final ASN1ObjectIdentifier oidD = initOidD();
    public static final ASN1ObjectIdentifier oidE = oidD.branch("");
    public static final ASN1ObjectIdentifier oidF = oidE.branch("");
    public static final ASN1ObjectIdentifier oidG = oidF.branch("");
    public static final ASN1ObjectIdentifier oidH = oidF.branch("");
    public static final ASN1ObjectIdentifier oidI = oidF.branch("");
    public static final ASN1ObjectIdentifier oidJ = oidF.branch("");
    public static final ASN1ObjectIdentifier oidK = oidF.branch("");
    public static final ASN1ObjectIdentifier oidL = oidF.branch("");
    public static final ASN1ObjectIdentifier oidM = oidF.branch("");
    public static final ASN1ObjectIdentifier oidN = oidF.branch("");
    public static final ASN1ObjectIdentifier oidO = oidF.branch("");
    public static final ASN1ObjectIdentifier oidP = oidF.branch("");
    public static final ASN1ObjectIdentifier oidQ = oidF.branch("");
    public static final ASN1ObjectIdentifier oidR = oidF.branch("");
    public static final ASN1ObjectIdentifier oidS = oidF.branch("");
    public static final ASN1ObjectIdentifier oidT = oidF.branch("");

    /**
     * The first three branch results are discarded; only the fourth is returned.
     */
    static ASN1ObjectIdentifier initOidB() {
        rootOid.branch("");
        rootOid.branch("");
        rootOid.branch("");
        return rootOid.branch("");
    }

    /**
     * The branches of oidB are discarded; the returned identifier hangs off rootOid.
     */
    static ASN1ObjectIdentifier initOidC() {
        oidB.branch("");
        oidB.branch("");
        oidB.branch("");
        return rootOid.branch("");
    }

    /**
     * The branches of oidC are discarded; the returned identifier hangs off rootOid.
     */
    static ASN1ObjectIdentifier initOidD() {
        oidC.branch("");
        oidC.branch("");
        return rootOid.branch("");
    }
}
