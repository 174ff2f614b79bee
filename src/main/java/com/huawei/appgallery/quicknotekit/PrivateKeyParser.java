package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import org.bouncycastle.pqc.crypto.xmss.BDS;
import org.bouncycastle.pqc.crypto.xmss.BDSStateMap;

public class PrivateKeyParser
{
    /**
     * Builds a private key object from the algorithm identifier and encoded key in keyInfo. Each
     * supported OID has its own branch; any other OID throws RuntimeException, not IOException.
     */
    public static BaseConfig parsePrivateKey(PrivateKeyInfoWrapper keyInfo)
    throws IOException
    {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oid = keyInfo.getPrivateKeyAlgorithm().getAlgorithm();

        if (oid.a(ObjectIdConstants2.oidD)) 
            {
            org.bouncycastle.asn1.ASN1OctetString key = org.bouncycastle.asn1.ASN1OctetString.a(keyInfo.getPrivateKey());

            // The security category comes from the algorithm identifier, not from the key bytes.
            return new SecretKeyHolder(PqcKeyUtils.lookupSecurityCategory(keyInfo.getPrivateKeyAlgorithm()), key.getOctets());
            } 
        else 
            if (oid.b(ObjectIdConstants2.oidH)) 
            {
                org.bouncycastle.asn1.ASN1OctetString key = org.bouncycastle.asn1.ASN1OctetString.a(keyInfo.getPrivateKey());

                // The tree name is looked up from the algorithm parameters, so this OID needs
                // those parameters present.
                return new BinaryContent(key.getOctets(),PqcKeyUtils.lookupTreeName(VersionedDataContainer.fromObject(keyInfo.getPrivateKeyAlgorithm().getParameters())));
            } 
            else if (oid.b(ObjectIdConstants2.oidUpperH)) 
            {
                org.bouncycastle.asn1.ASN1OctetString key = org.bouncycastle.asn1.ASN1OctetString.a(keyInfo.getPrivateKey());

                // Key bytes are read as little-endian 16-bit values; see toShortArray.
                return new ShortArrayPrivateKey(toShortArray(key.getOctets()));
            } 
            else if (oid.b(LmsOids.lmsOid)) 
            {
                byte[] keyEnc = org.bouncycastle.asn1.ASN1OctetString.a(keyInfo.getPrivateKey()).h();
                org.bouncycastle.asn1.ASN1BitString pubTemp =  keyInfo.getPublicKeyData();

                // The first four private key bytes are a big-endian count. A value of 1 selects
                // the first constructor and anything else the second. Both drop those four bytes.
                if (ByteCodec.readIntBE(keyEnc, 0) == 1)
                {
                    if (pubTemp != null)
                    {
                        byte[] pubEnc = pubTemp.getOctets();

                        // In this path the public encoding also loses its first four bytes.
                        return org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters.a(ArrayUtils.copyOfRange(keyEnc, 4, keyEnc.length), ArrayUtils.copyOfRange(pubEnc, 4, pubEnc.length));
                    }
                    return org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters.a(ArrayUtils.copyOfRange(keyEnc, 4, keyEnc.length));
                }
                else
                {
                    if (pubTemp != null)
                    {
                        byte[] pubEnc = pubTemp.getOctets();

                        // Here the public encoding is passed whole, unlike the count-1 path.
                        return org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters.a(ArrayUtils.copyOfRange(keyEnc, 4, keyEnc.length), pubEnc);
                    }
                    return org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters.a(ArrayUtils.copyOfRange(keyEnc, 4, keyEnc.length));
                }
            }
            else if (oid.b(ObjectIdConstants2.oidL))
            {
                // The tree digest OID comes from the algorithm parameters and is also applied to
                // the restored BDS state below.
                VersionedKeyBlock hssPrivKey = VersionedKeyBlock.fromObject(keyInfo.getPrivateKeyAlgorithm().getParameters());
                org.bouncycastle.asn1.ASN1ObjectIdentifier xmssOid = hssPrivKey.getPayload().getAlgorithm();
                XmssPrivateKeyData bdsEnc = XmssPrivateKeyData.getInstance(keyInfo.getPrivateKey());

                try
                {
                    org.bouncycastle.pqc.crypto.xmss.XMSSPrivateKeyParameters.Builder privateKeyBuilder = new org.bouncycastle.pqc.crypto.xmss.XMSSPrivateKeyParameters.Builder(
                            new org.bouncycastle.pqc.crypto.xmss.XMSSParameters(hssPrivKey.getIndex(), PqcKeyUtils.getDigest(xmssOid)));

                    privateKeyBuilder.a(bdsEnc.getIndex());

                    privateKeyBuilder.d(bdsEnc.getSecretKeySeed());

                    privateKeyBuilder.c(bdsEnc.getSecretKeyPrf());

                    privateKeyBuilder.a(bdsEnc.getPublicSeed());

                    privateKeyBuilder.b(bdsEnc.getRoot());

                    // Version 0 encodings carry no max index, so the builder keeps its default.
                    if (bdsEnc.getVersion() != 0)
                    {
                        privateKeyBuilder.b(bdsEnc.getMaxIndex());
                    }

                    // BDS state is optional; without it none is set on the builder.
                    if (bdsEnc.getBdsState() != null)
                    {
                        BDS bds = (BDS)org.bouncycastle.pqc.crypto.xmss.XMSSUtil.a(bdsEnc.getBdsState(), BDS.class);
                        privateKeyBuilder.withBDSState(bds.withWOTSDigest(xmssOid));
                    }
                    return privateKeyBuilder.build();
                }
                catch (ClassNotFoundException ex)
                {
                    // Class-loading failures while restoring state surface as IOException, the
                    // method's declared exception.
                    throw new IOException("ClassNotFoundException processing BDS state: " + ex.getMessage());
                }
            }
            else if (oid.branch(OidConstants3.oidListL))
            {
                TaggedIntPair treeVal = TaggedIntPair.getInstance(keyInfo.getPrivateKeyAlgorithm().getParameters());
                org.bouncycastle.asn1.ASN1ObjectIdentifier xmssOid = treeVal.getTreeDigest().getAlgorithm();
                try
                {
                    XmssMtPrivateKeyData bdsEnc = XmssMtPrivateKeyData.getInstance(keyInfo.getPrivateKey());
                    org.bouncycastle.pqc.crypto.xmss.XMSSMTPrivateKeyParameters.Builder privateKeyBuilder = new org.bouncycastle.pqc.crypto.xmss.XMSSMTPrivateKeyParameters.Builder(
                            new org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters(treeVal.getHeight(), treeVal.getLayers(), PqcKeyUtils.getDigest(xmssOid)));
                    privateKeyBuilder.a(bdsEnc.getIndex());
                    privateKeyBuilder.d(bdsEnc.getSecretKeySeed());
                    privateKeyBuilder.c(bdsEnc.getSecretKeyPrf());
                    privateKeyBuilder.a(bdsEnc.getPublicSeed());
                    privateKeyBuilder.b(bdsEnc.getRoot());
                    // Same version and state rules as the single-tree branch, with a state map in
                    // place of one BDS.
                    if (bdsEnc.getVersion() != 0)
                    {
                        privateKeyBuilder.b(bdsEnc.getMaxIndex());
                    }
                    if (bdsEnc.getBdsState() != null)
                    {
                        BDSStateMap bdsState = (BDSStateMap)org.bouncycastle.pqc.crypto.xmss.XMSSUtil.a(bdsEnc.getBdsState(), BDSStateMap.class);
                        privateKeyBuilder.withBDSState(bdsState.withWOTSDigest(xmssOid));
                    }
                    return privateKeyBuilder.build();
                }
                catch (ClassNotFoundException ex)
                {
                    throw new IOException("ClassNotFoundException processing BDS state: " + ex.getMessage());
                }
            }
            else
            {
                throw new RuntimeException("algorithm identifier in private key not recognised");
            }
        }

    /**
     * Pairs bytes little-endian: {0x34, 0x12} gives 0x1234. An odd trailing byte is ignored, and
     * empty input gives an empty array.
     */
    private static short[] toShortArray(byte[] bs)
    {
        short[] rv = new short[bs.length / 2];
        for (int i = 0; i != rv.length; i++)
        {
            rv[i] = ByteCodec.readShortLE(bs, i * 2);
        }

        return rv;
    }
}
