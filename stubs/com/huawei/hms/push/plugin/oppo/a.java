// Stand-in for the HMS push proxy plug-in for OPPO phones (its minified entry class): the OPPO push service is a
// device service that isn't on this machine, so its proxy never starts.
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;

public final class a {
    private a() {
    }

    /** Starts the OPPO push proxy with the settings in {@link b}; false: there is no OPPO push service here. */
    public static boolean g(Context context) {
        return false;
    }
}
