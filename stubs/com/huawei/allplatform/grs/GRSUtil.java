// Stand-in for the HRTC platform layer's GRS file setup: lays out the engine's GRS, certificate, HA and AI model
// files under the app's files folder.
package com.huawei.allplatform.grs;

import android.content.Context;

import java.io.File;

public class GRSUtil {
    public static String grsInRootPath = "";

    public static String caInFilePath = "";

    public static String haInFilePath = "";

    public static String aiModelFilePath = "";

    private static final GRSUtil INSTANCE = new GRSUtil();

    public static GRSUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the engine's folder for this sdk version and points the paths into it. Returns false when the
     * folder can't be made.
     */
    public boolean init(Context context, String sdkVersion) {
        File root = new File(context.getFilesDir(), "hrtc" + File.separator + sdkVersion);
        if (!root.isDirectory() && !root.mkdirs()) {
            return false;
        }
        grsInRootPath = root.getAbsolutePath();
        caInFilePath = new File(root, "grs_sp.bks").getAbsolutePath();
        haInFilePath = new File(root, "ha").getAbsolutePath();
        aiModelFilePath = new File(root, "model").getAbsolutePath();
        return true;
    }
}
