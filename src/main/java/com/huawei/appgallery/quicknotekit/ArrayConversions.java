/*
 * Static helpers that compare short arrays of one to three dimensions element by element and move
 * values between short or int arrays and byte arrays. Narrowing to byte keeps only the low 8 bits,
 * and widening masks with 0xff so each byte reads as 0..255. This makes byte to short to byte an
 * exact round trip.
 */
package com.huawei.appgallery.quicknotekit;

public class ArrayConversions {
    /**
     * Different lengths give false at once. Otherwise every index is checked, from the last down,
     * with no early exit on a mismatch. A null array throws NullPointerException.
     */
    public static boolean arraysEqual(short[] a1, short[] a2) {
        if (a1.length != a2.length) {
            return false;
        }

        boolean b = true;
        for (int i = a1.length - 1; i >= 0; i -= 1) {
            b &= a1[i] == a2[i];
        }
        return b;
    }

    /**
     * Each row is compared with the one-dimensional overload, so rows of different lengths are
     * allowed and each pair is compared by its own length.
     */
    public static boolean arraysEqual(short[][] a1, short[][] a2) {
        if (a1.length != a2.length) {
            return false;
        }

        boolean b = true;
        for (int i = a1.length - 1; i >= 0; i -= 1) {
            b &= arraysEqual(a1[i], a2[i]);
        }
        return b;
    }

    public static boolean arraysEqual(short[][][] a1, short[][][] a2) {
        if (a1.length != a2.length) {
            return false;
        }

        boolean b = true;
        for (int i = a1.length - 1; i >= 0; i -= 1) {
            b &= arraysEqual(a1[i], a2[i]);
        }
        return b;
    }

    /**
     * Keeps the low 8 bits of each int, so 200 becomes -56 and 300 becomes 44.
     */
    public static byte[] toByteArray(int[] value) {
        byte[] bts = new byte[value.length];

        for (int i = 0; i < value.length; i += 1) {
            bts[i] = (byte) value[i];
        }

        return bts;
    }

    public static byte[] toByteArray(short[] value) {
        byte[] bts = new byte[value.length];

        for (int i = 0; i < value.length; i += 1) {
            bts[i] = (byte) value[i];
        }

        return bts;
    }

    /**
     * The 0xff mask reads each byte as unsigned, so -1 becomes 255 rather than -1.
     */
    public static short[] toShortArray(byte[] value) {
        short[] bts = new short[value.length];

        for (int i = 0; i < value.length; i += 1) {
            bts[i] = (short) (value[i] & 0xff);
        }

        return bts;
    }

    public static byte[][] toByteArray(short[][] value) {
        // Every row is sized and walked by value[0].length, so the input must be non-empty and
        // rectangular.
        byte[][] bts = new byte[value.length][value[0].length];

        for (int i = 0; i < value.length; i += 1) {
            for (int j = 0; j < value[0].length; j += 1) {
                bts[i][j] = (byte) value[i][j];
            }
        }

        return bts;
    }

    public static short[][] toShortArray(byte[][] value) {
        short[][] shts = new short[value.length][value[0].length];

        for (int i = 0; i < value.length; i += 1) {
            for (int j = 0; j < value[0].length; j += 1) {
                shts[i][j] = (short) (value[i][j] & 0xff);
            }
        }

        return shts;
    }

    public static byte[][][] toByteArray(short[][][] value) {
        // Like the two-dimensional case, all dimensions come from value[0] and value[0][0], so the
        // input must be non-empty and rectangular at every level.
        byte[][][] bts = new byte[value.length][value[0].length][value[0][0].length];

        for (int i = 0; i < value.length; i += 1) {
            for (int j = 0; j < value[0].length; j += 1) {
                for (int k = 0; k < value[0][0].length; k += 1) {
                    bts[i][j][k] = (byte) value[i][j][k];
                }
            }
        }

        return bts;
    }

    public static short[][][] toShortArray(byte[][][] value) {
        short[][][] shts = new short[value.length][value[0].length][value[0][0].length];

        for (int i = 0; i < value.length; i += 1) {
            for (int j = 0; j < value[0].length; j += 1) {
                for (int k = 0; k < value[0][0].length; k += 1) {
                    shts[i][j][k] = (short) (value[i][j][k] & 0xff);
                }
            }
        }

        return shts;
    }

    /**
     * Gives values 0..255. For example, byte -56 becomes 200, which undoes toByteArray(int[]) for
     * inputs in that range.
     */
    public static int[] toIntArray(byte[] value) {
        int[] bts = new int[value.length];

        for (int i = 0; i < value.length; i += 1) {
            bts[i] = value[i] & 0xff;
        }

        return bts;
    }
}
