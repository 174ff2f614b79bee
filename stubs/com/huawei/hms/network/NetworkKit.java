// Stand-in for the HMS NetworkKit entry: initialisation of the network kit, which here has nothing to prepare (OkHttp carries the requests).
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private NetworkKit() {
    }

    public abstract static class Callback {
        public abstract void onResult(boolean isSuccess);
    }

    public static void init(Context context, Callback callback) {
        if (callback != null) {
            callback.onResult(context != null);
        }
    }
}
