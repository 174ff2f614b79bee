package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.n;

public interface ObjectIdConstants {
    n baseId = new n("");

    n idList = createIdList();

    static n createIdList() {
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

    n idGroup = createIdGroup();

    static n createIdGroup() {
        baseId.b("");
        baseId.b("");
        return baseId.b("");
    }

    n derivedId = ObjectIdConstants.baseId.b("");

    n extendedId = createExtendedId();

    static n createExtendedId() {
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
