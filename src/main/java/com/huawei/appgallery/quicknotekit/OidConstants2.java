package com.huawei.appgallery.quicknotekit;

public interface OidConstants2
{
    org.bouncycastle.asn1.ASN1ObjectIdentifier BASE_OID = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT_OID = createRootOid();
    
    static org.bouncycastle.asn1.ASN1ObjectIdentifier createRootOid()
    {
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        return BASE_OID.b("");
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier CODE_OID = BASE_OID.b("");

    org.bouncycastle.asn1.ASN1ObjectIdentifier NAME_OID = BASE_OID.b("");

    org.bouncycastle.asn1.ASN1ObjectIdentifier TYPE_OID = BASE_OID.b("");

    org.bouncycastle.asn1.ASN1ObjectIdentifier KEY_OID = BASE_OID.b("");

    boolean initialized = markInitialized();

    static boolean markInitialized()
    {
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        BASE_OID.b("");
        return true;
    }
}
