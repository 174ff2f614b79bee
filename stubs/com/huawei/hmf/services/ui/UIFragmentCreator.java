// Stand-in for the HMF module framework's fragment creator under the name UIFragmentCreator that part of the code uses.
package com.huawei.hmf.services.ui;

import android.content.Context;

public class UIFragmentCreator extends d {
    private static final UIFragmentCreator INSTANCE = new UIFragmentCreator();

    public static UIFragmentCreator getInstance() {
        return INSTANCE;
    }

    public b create(Context context, j module) {
        return a(context, module);
    }
}
