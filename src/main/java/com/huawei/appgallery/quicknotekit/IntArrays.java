/*
 * Static helpers that compare two int arrays element by element and copy one into a new array of
 * the same length.
 */
package com.huawei.appgallery.quicknotekit;

public final class IntArrays {
    public static boolean arraysEqual(int[] a, int[] b) {
        if (a.length != b.length) {
            return false;
        }
        boolean same = true;
        for (int i = a.length - 1; i >= 0; i--) {
            // The non-short-circuit & keeps comparing after the first mismatch.
            same = same & (a[i] == b[i]);
        }
        return same;
    }

    public static int[] copyArray(int[] source) {
        int[] out = new int[source.length];
        System.arraycopy(source, 0, out, 0, source.length);
        return out;
    }
}
