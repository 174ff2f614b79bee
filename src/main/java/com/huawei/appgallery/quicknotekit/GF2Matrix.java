/*
 * Holds a matrix over GF(2) with each row packed into ints, 32 columns per word, where column
 * 32j+k sits at bit k of word j. The row and column counts live in the inherited first and second
 * fields. It can be built from a packed int array, copied from another matrix, or decoded from the
 * little-endian byte form that toBytes produces. That form is two 4-byte counts, rows then
 * columns, followed by ceil(columns/8) bytes per row.
 */
package com.huawei.appgallery.quicknotekit;

public class GF2Matrix extends IntPairHolder {

    private int[][] matrix;

    private int wordsPerRow;

    public GF2Matrix(int numColumns, int[][] matrix) {

        // Each row needs ceil(numColumns/32) ints; for 40 columns that is (40+31)>>5 = 2. The
        // outer array must hold at least one row for this check to run.
        if (matrix[0].length != (numColumns + 31) >> 5) {
            throw new ArithmeticException(
                    "Int array does not match given number of columns.");
        }
        this.second = numColumns;
        this.first = matrix.length;
        this.wordsPerRow = matrix[0].length;
        // The mask keeps just the used low bits of the last word: 40 columns give 40&31 = 8 and
        // mask 0xFF, while a multiple of 32 gives -1, so the whole word stays.
        int mask = (numColumns & 0x1f) == 0 ? -1 : (1 << (numColumns & 0x1f)) - 1;

        for (int i = 0; i < this.first; i++) {
            // Clears bits past the last column in place in the caller's array, which is then kept
            // as the matrix itself.
            matrix[i][this.wordsPerRow - 1] &= mask;
        }
        this.matrix = matrix;
    }

    public GF2Matrix(GF2Matrix other) {

        this.second = other.getSecond();
        this.first = other.getFirst();
        this.wordsPerRow = other.wordsPerRow;

        // A new outer array is built, so swapping a row in one matrix leaves the other's outer
        // array alone; row contents come from IntArrays.copyArray.
        this.matrix = new int[other.matrix.length][];
        for (int i = 0; i < this.matrix.length; i++) {
            this.matrix[i] = IntArrays.copyArray(other.matrix[i]);
        }
    }

    public GF2Matrix(byte[] encoding) {
        // Eight header bytes plus at least one row byte are needed, hence the minimum of 9.
        if (encoding.length < 9) {
            throw new ArithmeticException("given array is not an encoded matrix over GF(2)");
        }

        int k = 0;
        this.first = ByteArrayUtil.readIntLEAt(encoding, k);
        k += 4;
        this.second = ByteArrayUtil.readIntLEAt(encoding, k);
        k += 4;

        // Addition binds tighter than the shift, so this is ceil(second/8): 40 columns give
        // (40+7)>>>3 = 5 bytes per row.
        int bytesPerRow = second + 7 >>> 3;
        int totalBytes = this.first * bytesPerRow;
        // The body must be exactly rows times bytes per row, so trailing or missing bytes are
        // rejected, as is a zero or negative row count.
        if (this.first <= 0
                || totalBytes != (encoding.length - 8)) {
            throw new ArithmeticException("given array is not an encoded matrix over GF(2)");
        }

        this.wordsPerRow = second + 31 >>> 5;
        this.matrix = new int[this.first][this.wordsPerRow];

        // Full 32-bit words per row and leftover columns: 40 columns give rem 1 and remBits 8, so
        // each row reads one 4-byte int and then one more byte.
        int rem = this.second >> 5;
        int remBits = this.second & 0x1f;

        for (int i = 0; i < this.first; i++) {
            for (int j = 0; j < rem; j++) {
                this.matrix[i][j] = ByteArrayUtil.readIntLEAt(encoding, k);
                k += 4;
            }
            for (int j = 0; j < remBits; j += 8) {
                // Each leftover byte lands j bits up in the last word; the word starts at zero, so
                // XOR here acts as OR.
                this.matrix[i][rem] ^= (encoding[k] & 0xff) << j;
                k++;
            }
        }
    }

    public byte[] toBytes() {
        int rem = this.second >>> 5;
        int remBits = this.second & 0x1f;
        // Same layout the byte constructor reads: 8 header bytes plus ceil(second/8) bytes per
        // row.
        byte[] bytes = new byte[8 + (this.first * (7 + this.second >>> 3))];

        int i = 0;
        ByteArrayUtil.writeIntLE(this.first, bytes, i);
        i += 4;
        ByteArrayUtil.writeIntLE(this.second, bytes, i);
        i += 4;

        for (int j = 0; j < this.first; j++) {
            for (int k = 0; k < rem; k++) {
                ByteArrayUtil.writeIntLE(this.matrix[j][k], bytes, i);
                i += 4;
            }
            // Writes only as many low bytes of the last word as remBits needs, one byte per
            // started group of 8 columns.
            for (int k = 0; k < remBits; k += 8) {
                bytes[i] = (byte) ((this.matrix[j][rem] >>> k) & 0xff);
                i++;
            }
        }

        return bytes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GF2Matrix)) {
            return false;
        }
        GF2Matrix otherMatrix = (GF2Matrix) other;

        if (this.first != otherMatrix.first || second != otherMatrix.second
                || wordsPerRow != otherMatrix.wordsPerRow) {
            return false;
        }

        for (int i = 0; i < first; i++) {
            if (!IntArrays.arraysEqual(matrix[i], otherMatrix.matrix[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds in the three dimensions, then each row's contents, with multiplier 31.
        int hash = 31 * ((31 * first) + second) + wordsPerRow;
        for (int i = 0; i < first; i++) {
            hash = (31 * hash) + java.util.Arrays.hashCode(matrix[i]);
        }
        return hash;
    }

    @Override
    public String toString() {
        // p is the number of used bits in a partial last word; when it is nonzero, that word is
        // left out of the full-word loop and printed bit by bit below.
        int p = second & 0x1f;
        int words = wordsPerRow;
        if (p != 0) {
            words--;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < first; i++) {
            sb.append(i + ": ");
            for (int j = 0; j < words; j++) {
                int e = matrix[i][j];
                // Bits print lowest first, so column 32j+k appears at position k of the j-th
                // group.
                for (int k = 0; k < 32; k++) {
                    if (((e >>> k) & 1) == 0) {
                        sb.append('0');
                    } else {
                        sb.append('1');
                    }
                }
                sb.append(' ');
            }
            int e = matrix[i][wordsPerRow - 1];
            for (int k = 0; k < p; k++) {
                if (((e >>> k) & 1) == 0) {
                    sb.append('0');
                } else {
                    sb.append('1');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
