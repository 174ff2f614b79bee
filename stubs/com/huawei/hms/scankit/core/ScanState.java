// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.ScanState (not served): what the decode passes
// learnt of the current frame, kept in ScanConfig.patternFlags for the passes after them.
package com.huawei.hms.scankit.core;

import com.huawei.hms.scankit.aiscan.common.LuminanceSource;
import com.huawei.hms.scankit.aiscan.common.Result;

public final class ScanState {
    private static LuminanceSource frame;

    private ScanState() {
    }

    /** Starts a new frame: nothing is known of it yet. */
    public static synchronized void prepare(LuminanceSource source) {
        frame = source;
        ScanConfig.patternFlags[0] = false;
        ScanConfig.patternFlags[1] = false;
    }

    /** Records where a pass located a code of the frame without reading it. */
    public static synchronized void update(LuminanceSource source, Result hint) {
        if (source != frame) {
            prepare(source);
        }
        int points = hint == null || hint.getResultPoints() == null ? 0 : hint.getResultPoints().length;
        ScanConfig.patternFlags[0] |= points > 0;
        ScanConfig.patternFlags[1] |= points >= 3;
    }
}
