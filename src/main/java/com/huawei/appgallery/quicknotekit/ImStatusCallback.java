/*
 * Callback that receives an IM connection status together with its login code.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

public interface ImStatusCallback {
    void onStatusChanged(IMConnectionStatus.IMStatus iMStatus, IMStatusListener.LoginCode loginCode);
}
