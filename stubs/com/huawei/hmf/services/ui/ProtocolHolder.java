// Stand-in for the HMF module framework's activity protocol holder, under the name ProtocolHolder that part of the code uses.
package com.huawei.hmf.services.ui;

import android.app.Activity;

public class ProtocolHolder extends a {

    private ProtocolHolder(Activity activity) {
        super(activity);
    }

    public static ProtocolHolder from(Activity activity) {
        return new ProtocolHolder(activity);
    }
}
