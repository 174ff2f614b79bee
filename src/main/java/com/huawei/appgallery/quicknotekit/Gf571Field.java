/*
 * Arithmetic in GF(2^571) on elements held as nine 64-bit words, lowest word first, with 59 bits
 * used in the top word (8*64 + 59 = 571). The shifts in reduce and reduceTopBits fold everything
 * at X^571 and above using X^571 = X^10 + X^5 + X^2 + 1. Products and squares are first built
 * unreduced in an 18-word buffer by multiplyExt, square or unexpand, and reduce brings them back
 * to nine words. The Ext methods let several unreduced results be summed before a single reduce.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;

public class Gf571Field {
  /**
   * decodeElement multiplies the odd-bit half of its input by this nine-word element.
   */
  private static final long[] ELEMENT_CONSTANT =
      new long[] {
        3161836309350906777L, -7642453882179322845L, -3821226941089661423L,
        7312758566309945096L, -556661012383879292L, 8945041530681231562L,
        -4750851271514160027L, 6847946401097695794L, 541669439031730457L
      };

  /** Folds the bits of the top word above bit 58 back into the low word of the element at zOff. */
  public static void reduceTopBits(long[] z, int zOff) {
    long z8 = z[zOff + 8];
    // Bits 59 to 63 of word 8 are coefficients 571 to 575, so they are XORed into word 0 at shifts
    // 0, 2, 5 and 10, and word 8 is masked to 59 bits.
    long t = z8 >>> 59;
    z[zOff] ^= (t << 10) ^ (t << 2) ^ t ^ (t << 5);
    z[zOff + 8] = z8 & 0x7ffffffffffffffL;
  }

  public static int trace(long[] x) {
    // Only coefficients 0, 561 (512 + 49) and 569 (512 + 57) are read, and the result is 0 or 1.
    return ((int)(x[0] ^ (x[8] >>> 49) ^ (x[8] >>> 57))) & 1;
  }

  public static long[] fromBigInteger(BigInteger x) {
    return Nat.fromBigInteger64(571, x);
  }

  /** Builds the 32-entry table of shifted multiples of x used by multiplyWithTable. */
  public static long[] precomputeTable(long[] x) {
    // The table is 32 entries of 9 words. Entry p (0 to 15) holds x times the 4-bit polynomial p,
    // reduced, and entry 16 + p holds the same value times X^4.
    long[] table = new long[288];
    int pos = 0;
    System.arraycopy(x, 0, table, 9, 9);
    for (int i = 7; i > 0; i--) {
      // Entry 2k is entry k shifted up one bit and folded, and entry 2k + 1 adds x. For pos = 18
      // this builds entry 2 from entry 1 and entry 3 as entry 2 XOR x. Entry 0 stays zero.
      pos += 18;
      Nat.shiftUpBit64(9, table, pos >>> 1, 0L, table, pos);
      reduceTopBits(table, pos);
      xorBlock(table, 9, table, pos, table, pos + 9);
    }
    // The first 16 entries are shifted as one 144-word number. Each reduced entry's top word is
    // below 2^59, so after the shift it stays below 2^63 and no bit crosses into the next entry.
    // These high entries are left unreduced.
    Nat.shiftUpBits64(144, table, 0, 4, 0L, table, 144);
    return table;
  }

  public static void add(long[] x, long[] y, long[] z) {
    for (int i = 0; i < 9; ++i) {
      z[i] = x[i] ^ y[i];
    }
  }

  public static void multiplyAddToExt(long[] x, long[] y, long[] zz) {
    // The product stays unreduced in zz, so a caller must reduce after the last accumulation.
    long[] tt = LimbFieldOps.newWideElement();
    multiplyExt(x, y, tt);
    addExt(zz, tt, zz);
  }

  /** Reduces the 18-word product xx modulo the field polynomial into z. */
  public static void reduce(long[] xx, long[] z) {
    // Word i >= 9 stands for X^(64i) = X^(64(i-9)+5) * X^571. It is therefore XORed into word i-9
    // shifted left by 5, 7, 10 and 15, and its spill goes into word i-8 through right shifts of
    // 59, 57, 54 and 49 (64 minus each).
    long top = xx[17];
    // Word 17 goes first because its spill lands in word 9, which must be folded again at the end.
    long word9 = xx[9] ^ (top >>> 59) ^ (top >>> 57) ^ (top >>> 54) ^ (top >>> 49);
    long carry = xx[8] ^ (top << 5) ^ (top << 7) ^ (top << 10) ^ (top << 15);
    // carry holds word i-9 with w's low parts. The next pass completes it with word i-1's high
    // parts and stores it as z[i-9].
    for (int i = 16; i >= 10; --i) {
      long w = xx[i];
      z[i - 8] = carry ^ (w >>> 59) ^ (w >>> 57) ^ (w >>> 54) ^ (w >>> 49);
      carry = xx[i - 9] ^ (w << 5) ^ (w << 7) ^ (w << 10) ^ (w << 15);
    }
    z[1] = carry ^ (word9 >>> 59) ^ (word9 >>> 57) ^ (word9 >>> 54) ^ (word9 >>> 49);
    carry = xx[0] ^ (word9 << 5) ^ (word9 << 7) ^ (word9 << 10) ^ (word9 << 15);
    // Folding can set bits 59 to 63 of word 8 again, so they are folded into word 0 once more.
    long z8 = z[8];
    long t = z8 >>> 59;
    z[0] = carry ^ t ^ (t << 2) ^ (t << 5) ^ (t << 10);
    z[8] = z8 & 0x7ffffffffffffffL;
  }

  /** Multiplies x by a precomputed table: odd words first, then even words, a byte per step. */
  protected static void unexpand(long[] x, long[] table, long[] z) {
    // Each byte of x is placed by later 8-bit shifts. The top byte of an odd word j is XORed at
    // word j-1 and then shifted 8 times in the first loop and 7 in the second, 120 bits in all,
    // landing at bit 64j + 56.
    int start = 56;

    for (int k = 56; k >= 0; k -= 8) {
      for (int j = 1; j < 9; j += 2) {
        int u = (int)(x[j] >>> k);

        // The low-nibble entry plus the high-nibble entry (which is times X^4) gives the table's
        // element times byte u.
        xorBlockInto(table, (u & 0xF) * 9, table, ((u >>> 4) & 0xF) * 9 + 16 * 9, z, j - 1);
      }

      Nat.shiftUpBits64(16, z, 0, 8, 0L);
    }
    while (start >= 0) {
      for (int j = 0; j < 9; j += 2) {
        int u = (int)(x[j] >>> start);

        xorBlockInto(table, (u & 0xF) * 9, table, ((u >>> 4) & 0xF) * 9 + 16 * 9, z, j);
      }
      // No shift follows the last even pass, because byte 0 already sits at its final position.
      if (start > 0) {

        Nat.shiftUpBits64(18, z, 0, 8, 0L);
      }
      start -= 8;
    }
  }

  private static void xorBlockInto(long[] x1, int x1Off, long[] x2, int x2Off, long[] z, int zOff) {
    for (int i = 0; i < 9; ++i) {
      z[zOff + i] ^= x1[x1Off + i] ^ x2[x2Off + i];
    }
  }

  public static void copyPlusOne(long[] z, long[] zz) {
    // Flips only the constant coefficient, so zz = z + 1.
    zz[0] = z[0] ^ 1L;
    for (int i = 1; i < 9; ++i) {
      zz[i] = z[i];
    }
  }

  private static void xorBlock(long[] x, int xOff, long[] y, int yOff, long[] z, int zOff) {
    for (int i = 0; i < 9; ++i) {
      z[zOff + i] = x[xOff + i] ^ y[yOff + i];
    }
  }

  private static void addTo(long[] x, long[] z) {
    for (int i = 0; i < 9; ++i) {
      z[i] ^= x[i];
    }
  }

  public static void addBothTo(long[] x, long[] y, long[] z) {
    for (int i = 0; i < 9; ++i) {
      z[i] ^= x[i] ^ y[i];
    }
  }

  protected static void square(long[] x, long[] zz) {
    // In GF(2)[X] squaring moves bit i to bit 2i with no cross terms, so spreading the bits with
    // zeros gives the 18-word unreduced square.
    Interleave.expand64To128(x, 0, 9, zz, 0);
  }

  public static void squareReduce(long[] x, long[] z) {
    long[] tt = LimbFieldOps.newWideElement();
    square(x, tt);
    reduce(tt, z);
  }

  public static void squareAddToExt(long[] x, long[] zz) {
    long[] tt = LimbFieldOps.newWideElement();
    square(x, tt);
    addExt(zz, tt, zz);
  }

  public static void sqrt(long[] x, long[] z) {
    long[] tt = LimbFieldOps.newWideElement();
    // Each of the 285 passes sets z to z^4 + x. After one pass z = x^4 + x, and at the end z is
    // the sum of x^(4^i) for i = 0 to 285, the half-trace of x.
    LimbFieldOps.copy(x, z);

    for (int i = 1; i < 571; i += 2) {
      square(z, tt);
      reduce(tt, z);
      square(z, tt);
      reduce(tt, z);
      addTo(x, z);
    }
  }

  public static void addExt(long[] xx, long[] yy, long[] zz) {
    for (int i = 0; i < 18; ++i) {
      zz[i] = xx[i] ^ yy[i];
    }
  }

  /** Unreduced 9x9-word product: word products first, then the cross terms of word pairs. */
  protected static void multiplyExt(long[] x, long[] y, long[] zz) {
    long[] precomp = new long[16];
    // The diagonal products x[i]*y[i] go into words 2i and 2i+1.
    for (int i = 0; i < 9; ++i) {
      mulTable(precomp, x[i], y[i], zz, i << 1);
    }
    // Since x_i y_j + x_j y_i = (x_i + x_j)(y_i + y_j) + x_i y_i + x_j y_j, each offset needs the
    // diagonal terms of its pairs. These running XORs add them in one pass before the pair
    // products are XORed in.
    long even = zz[0];
    long odd = zz[1];
    even ^= zz[2];
    zz[1] = even ^ odd;
    odd ^= zz[3];
    even ^= zz[4];
    zz[2] = even ^ odd;
    odd ^= zz[5];
    even ^= zz[6];
    zz[3] = even ^ odd;
    odd ^= zz[7];
    even ^= zz[8];
    zz[4] = even ^ odd;
    odd ^= zz[9];
    even ^= zz[10];
    zz[5] = even ^ odd;
    odd ^= zz[11];
    even ^= zz[12];
    zz[6] = even ^ odd;
    odd ^= zz[13];
    even ^= zz[14];
    zz[7] = even ^ odd;
    odd ^= zz[15];
    even ^= zz[16];
    zz[8] = even ^ odd;
    long top = even ^ (odd ^ zz[17]);
    zz[9] = zz[0] ^ top;
    zz[10] = zz[1] ^ top;
    zz[11] = zz[2] ^ top;
    zz[12] = zz[3] ^ top;
    zz[13] = zz[4] ^ top;
    zz[14] = zz[5] ^ top;
    zz[15] = zz[6] ^ top;
    zz[16] = zz[7] ^ top;
    zz[17] = top ^ zz[8];
    // The pair (i, j) with i < j contributes at word i + j.
    mulTable(precomp, x[0] ^ x[1], y[0] ^ y[1], zz, 1);
    mulTable(precomp, x[0] ^ x[2], y[0] ^ y[2], zz, 2);
    mulTable(precomp, x[0] ^ x[3], y[0] ^ y[3], zz, 3);
    mulTable(precomp, x[1] ^ x[2], y[1] ^ y[2], zz, 3);
    mulTable(precomp, x[0] ^ x[4], y[0] ^ y[4], zz, 4);
    mulTable(precomp, x[1] ^ x[3], y[1] ^ y[3], zz, 4);
    mulTable(precomp, x[0] ^ x[5], y[0] ^ y[5], zz, 5);
    mulTable(precomp, x[1] ^ x[4], y[1] ^ y[4], zz, 5);
    mulTable(precomp, x[2] ^ x[3], y[2] ^ y[3], zz, 5);
    mulTable(precomp, x[0] ^ x[6], y[0] ^ y[6], zz, 6);
    mulTable(precomp, x[1] ^ x[5], y[1] ^ y[5], zz, 6);
    mulTable(precomp, x[2] ^ x[4], y[2] ^ y[4], zz, 6);
    mulTable(precomp, x[0] ^ x[7], y[0] ^ y[7], zz, 7);
    mulTable(precomp, x[1] ^ x[6], y[1] ^ y[6], zz, 7);
    mulTable(precomp, x[2] ^ x[5], y[2] ^ y[5], zz, 7);
    mulTable(precomp, x[3] ^ x[4], y[3] ^ y[4], zz, 7);
    mulTable(precomp, x[0] ^ x[8], y[0] ^ y[8], zz, 8);
    mulTable(precomp, x[1] ^ x[7], y[1] ^ y[7], zz, 8);
    mulTable(precomp, x[2] ^ x[6], y[2] ^ y[6], zz, 8);
    mulTable(precomp, x[3] ^ x[5], y[3] ^ y[5], zz, 8);
    mulTable(precomp, x[1] ^ x[8], y[1] ^ y[8], zz, 9);
    mulTable(precomp, x[2] ^ x[7], y[2] ^ y[7], zz, 9);
    mulTable(precomp, x[3] ^ x[6], y[3] ^ y[6], zz, 9);
    mulTable(precomp, x[4] ^ x[5], y[4] ^ y[5], zz, 9);
    mulTable(precomp, x[2] ^ x[8], y[2] ^ y[8], zz, 10);
    mulTable(precomp, x[3] ^ x[7], y[3] ^ y[7], zz, 10);
    mulTable(precomp, x[4] ^ x[6], y[4] ^ y[6], zz, 10);
    mulTable(precomp, x[3] ^ x[8], y[3] ^ y[8], zz, 11);
    mulTable(precomp, x[4] ^ x[7], y[4] ^ y[7], zz, 11);
    mulTable(precomp, x[5] ^ x[6], y[5] ^ y[6], zz, 11);
    mulTable(precomp, x[4] ^ x[8], y[4] ^ y[8], zz, 12);
    mulTable(precomp, x[5] ^ x[7], y[5] ^ y[7], zz, 12);
    mulTable(precomp, x[5] ^ x[8], y[5] ^ y[8], zz, 13);
    mulTable(precomp, x[6] ^ x[7], y[6] ^ y[7], zz, 13);
    mulTable(precomp, x[6] ^ x[8], y[6] ^ y[8], zz, 14);
    mulTable(precomp, x[7] ^ x[8], y[7] ^ y[8], zz, 15);
  }

  /** Carry-less 64x64-bit product of iDf and jDf, xored into z at zOff and zOff + 1. */
  protected static void mulTable(
      long[] t, long iDf, long jDf, long[] z, int zOff) {
    // t[i] becomes jDf times the 4-bit value i, truncated to 64 bits. t[0] is never written and
    // must be zero, which holds for the new array multiplyExt passes.
    t[1] = jDf;

    for (int i = 2; i < 16; i += 2) {
      t[i] = t[i >>> 1] << 1;
      t[i + 1] = t[i] ^ jDf;
    }
    int u = (int) iDf;
    long v0 = t[u & 0xF] ^ (t[(u >>> 4) & 0xF] << 4);
    long v1 = 0;
    int j = 56;
    do {
      u = (int) (iDf >>> j);

      long tv = t[u & 0xF] ^ (t[(u >>> 4) & 0xF] << 4);

      v0 ^= tv << j;
      // Java uses only the low six bits of a shift count, so >>> -j shifts by 64 - j and moves
      // tv's overflow into the high word.
      v1 ^= tv >>> -j;
      j -= 8;
    } while (j > 0);
    // Correct the high word for the bits of jDf that were shifted out of the table entries.
    for (j = 0; j < 7; ++j) {
      iDf = (iDf & 0xFEFEFEFEFEFEFEFEL) >>> 1;
      v1 ^= ((jDf << j) >> 63) & iDf;
    }
    z[zOff] ^= v0;
    z[zOff + 1] ^= v1;
  }

  public static void multiply(long[] x, long[] y, long[] z) {
    long[] tt = LimbFieldOps.newWideElement();
    multiplyExt(x, y, tt);
    reduce(tt, z);
  }

  public static void multiplyWithTable(long[] x, long[] table, long[] z) {
    long[] tt = LimbFieldOps.newWideElement();
    unexpand(x, table, tt);
    reduce(tt, z);
  }

  public static void squareN(long[] x, int n, long[] z) {
    // Squares at least once, so n <= 1 gives a single squaring, and n = 5 gives x^32.
    long[] tt = LimbFieldOps.newWideElement();
    square(x, tt);
    reduce(tt, z);

    while (--n > 0) {
      square(z, tt);
      reduce(tt, z);
    }
  }

  public static void invert(long[] x, long[] z) {
    // Zero has no inverse, so it throws.
    if (LimbFieldOps.isZero(x)) {
      throw new IllegalStateException();
    }
    // This chain of squarings and multiplies (Itoh-Tsujii style) computes x^(2^571 - 2), which
    // equals 1/x for nonzero x.
    long[] t0 = LimbFieldOps.newElement();
    long[] t1 = LimbFieldOps.newElement();
    long[] t2 = LimbFieldOps.newElement();
    squareReduce(x, t2);
    squareReduce(t2, t0);
    squareReduce(t0, t1);
    multiply(t0, t1, t0);
    squareN(t0, 2, t1);
    multiply(t0, t1, t0);
    multiply(t0, t2, t0);
    squareN(t0, 5, t1);
    multiply(t0, t1, t0);
    squareN(t1, 5, t1);
    multiply(t0, t1, t0);
    squareN(t0, 15, t1);
    multiply(t0, t1, t2);
    squareN(t2, 30, t0);
    squareN(t0, 30, t1);
    multiply(t0, t1, t0);
    squareN(t0, 60, t1);
    multiply(t0, t1, t0);
    squareN(t1, 60, t1);
    multiply(t0, t1, t0);
    squareN(t0, 180, t1);
    multiply(t0, t1, t0);
    squareN(t1, 180, t1);
    multiply(t0, t1, t0);
    multiply(t0, t2, z);
  }

  /**
   * Reads z[0] to z[8]. unshuffle moves a word's even bits to its low half and its odd bits to its
   * high half. The result is r = even + odd * ELEMENT_CONSTANT.
   */
  public static void decodeElement(long[] z, long[] r) {
    long[] even = LimbFieldOps.newElement();
    long[] odd = LimbFieldOps.newElement();
    int zPos = 0;

    for (int i = 0; i < 4; ++i) {
      long z0 = Interleave.unshuffle(z[zPos++]);
      long z1 = Interleave.unshuffle(z[zPos++]);
      even[i] = (z0 & 0xFFFFFFFFL) | (z1 << 32);
      odd[i] = (z0 >>> 32) | (z1 & 0xFFFFFFFF00000000L);
    }

    long zM = Interleave.unshuffle(z[zPos]);
    // z[8] supplies only 32 bits to each half, so even[4] and odd[4] stay below 2^32.
    even[4] = zM & 0xFFFFFFFFL;
    odd[4] = zM >>> 32;
    multiply(odd, ELEMENT_CONSTANT, r);
    add(r, even, r);
  }
}
