// Stand-in for the HMF module framework's UI launcher under the name UILauncher that part of the code uses.
package com.huawei.hmf.services.ui;

import android.content.Context;

public class UILauncher extends d {
    private static final UILauncher INSTANCE = new UILauncher();

    public static UILauncher getInstance() {
        return INSTANCE;
    }

    public b createFragment(Context context, j module) {
        return a(context, module);
    }
}
