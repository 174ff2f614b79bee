// Stand-in for the HMS ML SDK's MLObject: one detected object (its box, tracking id, confidence and category).
package com.huawei.hms.mlsdk.objects;

import android.graphics.Rect;

public class MLObject {
    public final Rect border;

    public final Integer tracingIdentity;

    public final Float possibility;

    public final int typeIdentity;

    public MLObject(Rect border, Integer tracingIdentity, Float possibility, int typeIdentity) {
        this.border = border;
        this.tracingIdentity = tracingIdentity;
        this.possibility = possibility;
        this.typeIdentity = typeIdentity;
    }
}
