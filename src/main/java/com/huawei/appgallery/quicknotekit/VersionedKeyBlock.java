/*
 * Encodes a version, an int index and an AlgorithmIdentifier payload as a DER SEQUENCE in that
 * order. The private constructor reads them back in the same order. The public constructor always
 * sets version 0. A parsed version is kept and re-encoded as read, without being checked.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * ASN.1 sequence of a version, an index and a payload.
 */
public class VersionedKeyBlock extends org.bouncycastle.asn1.ASN1Object
{
	private final org.bouncycastle.asn1.ASN1Integer version;
	private final int index;
	private final org.bouncycastle.asn1.x509.AlgorithmIdentifier payload;

	public VersionedKeyBlock(int index, org.bouncycastle.asn1.x509.AlgorithmIdentifier payload) {
		// New blocks always carry version 0.
		this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
		this.index = index;
		this.payload = payload;
	}

	private VersionedKeyBlock(org.bouncycastle.asn1.ASN1Sequence seq)
	{
		this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0));
		// intValueExact throws an ArithmeticException when the encoded index does not fit in an
		// int.
		this.index = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(1)).intValueExact();
		this.payload = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(seq.getObjectAt(2));
	}

	public static VersionedKeyBlock fromObject(Object instanceOfFrom)
	{
		// Returns an existing block as is and null for null. Anything else is parsed as an
		// ASN1Sequence.
		if ((instanceOfFrom instanceof VersionedKeyBlock)) {
			return (VersionedKeyBlock)instanceOfFrom;
		}
		if (instanceOfFrom != null) {
			return new VersionedKeyBlock(org.bouncycastle.asn1.ASN1Sequence.getInstance(instanceOfFrom));
		}
		return null;
	}

	@Override
	public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive()
	{
		// The element order here must match the indexes read in the private constructor.
		org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();
		v.add(this.version);
		v.add(new org.bouncycastle.asn1.ASN1Integer(this.index));
		v.add(this.payload);
		return new org.bouncycastle.asn1.DERSequence(v);
	}

	public int getIndex() {
		return this.index;
	}

	public org.bouncycastle.asn1.x509.AlgorithmIdentifier getPayload() {
		return this.payload;
	}
}
