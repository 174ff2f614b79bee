/*
 * Registers a client by making sure KeyedTaskRegistry holds an entry for the caller's appId, then
 * replies with an empty RegisterResult and code 0.
 */
package com.huawei.hmf.orb.aidl.request;

import com.huawei.appgallery.quicknotekit.KeyedTaskRegistry;
import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.hmf.orb.aidl.communicate.RequestCall;

public class RegisterRequest extends RequestCall<RegisterRequest.RegisterArgs> {
    @Override
    protected void process(RegisterArgs arg) {
        RegisterResult result = new RegisterResult();
        // The entry itself is not needed here; InvokeRequest fetches it later using the same
        // appId.
        KeyedTaskRegistry.getOrCreate(clientIdentity.appId);
        resultSender.sendResult(result);
    }

    public static class RegisterArgs implements Marker4 {

    }

    public static class RegisterResult implements Marker4 {

    }
}
