package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdConstants {
    ASN1ObjectIdentifier baseId = new ASN1ObjectIdentifier("");

    ASN1ObjectIdentifier idList = createIdList();

    static ASN1ObjectIdentifier createIdList() {
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        return baseId.b("");
    }

    ASN1ObjectIdentifier idGroup = createIdGroup();

    static ASN1ObjectIdentifier createIdGroup() {
        baseId.b("");
        baseId.b("");
        return baseId.b("");
    }

    ASN1ObjectIdentifier derivedId = ObjectIdConstants.baseId.b("");

    ASN1ObjectIdentifier extendedId = createExtendedId();

    static ASN1ObjectIdentifier createExtendedId() {
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        idGroup.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        return baseId.b("");
    }

    boolean initialized = registerIds();

    static boolean registerIds() {
        extendedId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        baseId.b("");
        return true;
    }
}
