// Stand-in for the HMS scan kit's com.huawei.hms.scankit.util.LoadOpencvJNIUtil (not served): the entry to the
// kit's native OpenCV routines and detector model. The native library is an engine that is not rebuilt: it is
// never loaded here, so each routine answers null ("not loaded") and the callers take their Java path.
package com.huawei.hms.scankit.util;

public final class LoadOpencvJNIUtil {
    private LoadOpencvJNIUtil() {
    }

    /** Adaptive threshold of a grey picture; null: the native library is not loaded. */
    public static byte[] adaptivebinary(byte[] source, int height, int width, int blockSize) {
        return null;
    }

    /** Hands the detector models to the native library; without it there is nothing to hand them to. */
    public static void setModel(byte[] firstModel, int firstModelLength, float[] firstModelParams, int channelCount,
            byte[] secondModel, int secondModelLength) {
    }

    /** Rotation and scaling of a grey picture; null: the native library is not loaded. */
    public static byte[] imageRotate(byte[] source, int height, int width, int outHeight, int outWidth, float angle,
            double scale) {
        return null;
    }
}
