/*
 * Broker stub that checks a bind request and reads the caller's RequestHeader from the Intent
 * extras. It then asks the ServiceResolver to resolve that package. On result 0 it hands back the
 * RequestHandler binder; otherwise it returns only the code.
 */
package com.huawei.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hmf.orb.aidl.RemoteServiceBroker;
import com.huawei.hmf.orb.aidl.RemoteServiceCallbacks;
import com.huawei.hmf.orb.aidl.communicate.RequestHandler;
import com.huawei.hmf.orb.aidl.communicate.RequestHeader;
import com.huawei.hmf.services.ui.internal.IntentExtras;

public class GetServiceStub extends RemoteServiceBroker.Stub {
    private final ServiceResolver handler;

    /**
     * A single RequestHandler per stub, returned to every accepted client.
     */
    private IBinder communicator = new RequestHandler();

    public GetServiceStub(ServiceResolver handler) {
        this.handler = handler;
    }

    @Override
    public void bindService(GetServiceRequest request, RemoteServiceCallbacks callbacks) throws RemoteException {
        // A null request, nonzero flags or a missing Intent are all answered with error code
        // 207135000 and no binder.
        if (request == null || request.getFlags() != 0 || request.getIntent() == null) {
            callbacks.onCallback(207135000, null);
            return;
        }

        Intent intent = request.getIntent();

        // extract basic header information
        RequestHeader header = RequestHeader.from(
                IntentExtras.from(intent).getBundle(RequestHeader.getDescriptor()));

        // Without a caller package name there is nothing to resolve, so the same error is
        // returned.
        if (TextUtils.isEmpty(header.packageName)) {
            callbacks.onCallback(207135000, null);
            return;
        }

        int result = handler.resolve(header.packageName, intent);

        callbacks.onCallback(result, (result == 0) ? communicator : null);
    }
}
