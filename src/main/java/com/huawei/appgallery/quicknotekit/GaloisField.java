package com.huawei.appgallery.quicknotekit;

/**
 * Arithmetic on polynomials over GF(2), given in integer representation.
 * 用整数形式表示的GF(2)上多项式的运算。
 */
public final class GaloisField
{

    /**
     * Returns the index of the highest bit set in a.
     * Returns -1 if no bit is set.
     * 返回a中最高位的下标。如果是-1，则没有设置位。
     * 按位运算符
     *  “>>>”（无符号右移）:正数和按“>>”规则相同。负数用0来代替高位。
     *  “>>”（右移）：将二进制向右平移。缺少的部分用符号位补充。正数用0来代替高位，负数用1来代替高位。
     *  “<<”（左移）:将二进制向左平移，低位用0代替。
     * @param a The element as integer representation.
     *          用整数形式表示的元素。
     * @return Returns the index of the highest bit of a.
     * 返回a中最高位的下标。
     */
    public static int highestBitIndex(int a)
    {
        // Unsigned shift, so a negative input ends at 31 instead of looping forever. Example: 11
        // (binary 1011) gives 3, and 0 gives -1.
        int temp = a;
        int result = -1;
        while (temp != 0)
        {
            result++;
            temp >>>= 1;
        }
        return result;
    }


    /**
     * 最大公约数。
     * Compute greatest common divisor.
     *
     * @param fx The polynomials as integer representation.
     *           用整数形式表示的多项式。
     * @param fy The polynomials as integer representation.
     *           用整数形式表示的多项式。
     * @return the polynomial which is the greatest common divisor of fx and
     * fy.
     * 返回最大公约数多项式。
     */
    public static int gcd(int fx, int fy)
    {
        int tmp;
        int afx = fx;
        int afy = fy;

        // Euclid's algorithm with polynomial remainder. gcd(f, 0) returns f.
        while (afy != 0)
        {
            tmp = mod(afx, afy);
            afx = afy;
            afy = tmp;
        }
        return afx;
    }


    /**
     * 系数对应乘法运算。
     * Multiply the polynomials a and b modulo pb, and return their
     * product. This is a shift-xor-algorithm.
     * 移位异或算法
     * 乘(*)法  (1*1=1， 1*0=0*1=0，  0*0=0)
     * 加(+)减(-)异或  (1+1=0， 1+0=0+1=1，  0+0=0)
     *
     * @param a
     *            The first value as integer representation.
     *            用整数形式表示的第一个值。
     * @param b
     *            The second value as integer representation.
     *            用整数形式表示的第二个值。
     * @param pb
     *            The integer representation of the modulus polynomial.
     *            模多项式的整数表示。
     * @return <tt>P = a * b (mod pb)</tt> as integer representation
     * 整数形式表示的乘积
     */
    public static int multiplyMod(int a, int b, int pb)
    {
        // Both inputs are reduced first, so bc starts below m.
        int bb = mod(a, pb);
        int bc = mod(b, pb);
        int result = 0;

        // check for 0
        // 检测0
        if (bc == 0)
        {
            return result;
        }

        // value of the highest bit of pb, needed for the reduction
        // pb最高位对应的值，用于约简
        final int m = 1 << highestBitIndex(pb);

        // multiplication loop
        // 乘法
        while (bb != 0)
        {
            // if lowest bit of bb is set, add bc by xor
            // 如果bb的最低位为1，用异或加上bc
            if ((byte)(bb & 0x1) == 1)
            {
                // addition is xor'ing
                // 加法是“xor”；^ 异或
                result ^= bc;
            }

            // right-shift bb
            // 右移bb；>>> 无符号右移
            bb = bb >>> 1;
            // left-shift bc
            // 左移bc；<<左移
            bc = bc << 1;

            // reduce once bc reaches the degree of pb
            // bc达到pb的次数时约简
            if (bc >= m)
            {
                // subtract pb
                // 减法pb；^异或
                bc ^= pb;
            }
        }

        // Example: a=3, b=3, pb=7 gives (x+1)^2 = x^2+1, which is x modulo x^2+x+1, so the result
        // is 2.
        return result;
    }

    /**
     * 除法(^异或)，例：3^5 = 110
     * Compute modulo.
     *
     * @param a The first polynomials as integer representation.
     *          用整数形式表示的多项式。
     * @param b The second polynomials as integer representation.
     *          用整数形式表示的多项式。
     * @return the polynomial which is residual   a mod b.
     * 返回多项式，这是残差a mod b。
     */
    public static int mod(int a, int b)
    {
        // Division by zero only prints a message and returns 0; it does not throw.
        if (b == 0)
        {
            System.err.println("Error: to be divided by 0");
            return 0;
        }

        // highest bit of b which is 1
        final int hb = highestBitIndex(b);
        // highest bit of a which is 1
        int ha = highestBitIndex(a);

        // work a copy of a
        // a副本
        int ac = a;
        // <<左移
        while (ha >= hb)
        {
            // subtract b, left-shifted to match ha, from a
            // 从a中减去左移后的b；^异或
            ac ^= b << (ha - hb);
            // renew bit marker
            // 新位标记
            ha = highestBitIndex(ac);
        }

        return ac;
    }

    /**
     * Checks whether the given polynomial is irreducible in GF(2)[x], i. e. whether it is a prime
     * <p>
     * 检查输入的多项式在GF(2)[x]中是否不可约，即它是否是素的。
     *
     * @param f the polynomial as integer representation
     * @return true if <tt>f</tt> is irreducible, false otherwise
     * 如果<tt>f</tt>是不可约的，返回true，否则返回false
     */
    public static boolean isIrreducible(int f)
    {
        if (f == 0)
        {
            return false;
        }

        // x
        int x = 2;

        // high bit of field polynomial
        int field = (highestBitIndex(f) >>> 1);
        // Tests gcd(x^(2^i) + x, f) = 1 for i up to half the degree; any factor of that degree
        // would share a divisor. Degree 1 polynomials skip the loop and return true.
        for (int i = 0; i < field; i++)
        {
            // Example: for f=7 this gives x=3 and xa=1, and the gcd is 1, so the result is true.
            // For f=5 this gives xa=3 and gcd 3, so the result is false.
            x = multiplyMod(x, x, f);
            // (x + a)
            int xa = x ^ 2;
            // in GF(2^m), addition translates to xor
            // 在GF（2 ^ m）中，加法被转换为xor; ^异或
            int d = gcd(xa, f);
            if (d != 1)
            {
                return false;
            }
        }
        return true;
    }

}
