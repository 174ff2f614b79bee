/*
 * Writes a new target rotation into a CameraX use-case config builder. When the rotation turns by
 * a quarter turn, it also swaps the stored target resolution's width and height.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Size;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.CameraOrientationUtil;

public final class CameraRotationHelper {
    public static void applyRotation(UseCaseConfig.Builder<?, ?, ?> builder, int newRotation) {
        ImageOutputConfig config = (ImageOutputConfig) builder.getUseCaseConfig();
        int oldRotation = config.getTargetRotation(-1);
        // -1 is the fallback passed to getTargetRotation and means no rotation was stored; in that
        // case, or on any change, the new rotation is written.
        if (oldRotation == -1 || oldRotation != newRotation) {
            ((ImageOutputConfig.Builder<?>) builder).setTargetRotation(newRotation);
        }
        // Only a change between two known rotations can swap the size. For example, 0° to 90°
        // gives |90 − 0| % 180 = 90 and swaps, while 0° to 180° gives 0 and keeps the size.
        if (oldRotation != -1 && newRotation != -1 && oldRotation != newRotation) {
            // a quarter turn swaps width and height of the stored size
            if (Math.abs(CameraOrientationUtil.surfaceRotationToDegrees(newRotation) - CameraOrientationUtil.surfaceRotationToDegrees(oldRotation)) % 180 == 90) {
                // No stored target resolution means there is nothing to swap.
                Size old = config.getTargetResolution((Size) null);
                if (old != null) {
                    ((ImageOutputConfig.Builder<?>) builder).setTargetResolution(new Size(old.getHeight(), old.getWidth()));
                }
            }
        }
    }
}
