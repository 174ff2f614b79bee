/*
 * Acts as a CameraX quirk that, when built, reads the camera's advertised auto-exposure target FPS
 * ranges. It keeps the one ending at 30 fps with the lowest start, exposed through getFpsRange, or
 * null when no range qualifies. isFullHardwareLevel is a separate static check on the same
 * characteristics.
 */
package com.huawei.appgallery.quicknotekit;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class CameraFpsRangeHelper implements androidx.camera.core.impl.Quirk {

    private final Range<Integer> fpsRange;

    public CameraFpsRangeHelper(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat cameraCharacteristics) {
        fpsRange = selectFpsRange(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    // Bounds of 1000 or more are taken as scaled by 1000 and divided down.
    private Range<Integer> normalizeRange(Range<Integer> range) {
        int upper = range.getUpper();
        int lower = range.getLower();
        // Each bound is scaled on its own, so [15000, 30000] becomes [15, 30], [7, 30] stays as it
        // is, and a mixed [15, 30000] becomes [15, 30].
        int newUpper = range.getUpper() >= 1000 ? range.getUpper() / 1000 : upper;
        int newLower = range.getLower() >= 1000 ? range.getLower() / 1000 : lower;
        return new Range<>(newLower, newUpper);
    }

    // Picks the range with an upper bound of 30 and the lowest lower bound.
    private Range<Integer> selectFpsRange(Range<Integer>[] ranges) {
        Range<Integer> bestMatchFPSRange = null;

        if (ranges != null && ranges.length != 0) {
            for (Range<Integer> range : ranges) {
                Range<Integer> newRange = normalizeRange(range);

                // Strict less-than keeps the first of several equal lower bounds; for [15,30],
                // [30,30], [7,30], [24,24] the result is [7,30].
                if (newRange.getUpper() == 30
                        && (bestMatchFPSRange == null || newRange.getLower() < bestMatchFPSRange.getLower())) {
                    bestMatchFPSRange = newRange;
                }
            }
        }
        return bestMatchFPSRange;
    }

    static boolean isFullHardwareLevel(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat cameraCharacteristics) {
        Integer supportedHardwareLevel =
        cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // The null check comes before == so an absent key never unboxes null; any level other than
        // FULL gives false.
        return supportedHardwareLevel != null
                && supportedHardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;
    }

    public Range<Integer> getFpsRange() {
        return fpsRange;
    }
}
