/*
 * Builds a tree of ASN.1 object identifier constants with BouncyCastle, each derived from an
 * earlier one by branch, which appends further arcs to its parent. Interface fields are implicitly
 * public static final and are initialised in declaration order. Because of that, a static helper
 * may only read constants declared above the field that calls it. Several constants come from such
 * helpers, which call branch more than once and return only the last result.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers defined as constants
 */
public interface ObjectIdConstants2 {
    /**
     * Every other identifier here descends from this root.
     */
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier baseOid = rootOid.branch("");
    ASN1ObjectIdentifier firstLevelOid = baseOid.branch("1");
    ASN1ObjectIdentifier secondLevelOid = baseOid.branch("2.1");
    /**
     * Resolves to firstLevelOid with arc 2 appended.
     */
    ASN1ObjectIdentifier firstLevelTwoOid = buildFirstLevelTwoOid();
    // Intermediate branches are built and discarded; only the last one is kept
    static ASN1ObjectIdentifier buildFirstLevelTwoOid() {
        baseOid.branch("2.2");
        baseOid.branch("2.3");
        baseOid.branch("2.4");
        firstLevelOid.branch("1");
        return firstLevelOid.branch("2");
    }
    ASN1ObjectIdentifier secondLevelTwoOid = buildSecondLevelTwoOid();
    /**
     * Returns secondLevelOid with arc 2 appended; the result of the earlier call is not kept.
     */
    static ASN1ObjectIdentifier buildSecondLevelTwoOid() {
        secondLevelOid.branch("1");
        return secondLevelOid.branch("2");
    }
    /**
     * This must stay below firstLevelTwoOid and secondLevelTwoOid, because its helper reads both,
     * and a field read before its initialiser runs is still null.
     */
    ASN1ObjectIdentifier groupRootOid = buildGroupRootOid();
    static ASN1ObjectIdentifier buildGroupRootOid() {
        firstLevelTwoOid.branch("1.2");
        firstLevelTwoOid.branch("1.22");
        firstLevelTwoOid.branch("1.42");
        secondLevelTwoOid.branch("1.2");
        secondLevelTwoOid.branch("1.22");
        secondLevelTwoOid.branch("1.42");
        return rootOid.branch("");
    }
    /**
     * Groups one to four are direct children of groupRootOid, and each group's items are its
     * numbered children.
     */
    ASN1ObjectIdentifier groupOne = groupRootOid.branch("1");
    ASN1ObjectIdentifier groupOneSubOne = groupOne.branch("1");
    ASN1ObjectIdentifier groupOneSubTwo = groupOne.branch("2");
    ASN1ObjectIdentifier groupOneSubThree = groupOne.branch("3");
    ASN1ObjectIdentifier groupTwo = groupRootOid.branch("2");
    ASN1ObjectIdentifier groupTwoItem1 = groupTwo.branch("1");
    ASN1ObjectIdentifier groupTwoItem2 = groupTwo.branch("2");
    ASN1ObjectIdentifier groupTwoItem3 = groupTwo.branch("3");
    ASN1ObjectIdentifier groupTwoItem4 = groupTwo.branch("4");
    ASN1ObjectIdentifier groupTwoItem5 = groupTwo.branch("5");
    ASN1ObjectIdentifier groupTwoItem6 = groupTwo.branch("6");
    ASN1ObjectIdentifier groupTwoItem7 = groupTwo.branch("7");
    ASN1ObjectIdentifier groupTwoItem8 = groupTwo.branch("8");
    ASN1ObjectIdentifier groupThree = groupRootOid.branch("3");
    ASN1ObjectIdentifier groupThreeItem1 = groupThree.branch("1");
    ASN1ObjectIdentifier groupThreeItem2 = groupThree.branch("2");
    ASN1ObjectIdentifier groupThreeItem3 = groupThree.branch("3");
    ASN1ObjectIdentifier groupThreeItem4 = groupThree.branch("4");
    ASN1ObjectIdentifier groupThreeItem5 = groupThree.branch("5");
    ASN1ObjectIdentifier groupThreeItem6 = groupThree.branch("6");
    ASN1ObjectIdentifier groupThreeItem7 = groupThree.branch("7");
    ASN1ObjectIdentifier groupThreeItem8 = groupThree.branch("8");
    ASN1ObjectIdentifier groupFour = groupRootOid.branch("4");
    /**
     * Resolves to groupFour with arc 11 appended; groupFourTwelve below is its sibling 12.
     */
    ASN1ObjectIdentifier groupFourSpecial = buildGroupFourSpecial();
    static ASN1ObjectIdentifier buildGroupFourSpecial() {
        groupFour.branch("1");
        groupFour.branch("2");
        groupFour.branch("3");
        groupFour.branch("4");
        groupFour.branch("5");
        return groupFour.branch("11");
    }
    ASN1ObjectIdentifier groupFourTwelve = groupFour.branch("12");
    ASN1ObjectIdentifier emptyRootOid = rootOid.branch("");
    ASN1ObjectIdentifier emptyRootChild = emptyRootOid.branch("1");
    ASN1ObjectIdentifier emptyRootTwo = rootOid.branch("");
    /**
     * ready is always true; its initialiser exists so that markReady runs during interface
     * initialisation, after emptyRootTwo is set.
     */
    boolean ready = markReady();
    static boolean markReady() {
        emptyRootTwo.branch("1");
        return true;
    }
}
