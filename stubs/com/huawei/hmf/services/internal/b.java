// Stand-in for the HMF module framework's context accessor (minified name internal.b).
package com.huawei.hmf.services.internal;

import android.content.Context;

public final class b {
    private b() {
    }

    public static Context b() {
        return ApplicationContext.getContext();
    }
}
