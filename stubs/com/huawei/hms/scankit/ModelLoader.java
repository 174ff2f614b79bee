// Stand-in for the HMS scan kit's com.huawei.hms.scankit.ModelLoader (not served): loads the detector models
// that ship with the kit's native engine. That engine is not rebuilt and no model ships here: each model is
// empty.
package com.huawei.hms.scankit;

public final class ModelLoader {
    private ModelLoader() {
    }

    public static byte[] getFirstModel() {
        return new byte[0];
    }

    public static float[] getFirstModelParams() {
        return new float[0];
    }

    public static int getChannelCount() {
        return 0;
    }

    public static byte[] getSecondModel() {
        return new byte[0];
    }
}
