/*
 * Result sender that discards every response, so its null callback is never used.
 */
package com.huawei.hmf.orb.aidl.communicate;

import com.huawei.appgallery.quicknotekit.Marker4;

class NullResultSender extends ResultSender {
    public NullResultSender() {
        super(null);
    }

    @Override
    protected void sendResponse(int errorCode, Marker4 marker) {
    }
}
