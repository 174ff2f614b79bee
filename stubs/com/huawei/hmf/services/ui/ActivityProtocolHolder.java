// Stand-in for the HMF module framework's activity protocol holder, under the name ActivityProtocolHolder that part of the code uses.
package com.huawei.hmf.services.ui;

import android.app.Activity;

public class ActivityProtocolHolder extends a {

    private ActivityProtocolHolder(Activity activity) {
        super(activity);
    }

    public static ActivityProtocolHolder from(Activity activity) {
        return new ActivityProtocolHolder(activity);
    }

    public static ActivityProtocolHolder create(Activity activity) {
        return new ActivityProtocolHolder(activity);
    }
}
