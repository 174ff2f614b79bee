/*
 * Thin client subclass: its constructor forwards the context and looper to its superclass, and its
 * f override returns the constant string MEDIA_CLIENT.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.api.b;

public class MediaClient extends b {
    protected MediaClient(Context context, Looper looper) {
        super(context, looper);
    }

    @Override // com.coloros.ocs.base.common.api.b
    public String f() {
        return "MEDIA_CLIENT";
    }
}
