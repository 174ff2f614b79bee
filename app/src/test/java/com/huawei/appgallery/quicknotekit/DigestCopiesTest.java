/*
 * Hashes the same messages with the project's digest classes and with the library's, then compares
 * the outputs. One instance of each class hashes every length in turn, so a digest that is not
 * reset by doFinal breaks the later lengths. A SHAKE test compares 100 bytes of output for the 128
 * and 256 variants and checks that a 512 variant is refused.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.junit.Test;

/**
 * The project's digest copies must give the library's hashes, across the padding boundaries and
 * when one instance hashes a second message after doFinal.
 */
public class DigestCopiesTest {
    /**
     * 55/56 and 63/64 are where SHA-1's padding (one 0x80 byte plus 8 length bytes) fits in, or
     * spills past, a 64-byte block; 111/112 and 128 do the same for SHA-384/512's 128-byte block
     * with 16 length bytes.
     */
    private static final int[] LENGTHS = {0, 3, 55, 56, 63, 64, 111, 112, 128, 200};

    private static byte[] message(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i is 31i+7 cut to 8 bits; for example i=9 gives 286, which is stored as 30.
            bytes[i] = (byte) (i * 31 + 7);
        }
        return bytes;
    }

    private static byte[] hash(Digest digest, byte[] input) {
        // Feeds the first byte alone so both update paths are taken.
        if (input.length > 0) {
            digest.update(input[0]);
        }
        // For empty input this is offset 0 and length 0; otherwise it is offset 1 and length−1, so
        // the array update never reads past the end.
        digest.update(input, 1 > input.length ? 0 : 1, Math.max(0, input.length - 1));
        byte[] out = new byte[digest.getDigestSize()];
        // The same digest object hashes the next length, so any state left after doFinal would
        // change every later hash.
        digest.doFinal(out, 0);
        return out;
    }

    private static void assertSameHashes(Digest ours, Digest library) {
        for (int length : LENGTHS) {
            byte[] input = message(length);
            // The library's hash is the expected value, and the failure message names the
            // algorithm and the message length.
            assertArrayEquals(ours.getAlgorithmName() + " of " + length + " bytes", hash(library, input), hash(ours, input));
        }
    }

    @Test
    public void shaCopiesGiveTheLibrarysHashes() {
        assertSameHashes(new Sha1Digest(), new SHA1Digest());
        assertSameHashes(new Sha384Digest(), new SHA384Digest());
        assertSameHashes(new Sha512Digest(), new SHA512Digest());
    }

    @Test
    public void shakeGivesTheLibrarysOutputOfTheRequestedLength() {
        byte[] input = message(200);
        for (int bits : new int[] {128, 256}) {
            ShakeDigest ours = new ShakeDigest(bits);
            SHAKEDigest library = new SHAKEDigest(bits);
            ours.update(input, 0, input.length);
            library.update(input, 0, input.length);
            byte[] expected = new byte[100];
            byte[] actual = new byte[100];
            // Output is squeezed to the requested 100 bytes through the length-taking doFinal, not
            // to the default digest size.
            library.doFinal(expected, 0, expected.length);
            ours.doFinal(actual, 0, actual.length);
            assertArrayEquals("SHAKE" + bits, expected, actual);
        }
        try {
            new ShakeDigest(512);
            fail("SHAKE has no 512-bit variant");
        } catch (IllegalArgumentException expected) {
            // only 128 and 256 are accepted
        }
    }
}
