/*
 * Turns a PKCS#8 PrivateKeyInfo into a Bouncy Castle post-quantum private-key parameter object.
 * The algorithm OID selects the branch: qTESLA, SPHINCS-256, NewHope, HSS/LMS, XMSS, or the OID in
 * OidConstants3.oidListL, which is read as an XMSS^MT key. Most branches unwrap the key as an
 * octet string. The XMSS branches instead parse a structured key, rebuild the parameters field by
 * field and restore any serialized BDS state. An unknown OID throws RuntimeException, and a BDS
 * deserialization failure is reported as IOException.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import org.bouncycastle.pqc.crypto.xmss.BDS;
import org.bouncycastle.pqc.crypto.xmss.BDSStateMap;
import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.util.Arrays;

public class PrivateKeyParser
{
    public static org.bouncycastle.crypto.params.AsymmetricKeyParameter parsePrivateKey(org.bouncycastle.asn1.pkcs.PrivateKeyInfo keyInfo)
    throws IOException
    {
        org.bouncycastle.asn1.ASN1ObjectIdentifier oid = keyInfo.getPrivateKeyAlgorithm().getAlgorithm();

        // on() matches any OID under the qTESLA arc, so every qTESLA variant takes this path; the
        // other branches need an exact OID match.
        if (oid.on(BCObjectIdentifiers.qTESLA)) 
            {
            org.bouncycastle.asn1.ASN1OctetString key = org.bouncycastle.asn1.ASN1OctetString.getInstance(keyInfo.parsePrivateKey());

            // The security category is read from the algorithm identifier, not from the key bytes.
            return new SecretKeyHolder(PqcKeyUtils.lookupSecurityCategory(keyInfo.getPrivateKeyAlgorithm()), key.getOctets());
            } 
        else 
            if (oid.equals(BCObjectIdentifiers.sphincs256)) 
            {
                org.bouncycastle.asn1.ASN1OctetString key = org.bouncycastle.asn1.ASN1OctetString.getInstance(keyInfo.parsePrivateKey());

                return new BinaryContent(key.getOctets(),PqcKeyUtils.lookupTreeName(VersionedDataContainer.fromObject(keyInfo.getPrivateKeyAlgorithm().getParameters())));
            } 
            else if (oid.equals(BCObjectIdentifiers.newHope)) 
            {
                org.bouncycastle.asn1.ASN1OctetString key = org.bouncycastle.asn1.ASN1OctetString.getInstance(keyInfo.parsePrivateKey());

                // NewHope key bytes are read as little-endian 16-bit values by toShortArray.
                return new org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters(toShortArray(key.getOctets()));
            } 
            else if (oid.equals(org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.id_alg_hss_lms_hashsig)) 
            {
                byte[] keyEnc = org.bouncycastle.asn1.ASN1OctetString.getInstance(keyInfo.parsePrivateKey()).getOctets();
                org.bouncycastle.asn1.ASN1BitString pubTemp =  keyInfo.getPublicKeyData();

                // The key starts with a 4-byte big-endian int. The value 1 selects a single LMS
                // key, and any other value selects HSS. Example: a header of 00 00 00 01 reads as
                // 1 and goes to LMS. Both paths drop these 4 bytes before parsing.
                if (ByteCodec.readIntBE(keyEnc, 0) == 1)
                {
                    if (pubTemp != null)
                    {
                        byte[] pubEnc = pubTemp.getOctets();

                        // In the LMS path the public key also loses its first 4 bytes, while the
                        // HSS path below passes pubEnc whole. Without public key data, only the
                        // private bytes are parsed.
                        return org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters.getInstance(Arrays.copyOfRange(keyEnc, 4, keyEnc.length), Arrays.copyOfRange(pubEnc, 4, pubEnc.length));
                    }
                    return org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters.getInstance(Arrays.copyOfRange(keyEnc, 4, keyEnc.length));
                }
                else
                {
                    if (pubTemp != null)
                    {
                        byte[] pubEnc = pubTemp.getOctets();

                        return org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters.getInstance(Arrays.copyOfRange(keyEnc, 4, keyEnc.length), pubEnc);
                    }
                    return org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters.getInstance(Arrays.copyOfRange(keyEnc, 4, keyEnc.length));
                }
            }
            else if (oid.equals(BCObjectIdentifiers.xmss))
            {
                // The algorithm parameters give the int that becomes the XMSSParameters height.
                // The payload's OID names the digest used both for the parameters and to rebind
                // the BDS state.
                VersionedKeyBlock hssPrivKey = VersionedKeyBlock.fromObject(keyInfo.getPrivateKeyAlgorithm().getParameters());
                org.bouncycastle.asn1.ASN1ObjectIdentifier xmssOid = hssPrivKey.getPayload().getAlgorithm();
                org.bouncycastle.pqc.asn1.XMSSPrivateKey bdsEnc = org.bouncycastle.pqc.asn1.XMSSPrivateKey.getInstance(keyInfo.parsePrivateKey());

                try
                {
                    org.bouncycastle.pqc.crypto.xmss.XMSSPrivateKeyParameters.Builder privateKeyBuilder = new org.bouncycastle.pqc.crypto.xmss.XMSSPrivateKeyParameters.Builder(
                            new org.bouncycastle.pqc.crypto.xmss.XMSSParameters(hssPrivKey.getIndex(), PqcKeyUtils.getDigest(xmssOid)));

                    privateKeyBuilder.withIndex(bdsEnc.getIndex());

                    privateKeyBuilder.withSecretKeySeed(bdsEnc.getSecretKeySeed());

                    privateKeyBuilder.withSecretKeyPRF(bdsEnc.getSecretKeyPRF());

                    privateKeyBuilder.withPublicSeed(bdsEnc.getPublicSeed());

                    privateKeyBuilder.withRoot(bdsEnc.getRoot());

                    // Only a non-zero version sets a max index; version 0 leaves the builder's
                    // default.
                    if (bdsEnc.getVersion() != 0)
                    {
                        privateKeyBuilder.withMaxIndex(bdsEnc.getMaxIndex());
                    }

                    // The BDS state is optional. When present, it is deserialized and rebound to
                    // the digest for xmssOid before it is set on the builder.
                    if (bdsEnc.getBdsState() != null)
                    {
                        BDS bds = (BDS)org.bouncycastle.pqc.crypto.xmss.XMSSUtil.deserialize(bdsEnc.getBdsState(), BDS.class);
                        privateKeyBuilder.withBDSState(bds.withWOTSDigest(xmssOid));
                    }
                    return privateKeyBuilder.build();
                }
                catch (ClassNotFoundException ex)
                {
                    // ClassNotFoundException from deserialization is rethrown as IOException, so
                    // callers deal with a single checked type. Only the message is kept, not the
                    // cause.
                    throw new IOException("ClassNotFoundException processing BDS state: " + ex.getMessage());
                }
            }
            else if (oid.equals(OidConstants3.oidListL))
            {
                // The parameters give two ints, passed as the XMSSMTParameters height and layer
                // count, plus the digest OID.
                TaggedIntPair treeVal = TaggedIntPair.getInstance(keyInfo.getPrivateKeyAlgorithm().getParameters());
                org.bouncycastle.asn1.ASN1ObjectIdentifier xmssOid = treeVal.getEntries().getAlgorithm();
                try
                {
                    org.bouncycastle.pqc.asn1.XMSSMTPrivateKey bdsEnc = org.bouncycastle.pqc.asn1.XMSSMTPrivateKey.getInstance(keyInfo.parsePrivateKey());
                    org.bouncycastle.pqc.crypto.xmss.XMSSMTPrivateKeyParameters.Builder privateKeyBuilder = new org.bouncycastle.pqc.crypto.xmss.XMSSMTPrivateKeyParameters.Builder(
                            new org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters(treeVal.getStart(), treeVal.getEnd(), PqcKeyUtils.getDigest(xmssOid)));
                    privateKeyBuilder.withIndex(bdsEnc.getIndex());
                    privateKeyBuilder.withSecretKeySeed(bdsEnc.getSecretKeySeed());
                    privateKeyBuilder.withSecretKeyPRF(bdsEnc.getSecretKeyPRF());
                    privateKeyBuilder.withPublicSeed(bdsEnc.getPublicSeed());
                    privateKeyBuilder.withRoot(bdsEnc.getRoot());
                    if (bdsEnc.getVersion() != 0)
                    {
                        privateKeyBuilder.withMaxIndex(bdsEnc.getMaxIndex());
                    }
                    if (bdsEnc.getBdsState() != null)
                    {
                        // Multi-tree state is a BDSStateMap rather than a single BDS, but it is
                        // rebound to the digest in the same way.
                        BDSStateMap bdsState = (BDSStateMap)org.bouncycastle.pqc.crypto.xmss.XMSSUtil.deserialize(bdsEnc.getBdsState(), BDSStateMap.class);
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
                // Any OID not matched above ends here, so callers get an unchecked exception, not
                // an IOException.
                throw new RuntimeException("algorithm identifier in private key not recognised");
            }
        }

    /**
     * Reads each pair of bytes as a little-endian short. Example: bytes 34 12 give 0x1234. Integer
     * division halves the length, so an odd trailing byte is ignored.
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
