// Stand-in for the HMF module framework's activity protocol holder, under the name ProtocolDelegate that part of the code uses.
package com.huawei.hmf.services.ui;

import android.app.Activity;

public class ProtocolDelegate extends a {

    private ProtocolDelegate(Activity activity) {
        super(activity);
    }

    public static ProtocolDelegate of(Activity activity) {
        return new ProtocolDelegate(activity);
    }
}
