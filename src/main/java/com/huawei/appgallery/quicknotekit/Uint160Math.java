/*
 * Fixed-width unsigned 160-bit arithmetic that uses five-word arrays for operands and ten-word
 * arrays for products and squares. Each operation walks the words from index 0 upward and keeps a
 * running sum in a long: its low 32 bits become the output word and its upper bits carry into the
 * next step. Additions return the final carry and subtractions return a borrow of 0 or -1.
 * Comparisons scan from the top word down, and the BigInteger conversions connect these arrays to
 * arbitrary-precision code.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.raw.Nat;

// Arithmetic on unsigned 160-bit integers held as five little-endian 32-bit words.
public abstract class Uint160Math
{
    public Uint160Math()
    {
    }

    public static int add(int x[], int y[], int z[])
    {
        // Each word is masked so a negative int is read as its unsigned value. The return is 0 or
        // 1: all-ones plus one leaves z zero and returns 1. z may be x or y, because each word is
        // read before it is written.
        long c = ((long)x[0] & 0xffffffffL) + ((long)y[0] & 0xffffffffL) + 0L;
        z[0] = (int)c;
        c >>>= 32;
        c += ((long)x[1] & 0xffffffffL) + ((long)y[1] & 0xffffffffL);
        z[1] = (int)c;
        c >>>= 32;
        c += ((long)x[2] & 0xffffffffL) + ((long)y[2] & 0xffffffffL);
        z[2] = (int)c;
        c >>>= 32;
        c += ((long)x[3] & 0xffffffffL) + ((long)y[3] & 0xffffffffL);
        z[3] = (int)c;
        c >>>= 32;
        c += ((long)x[4] & 0xffffffffL) + ((long)y[4] & 0xffffffffL);
        z[4] = (int)c;
        return (int)(c >>> 32);
    }

    // z = x + y + z, returns the carry
    public static int addWithCarryThree(int x[], int y[], int z[])
    {
        // Three unsigned words plus a carry reach at most 3*(2^32-1)+2, which fits in a long, so
        // the carry passed on and returned is 0, 1 or 2.
        long c = ((long)x[0] & 0xffffffffL) + ((long)y[0] & 0xffffffffL) + ((long)z[0] & 0xffffffffL) + 0L;
        z[0] = (int)c;
        c >>>= 32;
        c += ((long)x[1] & 0xffffffffL) + ((long)y[1] & 0xffffffffL) + ((long)z[1] & 0xffffffffL);
        z[1] = (int)c;
        c >>>= 32;
        c += ((long)x[2] & 0xffffffffL) + ((long)y[2] & 0xffffffffL) + ((long)z[2] & 0xffffffffL);
        z[2] = (int)c;
        c >>>= 32;
        c += ((long)x[3] & 0xffffffffL) + ((long)y[3] & 0xffffffffL) + ((long)z[3] & 0xffffffffL);
        z[3] = (int)c;
        c >>>= 32;
        c += ((long)x[4] & 0xffffffffL) + ((long)y[4] & 0xffffffffL) + ((long)z[4] & 0xffffffffL);
        z[4] = (int)c;
        return (int)(c >>> 32);
    }

    // Adds the 320-bit product x * y into zz and returns the carry out of zz
    public static int addProduct(int x[], int y[], int zz[])
    {
        // zz needs ten words. Row i adds x[i]*y into zz[i..i+4]. A word product plus two further
        // 32-bit values reaches at most (2^32-1)^2 + 2*(2^32-1) = 2^64-1, so c never wraps.
        long y0 = ((long)y[0] & 0xffffffffL);
        long y1 = ((long)y[1] & 0xffffffffL);
        long y2 = ((long)y[2] & 0xffffffffL);
        long y3 = ((long)y[3] & 0xffffffffL);
        long y4 = ((long)y[4] & 0xffffffffL);
        long zc = 0L;
        int i = 0;
        while(i < 5) 
        {
            long xi = ((long)x[i] & 0xffffffffL);
            long c = xi * y0 + ((long)zz[i + 0] & 0xffffffffL) + 0L;
            zz[i + 0] = (int)c;
            c >>>= 32;
            c += xi * y1 + ((long)zz[i + 1] & 0xffffffffL);
            zz[i + 1] = (int)c;
            c >>>= 32;
            c += xi * y2 + ((long)zz[i + 2] & 0xffffffffL);
            zz[i + 2] = (int)c;
            c >>>= 32;
            c += xi * y3 + ((long)zz[i + 3] & 0xffffffffL);
            zz[i + 3] = (int)c;
            c >>>= 32;
            c += xi * y4 + ((long)zz[i + 4] & 0xffffffffL);
            zz[i + 4] = (int)c;
            c >>>= 32;
            // The row's leftover carry and the previous row's overflow zc go into the word above
            // the row. That word's carry-out, 0 or 1, becomes the next zc, and after the last row
            // it is the return value.
            c += ((long)zz[5 + i] & 0xffffffffL) + zc;
            zz[5 + i] = (int)c;
            zc = c >>> 32;
            i++;
        }
        return (int)zc;
    }

    /**
     * Sized for the 320-bit results of multiply and square.
     */
    public static int[] createWide()
    {
        return new int[10];
    }

    public static int[] createZero()
    {
        return new int[5];
    }

    public static boolean isEqual(int x[], int y[])
    {
        // Only the first five words are compared.
        for(int i = 4; i >= 0; i--)
            if(x[i] != y[i])
                return false;

        return true;
    }

    // Unsigned comparison x >= y
    public static boolean isGreaterOrEqual(int x[], int y[])
    {
        for(int i = 4; i >= 0; i--)
        {
            // Flipping the sign bit maps unsigned order onto signed int order. For example,
            // 0xFFFFFFFF becomes 0x7FFFFFFF and 1 becomes 0x80000001, so the larger unsigned word
            // still compares greater. Equal values fall through to true.
            int xi = x[i] ^ 0x80000000;
            int yi = y[i] ^ 0x80000000;
            if(xi < yi)
                return false;
            if(xi > yi)
                return true;
        }

        return true;
    }

    public static boolean isOne(int x[])
    {
        if(x[0] != 1)
            return false;
        for(int i = 1; i < 5; i++)
            if(x[i] != 0)
                return false;

        return true;
    }

    public static boolean isZero(int x[])
    {
        for(int i = 0; i < 5; i++)
            if(x[i] != 0)
                return false;

        return true;
    }

    // Adds x * (2^32 + y) into z starting at zOff
    public static int mulAddThreeWords(int x, int y, int z[], int zOff)
    {
        // Adds y*x at z[zOff] and y alone at z[zOff+1], which together add y*(2^32 + x), then
        // carries into z[zOff+2]. Any remaining carry goes to Bouncy Castle's Nat.incAt, which
        // increments from word zOff+3 within the five-word window starting at zOff. The method
        // returns Nat.incAt's carry out, or 0 if no carry remained.
        long c = ((long)y & 0xffffffffL) * ((long)x & 0xffffffffL) + ((long)z[zOff + 0] & 0xffffffffL) + 0L;
        z[zOff + 0] = (int)c;
        c >>>= 32;
        c += ((long)y & 0xffffffffL) + ((long)z[zOff + 1] & 0xffffffffL);
        z[zOff + 1] = (int)c;
        c >>>= 32;
        c += ((long)z[zOff + 2] & 0xffffffffL);
        z[zOff + 2] = (int)c;
        if(c >>> 32 != 0L)
            return Nat.incAt(5, z, zOff, 3);
        else
            return 0;
    }

    public static int mulAddTwoWords(int x, int y, int z[], int zOff)
    {
        long c = 0L;
        // Adds the 64-bit product x*y into z[zOff] and z[zOff+1]. A carry out of the second word
        // is continued by Nat.incAt from word zOff+2 of the same five-word window.
        c += ((long)y & 0xffffffffL) * ((long)x & 0xffffffffL) + ((long)z[zOff + 0] & 0xffffffffL);
        z[zOff + 0] = (int)c;
        c >>>= 32;
        c += (long)z[zOff + 1] & 0xffffffffL;
        z[zOff + 1] = (int)c;
        if(c >>> 32 != 0L)
            return Nat.incAt(5, z, zOff, 2);
        else
            return 0;
    }

    // Adds x * (2^32 + y) for a 64-bit y into z starting at zOff
    public static int mulLongAddFourWords(int x, long y, int z[], int zOff)
    {
        long c = 0L;
        // y is split into 32-bit halves so that every partial product fits in a long. Adding
        // x*yLow, then x*yHigh + yLow, then yHigh across three words adds y*(x + 2^32). z[zOff+3]
        // takes only the carry, and Nat.incAt continues past it.
        long xVal = x & 0xffffffffL;
        long yLow = y & 0xffffffffL;
        long yHigh = y >>> 32 & 0xffffffffL;
        c += xVal * yLow + ((long)z[zOff + 0] & 0xffffffffL);
        z[zOff + 0] = (int)c;
        c >>>= 32;
        c += xVal * yHigh + yLow + ((long)z[zOff + 1] & 0xffffffffL);
        z[zOff + 1] = (int)c;
        c >>>= 32;
        c += yHigh + ((long)z[zOff + 2] & 0xffffffffL);
        z[zOff + 2] = (int)c;
        c >>>= 32;
        c += 0xffffffffL & (long)z[zOff + 3];
        z[zOff + 3] = (int)c;
        if(c >>> 32 != 0L)
            return Nat.incAt(5, z, zOff, 4);
        else
            return 0;
    }

    // zz = x * y as a 320-bit result
    public static void multiply(int x[], int y[], int zz[])
    {
        long y0 = ((long)y[0] & 0xffffffffL);
        long y1 = ((long)y[1] & 0xffffffffL);
        long y2 = ((long)y[2] & 0xffffffffL);
        long y3 = ((long)y[3] & 0xffffffffL);
        long y4 = ((long)y[4] & 0xffffffffL);
        long x0 = ((long)x[0] & 0xffffffffL);
        // The first row writes zz[0..5] outright, so earlier contents of zz do not matter. Each
        // later row adds x[i]*y into zz[i..i+4] and stores its carry as zz[i+5], a word that no
        // earlier row has written.
        long c = x0 * y0 + 0L;
        zz[0] = (int)c;
        c >>>= 32;
        c += x0 * y1;
        zz[1] = (int)c;
        c >>>= 32;
        c += x0 * y2;
        zz[2] = (int)c;
        c >>>= 32;
        c += x0 * y3;
        zz[3] = (int)c;
        c >>>= 32;
        c += x0 * y4;
        zz[4] = (int)c;
        zz[5] = (int)(c >>> 32);
        for(int i = 1; i < 5; i++)
        {
            long xi = ((long)x[i] & 0xffffffffL);
            long d = xi * y0 + ((long)zz[i + 0] & 0xffffffffL) + 0L;
            zz[i + 0] = (int)d;
            d >>>= 32;
            d += xi * y1 + ((long)zz[i + 1] & 0xffffffffL);
            zz[i + 1] = (int)d;
            d >>>= 32;
            d += xi * y2 + ((long)zz[i + 2] & 0xffffffffL);
            zz[i + 2] = (int)d;
            d >>>= 32;
            d += xi * y3 + ((long)zz[i + 3] & 0xffffffffL);
            zz[i + 3] = (int)d;
            d >>>= 32;
            d += xi * y4 + ((long)zz[i + 4] & 0xffffffffL);
            zz[i + 4] = (int)d;
            zz[i + 5] = (int)(d >>> 32);
        }
    }

    // z = w * (2^32 + x) + y over five words, returns the high part
    public static long mulWordAddFiveWords(int w, int x[], int xOff, int y[], int yOff, int z[], int zOff)
    {
        long wVal = ((long)w & 0xffffffffL);
        long x0 = ((long)x[xOff + 0] & 0xffffffffL);
        // Each step adds w*x[k], the previous word x[k-1] and y[k]. The five words written plus
        // the returned high part therefore equal (w + 2^32)*x + y. The return adds x4 to the last
        // carry, so it can be wider than one word.
        long c = wVal * x0 + ((long)y[yOff + 0] & 0xffffffffL) + 0L;
        z[zOff + 0] = (int)c;
        c >>>= 32;
        long x1 = ((long)x[xOff + 1] & 0xffffffffL);
        c += wVal * x1 + x0 + ((long)y[yOff + 1] & 0xffffffffL);
        z[zOff + 1] = (int)c;
        c >>>= 32;
        long x2 = ((long)x[xOff + 2] & 0xffffffffL);
        c += wVal * x2 + x1 + ((long)y[yOff + 2] & 0xffffffffL);
        z[zOff + 2] = (int)c;
        c >>>= 32;
        long x3 = ((long)x[xOff + 3] & 0xffffffffL);
        c += wVal * x3 + x2 + ((long)y[yOff + 3] & 0xffffffffL);
        z[zOff + 3] = (int)c;
        c >>>= 32;
        long x4 = ((long)x[xOff + 4] & 0xffffffffL);
        c += wVal * x4 + x3 + (0xffffffffL & (long)y[yOff + 4]);
        z[zOff + 4] = (int)c;
        return (c >>> 32) + x4;
    }

    public static int subtract(int x[], int y[], int z[])
    {
        // Signed shifts keep a borrow as -1 in the running value, so the return is 0 or -1. For x
        // = 0 and y = 1, every word of z becomes 0xFFFFFFFF and -1 is returned.
        long c = ((long)x[0] & 0xffffffffL) - ((long)y[0] & 0xffffffffL) + 0L;
        z[0] = (int)c;
        c >>= 32;
        c += ((long)x[1] & 0xffffffffL) - ((long)y[1] & 0xffffffffL);
        z[1] = (int)c;
        c >>= 32;
        c += ((long)x[2] & 0xffffffffL) - ((long)y[2] & 0xffffffffL);
        z[2] = (int)c;
        c >>= 32;
        c += ((long)x[3] & 0xffffffffL) - ((long)y[3] & 0xffffffffL);
        z[3] = (int)c;
        c >>= 32;
        c += ((long)x[4] & 0xffffffffL) - ((long)y[4] & 0xffffffffL);
        z[4] = (int)c;
        return (int)(c >> 32);
    }

    // z = z - x, returns the borrow
    public static int subtractInPlace(int x[], int z[])
    {
        // Borrow handling matches subtract; z is both the minuend and the result.
        long c = ((long)z[0] & 0xffffffffL) - ((long)x[0] & 0xffffffffL) + 0L;
        z[0] = (int)c;
        c >>= 32;
        c += ((long)z[1] & 0xffffffffL) - ((long)x[1] & 0xffffffffL);
        z[1] = (int)c;
        c >>= 32;
        c += ((long)z[2] & 0xffffffffL) - ((long)x[2] & 0xffffffffL);
        z[2] = (int)c;
        c >>= 32;
        c += ((long)z[3] & 0xffffffffL) - ((long)x[3] & 0xffffffffL);
        z[3] = (int)c;
        c >>= 32;
        c += ((long)z[4] & 0xffffffffL) - (0xffffffffL & (long)x[4]);
        z[4] = (int)c;
        return (int)(c >> 32);
    }

    public static BigInteger toBigInteger(int x[])
    {
        // Builds a 20-byte big-endian magnitude, so x[4] is written first. Zero words are skipped
        // because the new array is already zero. The sign 1 keeps the result non-negative even
        // when the top bit is set.
        byte bytes[] = new byte[20];
        int i = 0;
        do
        {
            if(i >= 5)
                break;
            int word = x[i];
            if(word != 0)
                ByteCodec.writeIntBE(word, bytes, 4 - i << 2);
            i++;
        } while(true);
        return new BigInteger(1, bytes);
    }

    public static int[] fromBigInteger(BigInteger value)
    {
        // Each pass takes the low 32 bits through intValue and then shifts right. For example,
        // 2^32 + 5 gives z[0] = 5, z[1] = 1 and zeros above.
        if(value.signum() < 0 || value.bitLength() > 160)
        {
            throw new IllegalArgumentException();
        } else
        {
            int z[] = createZero();
            for(int i = 0; i < 5; i++)
            {
                int word = value.intValue();
                z[i] = word;
                value = value.shiftRight(32);
            }

            return z;
        }
    }

    public static int testBit(int x[], int bit)
    {
        // The word index is bit / 32. A negative position or one of 160 and above gives 0 instead
        // of throwing. For bit 37, w is 1 and the result is bit 5 of x[1].
        if(bit == 0)
            return x[0] & 1;
        int w = bit >> 5;
        if(w < 0 || w >= 5)
            return 0;
        bit &= 0x1f;
        return x[w] >>> bit & 1;
    }

    // zz = x * x; squares are stored halved first, cross products are added and the result is shifted back left by one bit
    public static void square(int x[], int zz[])
    {
        long x0 = ((long)x[0] & 0xffffffffL);
        int c = 0;
        int j = 10;
        // Stores the squares of x[4] down to x[1] halved into zz[2i] and zz[2i+1]. The lost low
        // bit of each square, kept in c, moves into bit 31 of the word below. For x[4] = 3 the
        // square 9 is stored as zz[8] = 4, with its low bit placed at the top of zz[7].
        for(int i = 4; i > 0; i--)
        {
            long xi = ((long)x[i] & 0xffffffffL);
            long p = xi * xi;
            zz[--j] = c << 31 | (int)(p >>> 33);
            zz[--j] = (int)(p >>> 1);
            c = (int)p;
        }

        // zz[0] keeps the low word of x[0]^2 unhalved. Its upper word enters halved through p0 >>>
        // 33, and bit 32 of p0 returns as the low bit of zz[1].
        long p0 = x0 * x0;
        zz[0] = (int)p0;
        long x1 = (long)x[1] & 0xffffffffL;
        long zz2 = (long)zz[2] & 0xffffffffL;
        // Each cross product x[i]*x[j] with i < j is added once onto the halved squares. Each
        // finished word is then shifted left by one, taking the top bit of the word below, which
        // doubles the cross products and restores the squares.
        long t1 = (p0 >>> 33 | c << 31 & 0xffffffffL) + x1 * x0;
        int w1 = (int)t1;
        zz[1] = w1 << 1 | (int)(p0 >>> 32) & 1;
        long x2 = (long)x[2] & 0xffffffffL;
        int zz3 = zz[3];
        long zz4 = (long)zz[4] & 0xffffffffL;
        long t2 = zz2 + (t1 >>> 32) + x2 * x0;
        int w2 = (int)t2;
        zz[2] = w2 << 1 | w1 >>> 31;
        long t3 = ((long)zz3 & 0xffffffffL) + ((t2 >>> 32) + x2 * x1);
        long t4 = zz4 + (t3 >>> 32);
        long x3 = (long)x[3] & 0xffffffffL;
        long t5 = ((long)zz[5] & 0xffffffffL) + (t4 >>> 32);
        int zz6 = zz[6];
        long t6 = (t3 & 0xffffffffL) + x3 * x0;
        int w3 = (int)t6;
        zz[3] = w3 << 1 | w2 >>> 31;
        long t7 = (t4 & 0xffffffffL) + ((t6 >>> 32) + x3 * x1);
        long t8 = (t5 & 0xffffffffL) + ((t7 >>> 32) + x3 * x2);
        long t9 = ((long)zz6 & 0xffffffffL) + (t5 >>> 32) + (t8 >>> 32);
        long x4 = (long)x[4] & 0xffffffffL;
        long t10 = ((long)zz[7] & 0xffffffffL) + (t9 >>> 32);
        int zz8 = zz[8];
        long t11 = (t7 & 0xffffffffL) + x4 * x0;
        int w4 = (int)t11;
        zz[4] = w3 >>> 31 | w4 << 1;
        long t12 = (t11 >>> 32) + x1 * x4 + (t8 & 0xffffffffL);
        long t13 = (t9 & 0xffffffffL) + ((t12 >>> 32) + x4 * x2);
        long t14 = (t10 & 0xffffffffL) + ((t13 >>> 32) + x4 * x3);
        long t15 = ((long)zz8 & 0xffffffffL) + (t10 >>> 32) + (t14 >>> 32);
        int w5 = (int)t12;
        zz[5] = w4 >>> 31 | w5 << 1;
        int w6 = (int)t13;
        zz[6] = w5 >>> 31 | w6 << 1;
        int w7 = (int)t14;
        zz[7] = w7 << 1 | w6 >>> 31;
        int w8 = (int)t15;
        zz[8] = w7 >>> 31 | w8 << 1;
        // The final carry is added before the shift; a 160-bit square always fits in the 320 bits
        // kept.
        zz[9] = w8 >>> 31 | (zz[9] + (int)(t15 >>> 32)) << 1;
    }
}
