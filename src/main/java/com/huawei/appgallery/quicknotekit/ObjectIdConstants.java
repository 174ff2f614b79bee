/*
 * Declares ASN1 object identifier constants derived from baseId with BouncyCastle's branch, which
 * returns a new identifier with one more arc and leaves its receiver unchanged. As interface
 * fields they are implicitly public static final and are initialized in declaration order, each
 * helper method supplying the identifier its field keeps.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdConstants {
    ASN1ObjectIdentifier baseId = new ASN1ObjectIdentifier("");

    /**
     * Only the value of the final branch call is kept; the identifiers built by the earlier calls
     * are not stored anywhere.
     */
    ASN1ObjectIdentifier idList = createIdList();

    static ASN1ObjectIdentifier createIdList() {
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        return baseId.branch("");
    }

    /**
     * Must stay declared before extendedId, because createExtendedId reads idGroup while
     * extendedId is being initialized and would find it still null if the order were swapped.
     */
    ASN1ObjectIdentifier idGroup = createIdGroup();

    static ASN1ObjectIdentifier createIdGroup() {
        baseId.branch("");
        baseId.branch("");
        return baseId.branch("");
    }

    ASN1ObjectIdentifier derivedId = ObjectIdConstants.baseId.branch("");

    ASN1ObjectIdentifier extendedId = createExtendedId();

    static ASN1ObjectIdentifier createExtendedId() {
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        idGroup.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        return baseId.branch("");
    }

    /**
     * Declared after extendedId, which registerIds reads, so it becomes true only once every field
     * above has been set.
     */
    boolean initialized = registerIds();

    static boolean registerIds() {
        extendedId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        baseId.branch("");
        return true;
    }
}
