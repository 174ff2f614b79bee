package com.huawei.appgallery.quicknotekit;

public class FloatOps {
    /**
     * Forwards its arguments unchanged to ScaleUtils.scale.
     */
    public static int scale(int i, float f) {
        return ScaleUtils.scale(i, f);
    }
}
