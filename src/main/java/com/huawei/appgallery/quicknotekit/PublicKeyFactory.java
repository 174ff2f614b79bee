/*
 * Turns an encoded post-quantum public key into a Bouncy Castle AsymmetricKeyParameter by looking
 * up the algorithm OID in a static table of parser objects. Each parser reads the key bytes from
 * the payload in its own layout: raw bytes or octets, an OCTET STRING starting with a 4-byte
 * big-endian type value, or a two-part structure split into public seed and root. The table is
 * written only in the static initializer, and any OID not in it raises IOException.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public class PublicKeyFactory {
    /**
     * Raw HashMap keyed by OID objects; lookups depend on ASN1ObjectIdentifier equality, which
     * compares the dotted identifier.
     */
    private static Map parsers;

    private static class LmsPublicKeyParser extends KeyParser {
        private LmsPublicKeyParser() {
            super();
        }

        @Override
        AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
            byte[] encoded = org.bouncycastle.asn1.ASN1OctetString.getInstance(algorithmPayload.getParsedValue()).getOctets();
            // If the first four bytes, read big-endian, equal 1, they are dropped and the rest is
            // parsed as an LMS key; for example, 00 00 00 01 followed by the key data parses from
            // offset 4.
            if (ByteCodec.readIntBE(encoded, 0) == 1) {
                return org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters.getInstance(Arrays.copyOfRange(encoded, 4, encoded.length));
            }
            // a 64-byte key carries a 4-byte prefix that is skipped
            return org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters.getInstance(encoded.length == 64 ? Arrays.copyOfRange(encoded, 4, encoded.length) : encoded);
        }
    }

    private static class OctetStringKeyParser extends KeyParser {
        private OctetStringKeyParser() {
            super();
        }

        @Override
        AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
            // The payload bytes are taken without any ASN.1 parsing and used directly as the
            // NewHope public key.
            return new org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters(algorithmPayload.getPayload().getBytes());
        }
    }

    private static class ParametersKeyParser extends KeyParser {
        private ParametersKeyParser() {
            super();
        }

        @Override
        AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
            // The category comes from the algorithm identifier, and the payload's octets become
            // the key material.
            return new SecurityKey(PqcKeyUtils.lookupSecurityCategory(algorithmPayload.getAlgorithm()), algorithmPayload.getPayload().getOctets());
        }
    }

    private static class SphincsKeyParser extends KeyParser {
        private SphincsKeyParser() {
            super();
        }

        @Override
        AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
            // Combines the raw payload bytes with a name looked up from the algorithm identifier's
            // parameters.
            return new ByteArrayValue(algorithmPayload.getPayload().getBytes(), PqcKeyUtils.lookupTreeName(VersionedDataContainer.fromObject(algorithmPayload.getAlgorithm().getParameters())));
        }
    }

    /**
     * parse receives the whole payload plus the optional extra object from createPublicKey; none
     * of the parsers here read that object.
     */
    private abstract static class KeyParser {
        abstract AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException;

        private KeyParser() {
        }
    }

    private static class XmssMtPublicKeyParser extends KeyParser {
        private XmssMtPublicKeyParser() {
            super();
        }

        @Override
        AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
            org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters.Builder bVar;
            TaggedIntPair instance = TaggedIntPair.getInstance(algorithmPayload.getAlgorithm().getParameters());
            // With parameters present, getStart and getEnd are passed as height and layers, the
            // digest comes from the inner OID, and the payload's two parts become the public seed
            // and the root.
            if (instance != null) {
                org.bouncycastle.asn1.ASN1ObjectIdentifier oid = instance.getEntries().getAlgorithm();
                EcdsaSignature ecdsaSignature = EcdsaSignature.getInstance(algorithmPayload.getParsedValue());
                bVar = new org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters.Builder(new org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters(instance.getStart(), instance.getEnd(), PqcKeyUtils.getDigest(oid)));
                bVar.withPublicSeed(ecdsaSignature.getRBytes());
                bVar.withRoot(ecdsaSignature.getSBytes());
            } else {
                byte[] encoded = org.bouncycastle.asn1.ASN1OctetString.getInstance(algorithmPayload.getParsedValue()).getOctets();
                // Without parameters, the first four bytes of the octets, read big-endian, select
                // the parameter set by OID, and the full array, prefix included, is passed as the
                // public key.
                bVar = new org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters.Builder(org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters.lookupByOID(ByteCodec.readIntBE(encoded, 0)));
                bVar.withPublicKey(encoded);
            }
            return bVar.build();
        }
    }

    private static class XmssPublicKeyParser extends KeyParser {
        private XmssPublicKeyParser() {
            super();
        }

        @Override
        AsymmetricKeyParameter parse(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
            org.bouncycastle.pqc.crypto.xmss.XMSSPublicKeyParameters.Builder bVar;
            VersionedKeyBlock keyParams = VersionedKeyBlock.fromObject(algorithmPayload.getAlgorithm().getParameters());
            // As in the XMSS^MT parser: with parameters, getIndex supplies the tree height and the
            // digest comes from the inner OID; without them, the parameter set is read from the
            // key's leading four bytes.
            if (keyParams != null) {
                org.bouncycastle.asn1.ASN1ObjectIdentifier oid = keyParams.getPayload().getAlgorithm();
                EcdsaSignature ecdsaSignature = EcdsaSignature.getInstance(algorithmPayload.getParsedValue());
                bVar = new org.bouncycastle.pqc.crypto.xmss.XMSSPublicKeyParameters.Builder(new org.bouncycastle.pqc.crypto.xmss.XMSSParameters(keyParams.getIndex(), PqcKeyUtils.getDigest(oid)));
                bVar.withPublicSeed(ecdsaSignature.getRBytes());
                bVar.withRoot(ecdsaSignature.getSBytes());
            } else {
                byte[] encoded = org.bouncycastle.asn1.ASN1OctetString.getInstance(algorithmPayload.getParsedValue()).getOctets();
                bVar = new org.bouncycastle.pqc.crypto.xmss.XMSSPublicKeyParameters.Builder(org.bouncycastle.pqc.crypto.xmss.XMSSParameters.lookupByOID(ByteCodec.readIntBE(encoded, 0)));
                bVar.withPublicKey(encoded);
            }
            return bVar.build();
        }
    }

    static {
        HashMap hashMap = new HashMap();
        parsers = hashMap;
        // Some parser classes serve more than one OID, for example both XMSS OIDs and both XMSS^MT
        // OIDs; supporting another OID only needs a new entry here.
        hashMap.put(OidConstants3.oidListQ, new ParametersKeyParser());
        parsers.put(OidConstants3.oidR, new ParametersKeyParser());
        parsers.put(OidConstants3.defaultOidE, new SphincsKeyParser());
        parsers.put(OidConstants3.defaultOidF, new OctetStringKeyParser());
        parsers.put(OidConstants3.oidG, new XmssPublicKeyParser());
        parsers.put(OidConstants3.oidListL, new XmssMtPublicKeyParser());
        parsers.put(OidConstants4.ossOidOne, new XmssPublicKeyParser());
        parsers.put(OidConstants4.ossOidTwo, new XmssMtPublicKeyParser());
        parsers.put(org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.id_alg_hss_lms_hashsig, new LmsPublicKeyParser());
    }

    public static AsymmetricKeyParameter createPublicKey(AlgorithmPayload algorithmPayload) throws IOException {
        // Delegates with a null extra object.
        return createPublicKey(algorithmPayload, null);
    }

    public static AsymmetricKeyParameter createPublicKey(AlgorithmPayload algorithmPayload, Object obj) throws IOException {
        org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm = algorithmPayload.getAlgorithm();
        // Only the OID selects the parser; the algorithm parameters are left for the parser to
        // interpret.
        KeyParser keyParser = (KeyParser) parsers.get(algorithm.getAlgorithm());
        if (keyParser != null) {
            return keyParser.parse(algorithmPayload, obj);
        }
        // The message contains the unrecognised OID in its dotted form.
        throw new IOException("algorithm identifier in public key not recognised: " + algorithm.getAlgorithm());
    }
}
