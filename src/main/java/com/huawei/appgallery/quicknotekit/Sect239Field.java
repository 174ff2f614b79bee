/*
 * Arithmetic in the binary field GF(2^239) with reduction polynomial x^239 + x^158 + 1, where an
 * element is four 64-bit words and bits 239 and above stay clear. Multiplication splits each
 * operand into 60-bit limbs, multiplies limbs with a table-driven carry-less step, combines them
 * Karatsuba-style and compacts the result into eight words. Squaring spreads bits apart with
 * Interleave. Unreduced products and squares live in eight-word arrays that reduceWide folds back
 * to four words, and inversion, square root and half-trace are built from these squaring,
 * multiplication and reduction steps.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class Sect239Field {

    // packs eight 60-bit limbs back into 64-bit words
    protected static void compactExt(long[] zz)
    {
        // Limb i starts at bit 60*i, so word j takes limb j shifted down 4*j bits and limb j+1
        // shifted up 60-4*j bits. For example, word 1 gets limb 1 above its low 4 bits and limb 2
        // from bit 56. All eight limbs are read first because the words are rewritten in place.
        long z0 = zz[0], z1 = zz[1], z2 = zz[2], z3 = zz[3], z4 = zz[4], z5 = zz[5], z6 = zz[6], z7 = zz[7];

        zz[0] = z0 ^ (z1 << 60);
        zz[1] = (z1 >>> 4) ^ (z2 << 56);
        zz[2] = (z2 >>> 8) ^ (z3 << 52);
        zz[3] = (z3 >>> 12) ^ (z4 << 48);
        zz[4] = (z4 >>> 16) ^ (z5 << 44);
        zz[5] = (z5 >>> 20) ^ (z6 << 40);
        zz[6] = (z6 >>> 24) ^ (z7 << 36);
        zz[7] = (z7 >>> 28);
    }

    /**
     * Squares x n times with a reduction after each, so z = x^(2^n). n must be at least 1 because
     * the first squaring runs before the loop test. z may be the same array as x, since every
     * expansion goes through tt first.
     */
    public static void squareN(long[] x, int n, long[] z)
    {
        long[] tt = Nat256.createExt64();
        Interleave.expand64To128(x, 0, 4, tt, 0);
        reduceWide(tt, z);

        while (--n > 0)
        {
            Interleave.expand64To128(z, 0, 4, tt, 0);
            reduceWide(tt, z);
        }
    }

    // carry-less multiply of two 60-bit limbs using a 3-bit lookup table, accumulated into z
    protected static void multiplyStep(long[] t, long x, long y, long[] z, int zOff)
    {
        // t[k] is the carry-less product of y with the 3-bit polynomial k, e.g. t[3] = y ^ (y <<
        // 1) and t[6] = t[3] << 1. t[0] is never written, so the caller must pass a zeroed table.
        t[1] = y;
        t[2] = t[1] << 1;
        t[3] = t[2] ^ y;
        t[4] = t[2] << 1;
        t[5] = t[4] ^ y;
        t[6] = t[3] << 1;
        t[7] = t[6] ^ y;

        // The low 6 bits of x are handled first as two 3-bit digits. The loop then takes 6-bit
        // windows at k = 54, 48, ..., 6, nine in all, splitting each shifted product between lo
        // and hi.
        int xDec0 = (int)x;
        long lo = t[xDec0 & 7] ^ (t[(xDec0 >>> 3) & 7] << 3);
        long hi = 0L;

        int k = 54;
        do
        {
            int xDec = (int)(x >>> k);
            long u = t[xDec & 7] ^ (t[(xDec >>> 3) & 7] << 3);
            lo ^= (u << k);
            // A shift by -k is a shift by 64 - k in Java, which moves the bits that left lo into
            // hi.
            hi ^= (u >>> -k);
            k -= 6;
        }
        while (k > 0);

        // A table entry shifted by 3 loses its bit 64 when y's bit 59 is set and a window's high
        // digit is 4 or more. This line restores that bit, taking x's bit k+5 (mask bits 5, 11,
        // ..., 59) to hi bit k.
        hi ^= ((x & 0x0820820820820820L) & ((y << 4) >> 63)) >>> 5;

        // The product, up to 119 bits, is XORed in as two 60-bit limbs, so z[zOff] and z[zOff + 1]
        // must hold earlier partial sums or zero.
        z[zOff] ^= (lo & 0x0FFFFFFFFFFFFFFFL);
        z[zOff + 1] ^= ((hi << 4) ^ (lo >>> 60));
    }

    /**
     * Adds the constant 1, which in characteristic two just flips bit 0.
     */
    public static void copyPlusOne(long[] x, long[] z)
    {
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
    }

    /**
     * Field addition is a word-by-word XOR, and z may be x or y.
     */
    public static void add(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
    }

    public static long[] fromBigInteger(BigInteger x) {
        return Nat.fromBigInteger64(239, x);
    }

    /**
     * The trace reduces to the XOR of field bits 0, 81 and 162, found at x[0] bit 0, x[1] bit 17
     * and x[2] bit 34. The result is 0 or 1.
     */
    public static int trace(long[] x) {
        return (int)(x[0] ^ (x[1] >>> 17) ^ (x[2] >>> 34)) & 1;
    }

    private static void addInPlace(long[] x, long[] z)
    {
        z[0] ^= x[0]; z[1] ^= x[1]; z[2] ^= x[2]; z[3] ^= x[3];
    }

    /**
     * Every word is read before any is written, so z may alias x or y, which multiplyAccumulate
     * and squareAccumulate rely on.
     */
    public static void addTo(long[] x, long[] y, long[] z) {
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4], x5 = x[5], x6 = x[6], x7 = x[7];
        x0 ^= y[0];
        x1 ^= y[1];
        x2 ^= y[2];
        x3 ^= y[3];
        x4 ^= y[4];
        x5 ^= y[5];
        x6 ^= y[6];
        x7 ^= y[7];
        z[0] = x0;
        z[1] = x1;
        z[2] = x2;
        z[3] = x3;
        z[4] = x4;
        z[5] = x5;
        z[6] = x6;
        z[7] = x7;
    }

    /**
     * The loop makes 119 passes, each squaring twice and then adding x, leaving z = x + x^4 + x^16
     * + ... + x^(4^119). x and z must be different arrays, because x is added again after z has
     * been overwritten.
     */
    public static void halfTrace(long[] x, long[] z)
    {
        long[] t = Nat256.createExt64();
        Nat256.copy64(x, z);

        for (int i = 1; i < 239; i += 2)
        {
            Interleave.expand64To128(z, 0, 4, t, 0);          reduceWide(t, z);
            Interleave.expand64To128(z, 0, 4, t, 0);          reduceWide(t, z);
            addInPlace(x, z);
        }
    }

    /**
     * The unreduced product is XORed into zz, so zz must start zeroed; the callers in this class
     * pass fresh arrays.
     */
    protected static void multiply(long[] x, long[] y, long[] zz)
    {
        long[] f = new long[4];
        long[] g = new long[4];
        unpack(x, f);
        unpack(y, g);

        long[] r = new long[8];

        // The diagonal products f[i]*g[i] land at limbs i and i+1 and overlap their neighbours.
        multiplyStep(r, f[0], g[0], zz, 0);
        multiplyStep(r, f[1], g[1], zz, 1);
        multiplyStep(r, f[2], g[2], zz, 2);
        multiplyStep(r, f[3], g[3], zz, 3);

        // Running this from the top down multiplies the limb polynomial by (1 + t), where t is one
        // 60-bit limb shift. The cross products (f0^f1)(g0^g1) and (f2^f3)(g2^g3) added next
        // complete each pair of limbs.
        for (int i = 5; i > 0; --i)
        {
            zz[i] ^= zz[i - 1];
        }

        multiplyStep(r, f[0] ^ f[1], g[0] ^ g[1], zz, 1);
        multiplyStep(r, f[2] ^ f[3], g[2] ^ g[3], zz, 3);

        // The same sweep with a two-limb shift multiplies by (1 + t^2) before the outer level's
        // middle terms are added.
        for (int i = 7; i > 1; --i)
        {
            zz[i] ^= zz[i - 2];
        }

        // v0/v3 and u0/u3 fold the high limb pair onto the low pair. Their combined product goes
        // to limb 3, and the two separate products are collected in pp.
        long v0 = f[0] ^ f[2], v3 = f[1] ^ f[3];
        long u0 = g[0] ^ g[2], u3 = g[1] ^ g[3];
        multiplyStep(r, v0 ^ v3, u0 ^ u3, zz, 3);

        long[] pp = new long[3];
        multiplyStep(r, v0, u0, pp, 0);
        multiplyStep(r, v3, u3, pp, 1);

        // Adds pp times (1 + t), starting at limb 2.
        long c0 = pp[0], c1 = pp[1], c2 = pp[2];
        zz[2] ^= c0;
        zz[3] ^= c0 ^ c1;
        zz[4] ^= c2 ^ c1;
        zz[5] ^= c2;

        // Turns the eight 60-bit limbs into the 64-bit words that reduceWide expects.
        compactExt(zz);
    }

    // splits four 64-bit words into 60-bit limbs
    protected static void unpack(long[] x, long[] z)
    {
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3];

        // Limb boundaries fall at bits 0, 60, 120 and 180, so the last limb holds bits 180..238
        // unmasked. For example, x[1] bit 0 (field bit 64) becomes z[1] bit 4.
        z[0] = x0 & 0x0FFFFFFFFFFFFFFFL;
        z[1] = ((x0 >>> 60) ^ (x1 << 4)) & 0x0FFFFFFFFFFFFFFFL;
        z[2] = ((x1 >>> 56) ^ (x2 << 8)) & 0x0FFFFFFFFFFFFFFFL;
        z[3] = (x2 >>> 52) ^ (x3 << 12);
    }

    /**
     * The product goes to t before it is reduced, so z may alias x or y.
     */
    public static void multiplyMod(long[] x, long[] y, long[] z) {
        long[] t = Nat256.createExt64();
        multiply(x, y, t);
        reduceWide(t, z);
    }

    /**
     * Squaring without reduction: in characteristic two the cross terms cancel, so bit i simply
     * moves to bit 2i across eight words.
     */
    protected static void squareSpread(long[] x, long[] z)
    {
        Interleave.expand64To128(x, 0, 4, z, 0);
    }

    /**
     * Adds x*y unreduced into the eight-word accumulator z; reduceWide brings the total back to
     * four words.
     */
    public static void multiplyAccumulate(long[] x, long[] y, long[] z) {
        long[] t = Nat256.createExt64();
        multiply(x, y, t);
        addTo(z, t, z);
    }

    public static void invert(long[] x, long[] z) {
        // Zero has no inverse, so it is rejected before any work.
        if (Nat256.isZero64(x))
            throw new IllegalStateException();

        long[] t0 = Nat256.create64();
        long[] t1 = Nat256.create64();

        // z = x^(2^239 - 2) = x^-1, built by an addition chain
        squareReduce(x, t0);
        // Each stage holds x^(2^k - 1). Squaring n times and then multiplying by x^(2^n - 1) turns
        // k into k + n, and one squaring followed by a multiply by x adds 1. So k runs 2, 3, 6, 7,
        // 14, 28, 29, 58, 59, 118, 119, 238 before the final squaring.
        multiplyMod(t0, x, t0);
        squareReduce(t0, t0);
        multiplyMod(t0, x, t0);
        squareN(t0, 3, t1);
        multiplyMod(t1, t0, t1);
        squareReduce(t1, t1);
        multiplyMod(t1, x, t1);
        squareN(t1, 7, t0);
        multiplyMod(t0, t1, t0);
        squareN(t0, 14, t1);
        multiplyMod(t1, t0, t1);
        squareReduce(t1, t1);
        multiplyMod(t1, x, t1);
        squareN(t1, 29, t0);
        multiplyMod(t0, t1, t0);
        squareReduce(t0, t0);
        multiplyMod(t0, x, t0);
        squareN(t0, 59, t1);
        multiplyMod(t1, t0, t1);
        squareReduce(t1, t1);
        multiplyMod(t1, x, t1);
        squareN(t1, 119, t0);
        multiplyMod(t0, t1, t0);

        squareReduce(t0, z);
    }

    /**
     * A bit at position 239 + j is replaced by bits j and j + 158. For example, x4 bit 0 (field
     * bit 256) goes to z[0] bit 17 and to z[2] bit 47. Words are folded from the top down, so bits
     * from x7 and x6 that land in x4..x6 are folded again.
     */
    public static void reduceWide(long[] xx, long[] z)
    {
        long x0 = xx[0], x1 = xx[1], x2 = xx[2], x3 = xx[3], x4 = xx[4], x5 = xx[5], x6 = xx[6], x7 = xx[7];

        x6 ^= (x7 >>> 17);
        x5 ^= (x7 << 47) ^ (x6 >>> 17);
        x4 ^= (x7 >>> 47) ^ (x6 << 47) ^ (x5 >>> 17);
        x3 ^= (x7 << 17) ^ (x6 >>> 47) ^ (x5 << 47) ^ (x4 >>> 17);

        // Bits 239..255 left in x3 are folded once more, to z[0] from bit 0 and, shifted by 30, to
        // z[2] from bit 30 (field bit 158). The mask then keeps only x3's low 47 bits.
        long t0 = x3 >>> 47;

        z[0] = x0 ^ (x4 << 17) ^ t0;
        z[1] = x1 ^ (x5 << 17) ^ (x4 >>> 47);
        z[2] = (t0 << 30) ^ (x2 ^ (x6 << 17) ^ (x5 >>> 47) ^ (x4 << 47));
        z[3] = x3 & 0x00007FFFFFFFFFFFL;
    }

    public static void sqrt(long[] x, long[] z)
    {
        long u0, u1;
        // Unshuffle gathers each word's even-indexed bits in its low half and its odd-indexed bits
        // in its high half. e0 and e1 collect the even bits, which already form the square root of
        // the even part, and c0 and c1 collect the odd bits.
        u0 = Interleave.unshuffle(x[0]); u1 = Interleave.unshuffle(x[1]);
        long e0 = (u0 & 0x00000000FFFFFFFFL) | (u1 << 32);
        long c0 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);

        u0 = Interleave.unshuffle(x[2]); u1 = Interleave.unshuffle(x[3]);
        long e1 = (u0 & 0x00000000FFFFFFFFL) | (u1 << 32);
        long c1 = (u1 & 0xFFFFFFFF00000000L) | (u0 >>> 32);

        long c3 = c1 >>> 49;
        long c2 = (c0 >>> 49) | (c1 << 15);
        c1 ^= (c0 << 15);

        long[] zz = Nat256.createExt64();

        // For 39, pos is 0 and shift is 39; for 120, pos is 1 and shift is 56. The shifted copies
        // of c therefore land at bit offsets 39 and 120. Both shifts are nonzero, so -shift acts
        // as 64 - shift.
        int[] shifts = new int[]{ 39, 120 };
        for (int j = 0; j < shifts.length; ++j)
        {
            int pos = shifts[j] >>> 6;
            int shift = shifts[j] & 0x3F;
            int cShift = -shift;
            zz[pos] ^= (c0 << shift);
            zz[pos+1] ^= ((c1 << shift) | (c0 >>> cShift));
            zz[pos+2] ^= ((c2 << shift) | (c1 >>> cShift));
            zz[pos+3] ^= ((c3 << shift) | (c2 >>> cShift));
            zz[pos+4] ^= (c3 >>> cShift);
        }

        reduceWide(zz, z);

        // The even half is added after reduction because it lies below bit 120 and needs no
        // folding.
        z[0] ^= e0;
        z[1] ^= e1;
    }

    /**
     * z = x^2, and z may be the same array as x.
     */
    public static void squareReduce(long[] x, long[] z) {
        long[] t = Nat256.createExt64();
        Interleave.expand64To128(x, 0, 4, t, 0);
        reduceWide(t, z);
    }

    /**
     * Adds x^2 unreduced into the eight-word accumulator z.
     */
    public static void squareAccumulate(long[] x, long[] z) {
        long[] t = Nat256.createExt64();
        Interleave.expand64To128(x, 0, 4, t, 0);
        addTo(z, t, z);
    }
}
