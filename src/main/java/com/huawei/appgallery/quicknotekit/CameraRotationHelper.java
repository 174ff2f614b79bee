package com.huawei.appgallery.quicknotekit;

import android.util.Size;

import androidx.camera.core.impl.q1;
import androidx.camera.core.impl.s0;

public final class CameraRotationHelper {
    public static void applyRotation(q1.a<?, ?, ?> builder, int newRotation) {
        s0 config = (s0) builder.a();
        // -1 means no target rotation is stored yet.
        int oldRotation = config.b(-1);
        // The builder is written only when the rotation is unset or differs; an equal value leaves
        // it untouched.
        if (oldRotation == -1 || oldRotation != newRotation) {
            ((s0.a) builder).a(newRotation);
        }
        // The size is swapped only when both rotations are known. For example, 0 to 90 gives |90 -
        // 0| % 180 = 90, so it swaps; 0 to 180 gives 0, so it does not.
        if (oldRotation != -1 && newRotation != -1 && oldRotation != newRotation) {
            // a quarter turn swaps width and height of the stored size
            if (Math.abs(OrientationUtil.toDegrees(newRotation) - OrientationUtil.toDegrees(oldRotation)) % 180 == 90) {
                Size old = config.c((Size) null);
                if (old != null) {
                    ((s0.a) builder).a(new Size(old.getHeight(), old.getWidth()));
                }
            }
        }
    }
}
