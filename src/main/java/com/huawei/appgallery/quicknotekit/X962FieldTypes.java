/*
 * Declares a tree of ASN.1 object identifier constants, mostly below 1.2.840.10045, with a few
 * built from separate roots. Interface fields are implicitly public static final and are
 * initialized in declaration order, so each field and each static helper may only read fields
 * declared above it; moving one below a dependent would hand that dependent null and fail class
 * initialization. Each branch call appends arcs to its parent's identifier.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface X962FieldTypes {
    // Several initializers below also build sibling branches that are not kept in a field.
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.2.840.10045");
    /**
     * Example: rootOid.branch("1") yields 1.2.840.10045.1, and oidArc11 below is
     * 1.2.840.10045.1.1.
     */
    ASN1ObjectIdentifier oidArc1 = rootOid.branch("1");
    ASN1ObjectIdentifier oidArc11 = oidArc1.branch("1");
    ASN1ObjectIdentifier oidArc12 = oidArc1.branch("2");
    /**
     * Set to 1.2.840.10045.1.2.3.2 by the helper, which needs oidArc12 already assigned on the
     * line above.
     */
    ASN1ObjectIdentifier oidArc12_3_2 = createOidArc12_3_2();

    static ASN1ObjectIdentifier createOidArc12_3_2() {
        oidArc12.branch("3.1");
        return oidArc12.branch("3.2");
    }

    ASN1ObjectIdentifier oidArc12_3_3 = oidArc12.branch("3.3");
    ASN1ObjectIdentifier oidArc4 = rootOid.branch("4");
    /**
     * Despite sitting after oidArc4, this is 1.2.840.10045.2, a direct child of rootOid.
     */
    ASN1ObjectIdentifier oidArc2 = createOidArc2();

    static ASN1ObjectIdentifier createOidArc2() {
        oidArc4.branch("1");
        return rootOid.branch("2");
    }

    /**
     * Holds 1.2.840.10045.4.3; its helper reads oidArc2, so this field must stay below it.
     */
    ASN1ObjectIdentifier oidArc4_3 = createOidArc4_3();

    static ASN1ObjectIdentifier createOidArc4_3() {
        oidArc2.branch("1");
        return oidArc4.branch("3");
    }

    /**
     * Holds 1.2.840.10045.3, parent of the oidArc3_0 and oidArc3_1 series below.
     */
    ASN1ObjectIdentifier oidArc3 = createOidArc3();

    static ASN1ObjectIdentifier createOidArc3() {
        oidArc4_3.branch("1");
        oidArc4_3.branch("2");
        oidArc4_3.branch("3");
        oidArc4_3.branch("4");
        return rootOid.branch("3");
    }

    /**
     * Each oidArc3_0_N field is oidArc3_0 plus arc N, e.g. oidArc3_0_7 is 1.2.840.10045.3.0.7;
     * arcs 8, 9, 14 and 15 have no field.
     */
    ASN1ObjectIdentifier oidArc3_0 = oidArc3.branch("0");
    ASN1ObjectIdentifier oidArc3_0_1 = oidArc3_0.branch("1");
    ASN1ObjectIdentifier oidArc3_0_2 = oidArc3_0.branch("2");
    ASN1ObjectIdentifier oidArc3_0_3 = oidArc3_0.branch("3");
    ASN1ObjectIdentifier oidArc3_0_4 = oidArc3_0.branch("4");
    ASN1ObjectIdentifier oidArc3_0_5 = oidArc3_0.branch("5");
    ASN1ObjectIdentifier oidArc3_0_6 = oidArc3_0.branch("6");
    ASN1ObjectIdentifier oidArc3_0_7 = oidArc3_0.branch("7");
    ASN1ObjectIdentifier oidArc3_0_10 = createOidArc3_0_10();

    static ASN1ObjectIdentifier createOidArc3_0_10() {
        oidArc3_0.branch("8");
        oidArc3_0.branch("9");
        return oidArc3_0.branch("10");
    }

    ASN1ObjectIdentifier oidArc3_0_11 = oidArc3_0.branch("11");
    ASN1ObjectIdentifier oidArc3_0_12 = oidArc3_0.branch("12");
    ASN1ObjectIdentifier oidArc3_0_13 = oidArc3_0.branch("13");
    ASN1ObjectIdentifier oidArc3_0_16 = createOidArc3_0_16();

    static ASN1ObjectIdentifier createOidArc3_0_16() {
        oidArc3_0.branch("14");
        oidArc3_0.branch("15");
        return oidArc3_0.branch("16");
    }

    ASN1ObjectIdentifier oidArc3_0_17 = oidArc3_0.branch("17");
    ASN1ObjectIdentifier oidArc3_0_18 = oidArc3_0.branch("18");
    ASN1ObjectIdentifier oidArc3_0_19 = oidArc3_0.branch("19");
    ASN1ObjectIdentifier oidArc3_0_20 = oidArc3_0.branch("20");
    /**
     * Same pattern under 1.2.840.10045.3.1, arcs 1 through 7.
     */
    ASN1ObjectIdentifier oidArc3_1 = oidArc3.branch("1");
    ASN1ObjectIdentifier oidArc3_1_1 = oidArc3_1.branch("1");
    ASN1ObjectIdentifier oidArc3_1_2 = oidArc3_1.branch("2");
    ASN1ObjectIdentifier oidArc3_1_3 = oidArc3_1.branch("3");
    ASN1ObjectIdentifier oidArc3_1_4 = oidArc3_1.branch("4");
    ASN1ObjectIdentifier oidArc3_1_5 = oidArc3_1.branch("5");
    ASN1ObjectIdentifier oidArc3_1_6 = oidArc3_1.branch("6");
    ASN1ObjectIdentifier oidArc3_1_7 = oidArc3_1.branch("7");
    /**
     * Starts a new root, 1.3.133.16.840.63.0, not derived from rootOid.
     */
    ASN1ObjectIdentifier oid133_16_840_63_0 = createOid133_16_840_63_0();

    static ASN1ObjectIdentifier createOid133_16_840_63_0() {
        new ASN1ObjectIdentifier("1.2.840.10040.4.1");
        new ASN1ObjectIdentifier("1.2.840.10040.4.3");
        return new ASN1ObjectIdentifier("1.3.133.16.840.63.0");
    }

    /**
     * Holds 1.2.840.10046, another fresh root; its helper reads oid133_16_840_63_0 first, so this
     * field must stay below it.
     */
    ASN1ObjectIdentifier oid10046 = createOid10046();

    static ASN1ObjectIdentifier createOid10046() {
        oid133_16_840_63_0.branch("2");
        oid133_16_840_63_0.branch("3");
        oid133_16_840_63_0.branch("16");
        return new ASN1ObjectIdentifier("1.2.840.10046");
    }

    /**
     * Holds 1.2.840.10046.3.
     */
    ASN1ObjectIdentifier oid10046_3 = createOid10046_3();

    static ASN1ObjectIdentifier createOid10046_3() {
        oid10046.branch("2.1");
        return oid10046.branch("3");
    }

    /**
     * Holds 1.3.133.16.840.9.44; its helper reads oid10046_3 from the line above.
     */
    ASN1ObjectIdentifier oid133_16_840_9_44 = createOid133_16_840_9_44();

    static ASN1ObjectIdentifier createOid133_16_840_9_44() {
        oid10046_3.branch("1");
        oid10046_3.branch("2");
        oid10046_3.branch("3");
        oid10046_3.branch("4");
        oid10046_3.branch("5");
        oid10046_3.branch("6");
        oid10046_3.branch("7");
        oid10046_3.branch("8");
        return new ASN1ObjectIdentifier("1.3.133.16.840.9.44");
    }

    /**
     * Holds 1.3.133.16.840.9.44.1 itself, not either of the two children the helper also builds.
     */
    ASN1ObjectIdentifier oid133_16_840_9_44_1 = createOid133_16_840_9_44_1();

    static ASN1ObjectIdentifier createOid133_16_840_9_44_1() {
        ASN1ObjectIdentifier branch = oid133_16_840_9_44.branch("1");
        branch.branch("1");
        branch.branch("2");
        return branch;
    }
}
