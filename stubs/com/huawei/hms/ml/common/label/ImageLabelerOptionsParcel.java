// Stand-in for the HMS ML kit's ImageLabelerOptionsParcel: the options handed to the on-device image classification engine (minimum confidence, app identity).
package com.huawei.hms.ml.common.label;

import android.os.Bundle;

public class ImageLabelerOptionsParcel {
    public final float minAcceptablePossibility;

    public final Bundle appInfo;

    public ImageLabelerOptionsParcel(float minAcceptablePossibility, Bundle appInfo) {
        this.minAcceptablePossibility = minAcceptablePossibility;
        this.appInfo = appInfo;
    }
}
