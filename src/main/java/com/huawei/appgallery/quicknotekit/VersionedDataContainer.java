/*
 * Models an ASN.1 SEQUENCE of an INTEGER version followed by an AlgorithmIdentifier. It is built
 * either from parsed ASN.1 or from an identifier with version 0, and is DER-encoded back in that
 * order.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class VersionedDataContainer extends ASN1Object {
    private final ASN1Integer version;
    private final org.bouncycastle.asn1.x509.AlgorithmIdentifier dataInfo;

    private VersionedDataContainer(ASN1Sequence seqObj) {
        // Element 0 is read as the version and element 1 as the identifier; any later elements are
        // ignored.
        this.version = ASN1Integer.getInstance(seqObj.getObjectAt(0));
        this.dataInfo = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(seqObj.getObjectAt(1));
    }

    public static final VersionedDataContainer fromObject(Object asn1Encodale) {
        // An existing instance is returned as is, null gives null, and anything else is parsed as
        // a sequence.
        return asn1Encodale instanceof VersionedDataContainer ?
                (VersionedDataContainer) asn1Encodale :
                (asn1Encodale != null ? new VersionedDataContainer(ASN1Sequence.getInstance(asn1Encodale)) : null);
    }

    public VersionedDataContainer(org.bouncycastle.asn1.x509.AlgorithmIdentifier dataInfo) {
        this.version = new ASN1Integer(0L);
        this.dataInfo = dataInfo;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vec = new ASN1EncodableVector();
        vec.add(this.version);
        vec.add(this.dataInfo);
        return new DERSequence(vec);
    }

    public org.bouncycastle.asn1.x509.AlgorithmIdentifier getDataInfo() {
        return dataInfo;
    }
}
