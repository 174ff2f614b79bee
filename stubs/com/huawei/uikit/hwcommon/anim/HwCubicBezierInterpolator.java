// Stand-in for the UI kit's com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator (not served): the cubic
// Bezier easing curve through (0,0), (x1,y1), (x2,y2), (1,1), as the platform's PathInterpolator computes it.
package com.huawei.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

public class HwCubicBezierInterpolator extends PathInterpolator {
    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
