package com.huawei.appgallery.quicknotekit;

public interface OidConstants3 {
    org.bouncycastle.asn1.ASN1ObjectIdentifier emptyOidA = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    org.bouncycastle.asn1.ASN1ObjectIdentifier emptyOidB = OidConstants3.initEmptyOidB();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initEmptyOidB() {
        emptyOidA.branch("");
        emptyOidA.branch("");
        emptyOidA.branch("");
        emptyOidA.branch("");
        emptyOidA.branch("");
        return new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier numberedOidC = initNumberedOidC();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initNumberedOidC() {
        emptyOidB.branch("1");
        emptyOidB.branch("2");
        emptyOidB.branch("3");
        emptyOidB.branch("4");
        emptyOidB.branch("5");
        return new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier emptyOidD = new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
    org.bouncycastle.asn1.ASN1ObjectIdentifier defaultOidE = initDefaultOidE();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initDefaultOidE() {
        new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
        new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
        new org.bouncycastle.asn1.ASN1ObjectIdentifier("");
        return ObjectIdConstants2.oidH;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier defaultOidF = initDefaultOidF();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initDefaultOidF() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidIValue = ObjectIdConstants2.oidI;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidJValue = ObjectIdConstants2.oidJ;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidKValue = ObjectIdConstants2.oidK;
        return ObjectIdConstants2.oidCapH;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier oidG = ObjectIdConstants2.oidL;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidH = ObjectIdConstants2.oidM;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidI = ObjectIdConstants2.oidN;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidJ = ObjectIdConstants2.oidO;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidK = ObjectIdConstants2.oidP;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidListL = OidConstants3.initOidListL();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initOidListL() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidQValue = ObjectIdConstants2.oidQ;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidRValue = ObjectIdConstants2.oidR;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidSValue = ObjectIdConstants2.oidS;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidTValue = ObjectIdConstants2.oidT;
        return ObjectIdConstants2.oidU;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier oidM = ObjectIdConstants2.oidV;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidN = ObjectIdConstants2.oidW;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidListO = OidConstants3.initOidListO();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initOidListO() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidXValue = ObjectIdConstants2.oidX;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidYValue = ObjectIdConstants2.oidY;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidZValue = ObjectIdConstants2.oidZ;
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidCapAValue = ObjectIdConstants2.oidCapA;
        return ObjectIdConstants2.oidCapB;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier oidP = ObjectIdConstants2.oidCapC;
    org.bouncycastle.asn1.ASN1ObjectIdentifier oidListQ = OidConstants3.initOidListQ();

    static org.bouncycastle.asn1.ASN1ObjectIdentifier initOidListQ() {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oidCapDValue = ObjectIdConstants2.oidCapD;
        return ObjectIdConstants2.oidCapE;
    }

    org.bouncycastle.asn1.ASN1ObjectIdentifier oidR = ObjectIdConstants2.oidCapF;
}
