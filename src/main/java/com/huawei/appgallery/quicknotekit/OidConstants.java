/*
 * Defines a chain of ASN.1 object identifiers, where each later constant is derived from the one
 * before it by appending arcs with branch.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Object identifier constants.
 */
public class OidConstants
{
    public static final org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");

    public static final org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT_5 = ROOT.branch("").branch("5");

    public static final org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT_5_1 = ROOT_5.branch("1");
}
