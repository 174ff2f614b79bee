// Stand-in for the HMF module framework's fragment launcher under the name FragmentLauncher that part of the code uses.
package com.huawei.hmf.services.ui;

import android.content.Context;

public class FragmentLauncher extends d {
    private static final FragmentLauncher INSTANCE = new FragmentLauncher();

    public static FragmentLauncher getInstance() {
        return INSTANCE;
    }

    public b launchFragment(Context context, j module) {
        return a(context, module);
    }
}
