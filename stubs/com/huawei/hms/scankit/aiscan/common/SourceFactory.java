// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.SourceFactory (not served): makes the
// converted copies of a grey picture that the retry passes decode.
package com.huawei.hms.scankit.aiscan.common;

public final class SourceFactory {
    private SourceFactory() {
    }

    /** The picture with light and dark swapped, for codes printed light on a dark ground. */
    public static LuminanceSource convert(LuminanceSource source) {
        byte[] matrix = source.getMatrix();
        byte[] inverted = new byte[matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            inverted[i] = (byte) (255 - (matrix[i] & 0xFF));
        }
        return new ByteSource(inverted, source.getWidth(), source.getHeight(), 0, 0, source.getWidth(),
                source.getHeight(), false);
    }
}
