package com.huawei.appgallery.quicknotekit;

public interface OidConstants2
{
    org.bouncycastle.asn1.n BASE_OID = new org.bouncycastle.asn1.n("");
    org.bouncycastle.asn1.n ROOT_OID = createRootOid();
    
    static org.bouncycastle.asn1.n createRootOid()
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

    org.bouncycastle.asn1.n CODE_OID = BASE_OID.b("");

    org.bouncycastle.asn1.n NAME_OID = BASE_OID.b("");

    org.bouncycastle.asn1.n TYPE_OID = BASE_OID.b("");

    org.bouncycastle.asn1.n KEY_OID = BASE_OID.b("");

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
