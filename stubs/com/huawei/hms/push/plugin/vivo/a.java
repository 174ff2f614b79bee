// Stand-in for the HMS push proxy plug-in for vivo phones (its minified entry class): the vivo push service is a
// device service that isn't on this machine, so its proxy never starts.
package com.huawei.hms.push.plugin.vivo;

import android.content.Context;

public final class a {
    private a() {
    }

    /** Starts the vivo push proxy; false: there is no vivo push service here. */
    public static boolean g(Context context) {
        return false;
    }
}
