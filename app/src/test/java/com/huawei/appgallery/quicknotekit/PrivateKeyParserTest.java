/*
 * Round-trips three post-quantum private key types through Bouncy Castle's PrivateKeyInfoFactory
 * and the project's PrivateKeyParser. LMS and XMSS keys come from the library's generators and are
 * compared by their encodings. The XMSS check also compares the count of signatures left, which a
 * stateful key carries. The SPHINCS key is built from random bytes, and it comes back as a
 * BinaryContent that holds those bytes and the digest name.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.lms.LMSKeyPairGenerator;
import org.bouncycastle.pqc.crypto.lms.LMSParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSKeyParameters;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.pqc.crypto.xmss.XMSSKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSKeyPairGenerator;
import org.bouncycastle.pqc.crypto.xmss.XMSSParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSPrivateKeyParameters;
import org.junit.Test;

/**
 * Private key infos written by the library's PrivateKeyInfoFactory must parse back to the same keys
 * through the project's PrivateKeyParser.
 */
public class PrivateKeyParserTest {
    /**
     * One SecureRandom serves all key generation in the class.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @Test
    public void keysWrittenByTheLibraryParseBackToTheSameKeys() throws Exception {
        LMSKeyPairGenerator lms = new LMSKeyPairGenerator();
        // LMS with a height-5 tree over SHA-256 with 32-byte outputs, and a Winternitz parameter
        // of 8 for the one-time signatures.
        lms.init(new LMSKeyGenerationParameters(
                new LMSParameters(LMSigParameters.lms_sha256_n32_h5, LMOtsParameters.sha256_n32_w8), RANDOM));
        AsymmetricKeyParameter lmsKey = lms.generateKeyPair().getPrivate();
        AsymmetricKeyParameter parsedLms = PrivateKeyParser.parsePrivateKey(PrivateKeyInfoFactory.createPrivateKeyInfo(lmsKey));
        // Equal encodings mean the parsed key has byte-for-byte the same state as the generated
        // one.
        assertArrayEquals(((LMSPrivateKeyParameters) lmsKey).getEncoded(), ((LMSPrivateKeyParameters) parsedLms).getEncoded());

        XMSSKeyPairGenerator xmss = new XMSSKeyPairGenerator();
        // An XMSS tree of height 4 with SHA-256, which has 2^4 = 16 leaves.
        xmss.init(new XMSSKeyGenerationParameters(new XMSSParameters(4, new SHA256Digest()), RANDOM));
        AsymmetricCipherKeyPair xmssPair = xmss.generateKeyPair();
        XMSSPrivateKeyParameters xmssKey = (XMSSPrivateKeyParameters) xmssPair.getPrivate();
        XMSSPrivateKeyParameters parsedXmss = (XMSSPrivateKeyParameters) PrivateKeyParser.parsePrivateKey(
                PrivateKeyInfoFactory.createPrivateKeyInfo(xmssKey));
        assertArrayEquals(xmssKey.getEncoded(), parsedXmss.getEncoded());
        // The parsed key must report as many remaining signatures as the original key does.
        assertEquals(xmssKey.getUsagesRemaining(), parsedXmss.getUsagesRemaining());

        byte[] sphincsData = new byte[1088];
        RANDOM.nextBytes(sphincsData);
        // The key data is random, so the check relies only on the bytes arriving unchanged, not on
        // their forming a usable SPHINCS key.
        SPHINCSPrivateKeyParameters sphincsKey = new SPHINCSPrivateKeyParameters(sphincsData, SPHINCSKeyParameters.SHA3_256);
        // This key type parses to BinaryContent rather than to SPHINCS key parameters.
        BinaryContent parsedSphincs = (BinaryContent) PrivateKeyParser.parsePrivateKey(
                PrivateKeyInfoFactory.createPrivateKeyInfo(sphincsKey));
        assertArrayEquals(sphincsData, parsedSphincs.getData());
        assertEquals(SPHINCSKeyParameters.SHA3_256, parsedSphincs.getLabel());
    }
}
