// Stand-in for the HMS ML kit's com.huawei.hms.mlsdk.common.MLAnalyzer (not served): the base of the analyzers
// that take single frames, from a caller or from the LensEngine's camera.
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

public abstract class MLAnalyzer<T> {
    /**
     * Analyzes one frame.
     *
     * @param frame the frame
     * @return what was found in it, by index
     */
    public abstract SparseArray<T> analyseFrame(MLFrame frame);

    /** Whether the analyzer can work now; analyzers that need a local engine tell it themselves. */
    public boolean isAvailable() {
        return true;
    }

    /** Analyzes a frame the camera delivered. */
    public void obtainPicture(MLFrame frame) {
        analyseFrame(frame);
    }

    /** Frees what the analyzer holds; the base holds nothing. */
    public void destroy() {
    }
}
