/*
 * Unregisters a client by removing the KeyedTaskRegistry entry for its appId, then replies with an
 * empty UnregisterResult and code 0.
 */
package com.huawei.hmf.orb.aidl.request;

import com.huawei.appgallery.quicknotekit.KeyedTaskRegistry;
import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.hmf.orb.aidl.InterfaceNameRegistry;
import com.huawei.hmf.orb.aidl.communicate.RequestCall;

public class UnregisterRequest extends RequestCall<UnregisterRequest.UnregisterArgs> {
    @Override
    protected void process(UnregisterArgs params) {
        UnregisterResult result = new UnregisterResult();
        // Drops the entry that InvokeRequest looks up with this same appId.
        KeyedTaskRegistry.remove(clientIdentity.appId);
        InterfaceNameRegistry.getInstance().getNames();

        resultSender.sendResult(result);
    }

    public static class UnregisterArgs implements Marker4 {
    }

    public static class UnregisterResult implements Marker4 {
    }
}
