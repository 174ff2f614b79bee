/*
 * Extends the Bouncy Castle SHA-384 digest, overriding finalisation and reset so the output is
 * written through ByteCodec and the state is reloaded with the SHA-384 starting constants. doFinal
 * pads the message, emits the first six 64-bit state words big-endian as a 48-byte hash, then
 * resets so the same object can hash the next message.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.crypto.digests.SHA384Digest;

public class Sha384Digest extends SHA384Digest {
    @Override
    public String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public int getDigestSize() {
        return 48;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        // out must hold at least 48 bytes from outOff.
        finish();
        // Six 8-byte words fill offsets outOff to outOff+47; H7 and H8 stay unwritten because
        // SHA-384 keeps only six words of its state.
        ByteCodec.writeLongBE(this.H1, out, outOff);
        ByteCodec.writeLongBE(this.H2, out, outOff + 8);
        ByteCodec.writeLongBE(this.H3, out, outOff + 16);
        ByteCodec.writeLongBE(this.H4, out, outOff + 24);
        ByteCodec.writeLongBE(this.H5, out, outOff + 32);
        ByteCodec.writeLongBE(this.H6, out, outOff + 40);
        reset();
        return 48;
    }

    @Override
    public void reset() {
        // super.reset clears the buffered input and byte counts before the state words are set.
        super.reset();
        // SHA-384 initial hash values
        this.H1 = -3766243637369397544L;
        this.H2 = 7105036623409894663L;
        this.H3 = -7973340178411365097L;
        this.H4 = 1526699215303891257L;
        this.H5 = 7436329637833083697L;
        this.H6 = -8163818279084223215L;
        this.H7 = -2662702644619276377L;
        this.H8 = 5167115440072839076L;
    }
}
