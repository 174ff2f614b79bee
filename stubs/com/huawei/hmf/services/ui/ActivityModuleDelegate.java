// Stand-in for the HMF module framework's activity protocol holder, under the name ActivityModuleDelegate that part of the code uses.
package com.huawei.hmf.services.ui;

import android.app.Activity;

public class ActivityModuleDelegate extends a {

    private ActivityModuleDelegate(Activity activity) {
        super(activity);
    }

    public static ActivityModuleDelegate create(Activity activity) {
        return new ActivityModuleDelegate(activity);
    }
}
