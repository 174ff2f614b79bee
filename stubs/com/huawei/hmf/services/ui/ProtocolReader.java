// Stand-in for the HMF module framework's activity protocol holder, under the name ProtocolReader that part of the code uses.
package com.huawei.hmf.services.ui;

import android.app.Activity;

public class ProtocolReader extends a {

    private ProtocolReader(Activity activity) {
        super(activity);
    }

    public static ProtocolReader from(Activity activity) {
        return new ProtocolReader(activity);
    }
}
