/*
 * Arithmetic on field values stored as 17 little-endian 32-bit words and reduced against
 * fieldModulus. Sums and products produce either a carry or a 33-word wide result. This is folded
 * back so the top word stays within nine bits and the value stays below the modulus. multiplyMod,
 * square and squareN go through multiplyWide or squareWide and then reduceWide. isZero is
 * branch-free and returns -1 for zero and 0 otherwise, which negate and randomNonZero rely on.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;

public class P521Field {
  /**
   * The low sixteen words are all ones and the top word is 511 (nine set bits); every reduced
   * value keeps its top word in 0..511.
   */
  static final int[] fieldModulus = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 511};

  public static void add(int[] x, int[] z) {
    // Nat.inc writes x plus one into z, and the carry out of the low words joins x's top word.
    int carry = Nat.inc(16, x, z) + x[16];
    // The value has reached the modulus when the top word exceeds 511, or equals 511 with all low
    // words at their maximum. Adding one then wraps the low words, and masking the top word
    // removes the modulus. Example: the modulus itself gives low words of zero and a carry of 512,
    // and 512 & 511 is 0.
    if (carry > 511 || (carry == 511 && Nat.gte(16, z, fieldModulus))) {
      carry = (carry + Nat.inc(16, z)) & 511;
    }
    z[16] = carry;
  }

  public static void add3(int[] x, int[] y, int[] z) {
    int carry = Nat.add(16, x, y, z) + x[16] + y[16];
    if (carry > 511 || (carry == 511 && Nat.gte(16, z, fieldModulus))) {
      carry = (carry + Nat.inc(16, z)) & 511;
    }
    z[16] = carry;
  }

  public static void doubleValue(int[] x, int[] z) {
    int top = x[16];
    // Shifts all 521 bits left by one: top << 23 feeds the top word's ninth bit back in at bit 0,
    // and the mask keeps nine bits.
    z[16] = (Nat.shiftUpBit(16, x, top << 23, z) | (top << 1)) & 511;
  }

  public static int[] fromBigInteger(BigInteger value) {
    int[] words = Nat.fromBigInteger(521, value);
    // A value at or above the modulus becomes zero rather than being reduced.
    if (Nat.gte(17, words, fieldModulus)) {
      Nat.zero(17, words);
    }
    return words;
  }

  public static void invert(int[] x, int[] z) {
    ModularInverse.modInverse(fieldModulus, x, z);
  }

  public static int isZero(int[] x) {
    int bits = 0;
    for (int index = 0; index < 17; index++) {
      bits |= x[index];
    }
    // (bits >>> 1) | (bits & 1) is non-negative and is zero only when bits is zero, so subtracting
    // one and shifting by 31 yields -1 for zero and 0 otherwise.
    return ((bits >>> 1) | (bits & 1)) - 1 >> 31;
  }

  public static void multiplyMod(int[] x, int[] y, int[] z) {
    int[] wide = Nat.create(33);
    multiplyWide(x, y, wide);
    reduceWide(wide, z);
  }

  protected static void multiplyWide(int[] x, int[] y, int[] wide) {
    GfFieldOps.multiplyAndReduce(x, y, wide);
    int xTop = x[16];
    int yTop = y[16];
    // GfFieldOps handles the low words. The top words, each at most nine bits, add their cross
    // products from word 16 upward, and their own product goes into wide[32].
    wide[32] = Nat.mul31BothAdd(16, xTop, y, yTop, x, wide, 16) + (xTop * yTop);
  }

  public static void negate(int[] x, int[] z) {
    // For zero input, the modulus minus the modulus stores zero, so z never holds the modulus
    // itself.
    if (isZero(x) != 0) {
      int[] modulus = fieldModulus;
      Nat.sub(17, modulus, modulus, z);
      return;
    }
    Nat.sub(17, fieldModulus, x, z);
  }

  public static void normalize(int[] z) {
    int top = z[16];
    int carry = Nat.addWordTo(16, top >>> 9, z) + (top & 511);
    if (carry > 511 || (carry == 511 && Nat.gte(16, z, fieldModulus))) {
      carry = (carry + Nat.inc(16, z)) & 511;
    }
    z[16] = carry;
  }

  public static void randomNonZero(SecureRandom secureRandom, int[] z) {
    do {
      randomize(secureRandom, z);
    } while (isZero(z) != 0);
  }

  public static void randomize(SecureRandom secureRandom, int[] z) {
    // 68 bytes fill exactly 17 words. The top word is cut to nine bits, and any draw at or above
    // the modulus is rejected and drawn again.
    byte[] bytes = new byte[68];
    do {
      secureRandom.nextBytes(bytes);
      ByteCodec.readIntArrayBE(bytes, 0, z, 0, 17);
      z[16] = z[16] & 511;
    } while (Nat.lessThan(17, z, fieldModulus) == 0);
  }

  public static void reduceWide(int[] wide, int[] z) {
    int top = wide[32];
    // Splits the wide value at bit 521. The part above is shifted down by nine bits and added to
    // the low 16 words, with any overflow carried into the top word before the final conditional
    // wrap.
    int carry = (Nat.shiftDownBits(16, wide, 16, 9, top, z, 0) >>> 23) + (top >>> 9) + Nat.addTo(16, wide, z);
    if (carry > 511 || (carry == 511 && Nat.gte(16, z, fieldModulus))) {
      carry = (carry + Nat.inc(16, z)) & 511;
    }
    z[16] = carry;
  }

  public static void square(int[] x, int[] z) {
    int[] wide = Nat.create(33);
    squareWide(x, wide);
    reduceWide(wide, z);
  }

  protected static void squareWide(int[] x, int[] wide) {
    GfFieldOps.squareAndReduce(x, wide);
    int top = x[16];
    wide[32] = Nat.mulWordAddTo(16, top << 1, x, 0, wide, 16) + (top * top);
  }

  /**
   * count should be at least one: a count of zero still squares once, and a count of 3 squares
   * three times in a row.
   */
  public static void squareN(int[] x, int count, int[] z) {
    int[] wide = Nat.create(33);
    squareWide(x, wide);
    while (true) {
      reduceWide(wide, z);
      count--;
      if (count > 0) {
        squareWide(z, wide);
      } else {
        return;
      }
    }
  }

  public static void subtract(int[] x, int[] y, int[] z) {
    int borrow = (Nat.sub(16, x, y, z) + x[16]) - y[16];
    // A negative result has the modulus added back: Nat.dec takes one from the low words, and the
    // mask brings the top word back into nine bits.
    if (borrow < 0) {
      borrow = (borrow + Nat.dec(16, z)) & 511;
    }
    z[16] = borrow;
  }
}
