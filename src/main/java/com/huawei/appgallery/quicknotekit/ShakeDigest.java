/*
 * SHAKE extendable-output digest built on KeccakDigest, for 128 or 256 bits only; other lengths
 * throw before the superclass is built. getDigestSize is fixedOutputLength / 4, for example 32
 * bytes for SHAKE128.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.crypto.Xof;
import org.bouncycastle.crypto.digests.KeccakDigest;

public class ShakeDigest extends KeccakDigest implements Xof {
    public ShakeDigest(int bitLength) {
        super(checkBitLength(bitLength));
    }

    private static int checkBitLength(int bitLength) {
        switch (bitLength) {
            case 128:
            case 256:
                return bitLength;
            default:
                throw new IllegalArgumentException("'bitLength' " + bitLength + " not supported for SHAKE");
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        int outLen = getDigestSize();

        doFinal(out, outOff, outLen);

        return outLen;
    }

    @Override
    public int getDigestSize() {
        return fixedOutputLength / 4;
    }

    @Override
    public String getAlgorithmName() {
        return "SHAKE" + fixedOutputLength;
    }

    @Override
    public int doFinal(byte[] out, int outOff, int outLen) {
        doOutput(out, outOff, outLen);
        reset();
        return outLen;
    }

    public int doOutput(byte[] in, int inOff, int len) {
        // The four SHAKE suffix bits are absorbed only before the first squeeze, so repeated
        // doOutput calls continue one output stream until doFinal resets.
        if (!squeezing) {
            absorbBits(15, 4);
        }
        squeeze(in, inOff, len * 8L);
        return len;
    }
}
