/*
 * ASN.1 structure holding a major and minor version, encoded public key, private key and signature
 * bytes, and an AlgorithmIdentifier. The public constructor encodes its inputs to bytes. The
 * getters rebuild FiniteField, PermutationCode and PolynomialGF2mSmallM objects from those bytes
 * on each call. toASN1Primitive and the private sequence constructor use the same six-element
 * order, so getInstance can parse what toASN1Primitive writes.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;

/**
 * 密钥参数结构，存储版本号、公钥、私钥、签名数据和算法参数，并支持与 ASN.1 序列的转换
 */
public class HybridKeyParams extends ASN1Object {

    // 版本
    private int majorVersion;
    private int minorVersion;

    // 密钥
    private byte[] publicKeyBytes;
    private byte[] privateKeyBytes;

    // 签名
    private byte[] signatureBytes;

    // 算法参数
    private org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithmParams;

    /**
     * 构造函数，使用提供的参数初始化密钥参数对象
     */
    public HybridKeyParams(int majorVersion, int minorVersion, FiniteField publicKey, PolynomialGF2mSmallM privateKey,
                           PermutationCode signature, org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithmParams) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.publicKeyBytes = publicKey.getEncoded();
        this.privateKeyBytes = privateKey.getEncoded();
        this.signatureBytes = signature.toBytes();
        this.algorithmParams = algorithmParams;
    }

    /**
     * 从 ASN.1 序列中创建密钥参数对象
     */
    private HybridKeyParams(ASN1Sequence asn1Seq) {
        // The element order must match toASN1Primitive: indexes 0 and 1 are the versions, 2 the
        // public key, 3 the private key, 4 the signature and 5 the algorithm identifier. A wrong
        // element type throws ClassCastException, and intValueExact throws ArithmeticException
        // when an integer does not fit in an int.
        majorVersion = ((ASN1Integer) asn1Seq.getObjectAt(0)).intValueExact();
        minorVersion = ((ASN1Integer) asn1Seq.getObjectAt(1)).intValueExact();

        publicKeyBytes = ((ASN1OctetString) asn1Seq.getObjectAt(2)).getOctets();
        privateKeyBytes = ((ASN1OctetString) asn1Seq.getObjectAt(3)).getOctets();

        signatureBytes = ((ASN1OctetString) asn1Seq.getObjectAt(4)).getOctets();

        algorithmParams = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(asn1Seq.getObjectAt(5));
    }

    /**
     * An existing instance is returned as is, anything else non-null is parsed as an ASN.1
     * sequence, and null yields null.
     */
    public static HybridKeyParams getInstance(Object obj) {
        if (obj instanceof HybridKeyParams) {
            return (HybridKeyParams) obj;
        } else if (obj != null) {
            return new HybridKeyParams(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public FiniteField getPublicKey() {
        return new FiniteField(publicKeyBytes);
    }

    // 编码为 ASN.1 序列
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(new ASN1Integer(majorVersion));
        v.add(new ASN1Integer(minorVersion));

        v.add(new DEROctetString(publicKeyBytes));
        v.add(new DEROctetString(privateKeyBytes));

        v.add(new DEROctetString(signatureBytes));

        v.add(algorithmParams);

        // DER gives a single fixed encoding for equal content, so equal fields always encode to
        // the same bytes.
        return new DERSequence(v);
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public PermutationCode getSignature() {
        return new PermutationCode(signatureBytes);
    }

    public PolynomialGF2mSmallM getPrivateKey() {
        // The polynomial is decoded over the field rebuilt from the public key bytes, so those
        // bytes must decode for the private key to decode.
        return new PolynomialGF2mSmallM(getPublicKey(), privateKeyBytes);
    }

    public org.bouncycastle.asn1.x509.AlgorithmIdentifier getAlgorithmParams() {
        return algorithmParams;
    }
}
