// Stand-in for the HMF module framework's created fragment component (minified name ui.c): the fragment and the arguments it is to get.
package com.huawei.hmf.services.ui;

import android.os.Bundle;

public class c implements b {
    private final Object component;
    private final Bundle arguments;

    public c(Object component, Bundle arguments) {
        this.component = component;
        this.arguments = arguments;
    }

    public Object a() {
        return component;
    }

    public Bundle b() {
        return arguments;
    }
}
