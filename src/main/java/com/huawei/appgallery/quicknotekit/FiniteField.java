/*
 * Binary field GF(2^d) whose elements are ints, built from a 4-byte encoding of its reduction
 * polynomial. The constructor decodes the polynomial, rejects it unless GaloisField reports it
 * irreducible, and takes the degree from its highest set bit. Addition is XOR and multiplication
 * goes through GaloisField.multiplyMod with that polynomial. power uses square-and-multiply, and
 * inverse raises to 2^d - 2.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;

public class FiniteField extends GF2mField {

  private int degree = 0;

  private int polynomial;

  public FiniteField(byte[] encField) {
    super(encField);
    // The length check can only run after super(encField), because Java requires the super call
    // first.
    if (encField.length != 4) {
      throw new IllegalArgumentException("byte array is not an encoded finite field");
    }

    // Any bad encoding throws IllegalArgumentException, so a constructed instance always holds an
    // irreducible polynomial.
    polynomial = ByteArrayUtil.readIntLE(encField);

    if (!GaloisField.isIrreducible(polynomial)) {
      throw new IllegalArgumentException("byte array is not an encoded finite field");
    }

    degree = GaloisField.highestBitIndex(polynomial);
  }

  private static String polynomialToString(int p) {
    String str = "";

    if (p == 0) {
      str = "0";
    } else {
      // Terms are written from the lowest degree up. For p = 0b1011: "1", then "+x^1" at d = 1,
      // nothing at d = 2, and "+x^3" at d = 3, giving "1+x^1+x^3". With a zero constant term the
      // string starts with "+", for example 0b110 gives "+x^1+x^2".
      byte coeff = (byte) (p & 0x01);

      if (coeff == 1) {
        str = "1";
      }

      p >>>= 1;
      int d = 1;

      while (p != 0) {
        coeff = (byte) (p & 0x01);
        if (coeff == 1) {
          str = str + "+x^" + d;
        }
        p >>>= 1;
        d++;
      }
    }
    return str;
  }

  public int getDegree() {
    return degree;
  }

  public int add(int a, int b) {
    return a ^ b;
  }

  public String toBinaryString(int a) {
    String str = "";
    // Writes exactly degree bits, most significant first, and ignores higher bits. With degree 3,
    // a = 5 gives "101" and a = 13 also gives "101".
    for (int i = 0; i < degree; i++) {
      if (((byte) (a & 0x01)) == 0) {
        str = "0" + str;
      } else {
        str = "1" + str;
      }
      a >>>= 1;
    }
    return str;
  }

  public int inverse(int a) {
    // A nonzero element satisfies a^(2^d - 1) = 1, so a^(2^d - 2) is its inverse. For degree 3 the
    // exponent is 6. inverse(0) returns 0 through power's a == 0 case.
    return power(a, (1 << degree) - 2);
  }

  public int power(int a, int k) {
    // Checking k == 0 first makes power(0, 0) return 1. A negative k replaces a by its inverse and
    // uses -k.
    if (k == 0) {
      return 1;
    }
    if (a == 0) {
      return 0;
    }
    if (a == 1) {
      return 1;
    }
    if (k < 0) {
      a = inverse(a);
      k = -k;
    }
    int g = a;
    int result = 1;

    // Bits of k are read from lowest to highest while g is squared. For k = 5 (binary 101): result
    // = a, g becomes a^4, and result = a * a^4 = a^5.
    while (k != 0) {
      if ((k & 0x01) == 1) {
        result = multiply(result, g);
      }
      k >>>= 1;
      g = multiply(g, g);
    }
    return result;
  }

  public byte[] getEncoded() {
    return ByteArrayUtil.intToBytes(polynomial);
  }

  public int multiply(int a, int b) {
    return GaloisField.multiplyMod(a, b, polynomial);
  }

  public boolean isInRange(int a) {
    // At degree 31, 1 << 31 would be negative, so only a >= 0 is checked.
    if (degree == 31) {
      return a >= 0;
    }
    return (a >= 0) && (a < (1 << degree));
  }

  public boolean equals(Object other) {
    if ((other != null) && (other instanceof FiniteField)) {
      FiniteField otherField = (FiniteField) other;
      return (degree == otherField.degree) && (polynomial == otherField.polynomial);
    }
    return false;
  }

  public int hashCode() {
    // Equal fields share a polynomial, so hashing on it agrees with equals.
    return polynomial;
  }

  public String toString() {
    return "Finite Field GF(2^"
        + degree
        + ") = GF(2)[X]/<"
        + polynomialToString(polynomial)
        + "> ";
  }
}
