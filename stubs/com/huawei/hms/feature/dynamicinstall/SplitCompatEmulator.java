// Stand-in for the HMS dynamic-feature SDK's SplitCompatEmulator: makes split APKs downloaded at run time part of
// the running app (their code and resources). Loading downloaded code into the running app is not rebuilt here:
// only the splits that came with the app are usable, so an emulated install of new splits fails.
package com.huawei.hms.feature.dynamicinstall;

import android.content.Context;

import com.huawei.hms.feature.utils.Logger;

import java.io.IOException;

public class SplitCompatEmulator {
    private static final String TAG = "SplitCompatEmulator";

    /**
     * Whether the app runs in split-compat mode: its local feature install has set up the split storage.
     */
    public boolean isSplitCompatMode() {
        return DynamicInstallManager.splitStorage != null;
    }

    /**
     * @return false: the verified splits cannot be loaded into the running app here
     */
    public boolean emulateSplits(Context context) {
        SplitStorage storage = DynamicInstallManager.splitStorage;
        try {
            int count = storage == null ? 0 : storage.loadVerifiedSplits().size();
            Logger.w(TAG, "cannot load " + count + " downloaded splits into " + context.getPackageName());
        } catch (IOException e) {
            Logger.w(TAG, "verified splits unreadable", e);
        }
        return false;
    }
}
