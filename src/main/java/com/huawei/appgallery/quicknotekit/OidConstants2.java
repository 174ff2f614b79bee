package com.huawei.appgallery.quicknotekit;

public interface OidConstants2
{
    /**
     * Interface fields are implicitly public static final and initialize in textual order, so
     * BASE_OID exists before createRootOid and the later fields branch from it.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier BASE_OID = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    /**
     * Holds only the identifier returned by the last branch call in createRootOid; the earlier
     * calls' results are discarded.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT_OID = createRootOid();
    
    static org.bouncycastle.asn1.ASN1ObjectIdentifier createRootOid()
    {
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        return BASE_OID.branch("");
    }

    /**
     * The four identifiers below each come from a separate branch call on BASE_OID.
     */
    org.bouncycastle.asn1.ASN1ObjectIdentifier CODE_OID = BASE_OID.branch("");

    org.bouncycastle.asn1.ASN1ObjectIdentifier NAME_OID = BASE_OID.branch("");

    org.bouncycastle.asn1.ASN1ObjectIdentifier TYPE_OID = BASE_OID.branch("");

    org.bouncycastle.asn1.ASN1ObjectIdentifier KEY_OID = BASE_OID.branch("");

    /**
     * Forces markInitialized to run during interface initialization; it always yields true.
     */
    boolean initialized = markInitialized();

    static boolean markInitialized()
    {
        // Results of these branch calls are not kept anywhere.
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        BASE_OID.branch("");
        return true;
    }
}
