// Stands in for the ColorOS OCS SDK (com.coloros.ocs, not served) base client, under the minified name the code uses (the real name is not known).
package com.coloros.ocs.base.common.api;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.api.a.f;

/**
 * The base of the OCS service clients: it keeps the context and the looper callbacks run on. This device has no
 * OCS service, so a client never connects.
 */
public abstract class b implements f {
    private final Context context;

    private final Looper looper;

    protected b(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public Context getContext() {
        return context;
    }

    public Looper getLooper() {
        return looper;
    }

    public boolean isConnected() {
        return false;
    }
}
