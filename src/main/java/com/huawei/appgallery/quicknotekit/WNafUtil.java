/*
 * Chooses wNAF window sizes and registers per-point precomputation state with a Bouncy Castle
 * curve. getWindowSize maps a bit length through the default cutoff table. precomputeWnaf adds 3
 * to that size, caps the result at 16, and stores a WNafPreCompInfo under the bc_wnaf key through
 * the curve's precompute callback.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.WNafPreCompInfo;

public abstract class WNafUtil {
    private static final int[] DEFAULT_WINDOW_SIZE_CUTOFFS =
            new int[] { 13, 41, 121, 337, 897, 2305 };

    public static int getWindowSize(int bits) {
        return getWindowSizeFromTable(bits, DEFAULT_WINDOW_SIZE_CUTOFFS, 16);
    }

    public static int getWindowSizeFromTable(int bits, int[] windowSizeCutoffs, int maxLength) {
        int windowSize;
        // Stops at the first cutoff greater than bits. The size is that index plus 2, clamped to
        // the range 2 to maxLength. Example: 256 bits passes 13, 41 and 121 and stops at 337,
        // index 3, size 5; 3000 bits passes all six cutoffs, size 8.
        for (windowSize = 0; windowSize < windowSizeCutoffs.length; ++windowSize) {
            if (bits < windowSizeCutoffs[windowSize]) {
                break;
            }
        }

        return Math.max(2, Math.min(maxLength, windowSize + 2));
    }

    public static void precomputeWnaf(ECPoint point) {
        ECCurve ecCurve = point.getCurve();
        // A point whose curve is null gets no precomputation.
        if (ecCurve == null) {
            return;
        }
        BigInteger order = ecCurve.getOrder();
        // Without a known order, the field size plus one is used as the bit count. A 256-bit order
        // gives 5 + 3 = 8.
        int bits = (order == null) ? (ecCurve.getFieldSize() + 1) : order.bitLength();
        final int windowSize = Math.min(16, WNafUtil.getWindowSize(bits) + 3);

        ecCurve.precompute(point, "bc_wnaf", new PreCompCallback() {
            @Override
            public PreCompInfo precompute(PreCompInfo existingData) {
                WNafPreCompInfo state = existingData instanceof WNafPreCompInfo? (WNafPreCompInfo)existingData: null;
                // A state with the same window size is reused. Otherwise a new state carries over
                // the existing tables. bcprov keeps the promotion countdown to itself, so a new
                // state starts from bcprov's own countdown.
                if (state != null && state.getConfWidth() == windowSize)
                {
                    return state;
                }
                WNafPreCompInfo result = new WNafPreCompInfo();
                result.setConfWidth(windowSize);
                if (state != null) {
                    result.setPreComp(state.getPreComp());
                    result.setPreCompNeg(state.getPreCompNeg());
                    result.setTwice(state.getTwice());
                    result.setWidth(state.getWidth());
                }
                return result;
            }
        });
    }
}
