/*
 * Binder endpoint that turns each incoming DataBuffer into a registered RequestCall. It looks up
 * the exported call by className, fills the caller identity from extras and the request from
 * payload, then runs the call. invokeWithCallback replies through the given callback; invokeSync
 * replies through a sender that drops everything.
 */
package com.huawei.hmf.orb.aidl.communicate;

import android.os.RemoteException;

import com.huawei.appgallery.quicknotekit.BundleHelper;
import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.hmf.orb.aidl.AidlCallback;
import com.huawei.hmf.orb.aidl.AidlInvoker;

public class RequestHandler extends AidlInvoker.Stub {
    private ServiceRegistry registry = null;

    /**
     * Default constructor.
     */
    public RequestHandler() {
        registry = ServiceRegistry.getInstance();
    }

    private void dispatch(DataBuffer dataBuffer, ResultSender sender)
            throws RemoteException {
        // A null buffer gets no reply at all, not even an error code.
        if (dataBuffer == null) {
            return;
        }

        // The reply uses the request's protocol version.
        sender.setVersion(dataBuffer.getVersion());

        // create call chain
        RequestCall<Marker4> call = registry.createCall(dataBuffer.className, true);
        RequestHeader header;
        Marker4 request;

        int errorCode = 207135002;
        // call is null when className has no registration or is not exported; in that case error
        // code 207135002 is sent.
        if (call != null) {
            BundleHelper serializer = SerializerFactory.createSerializer(dataBuffer.getVersion());

            // read header message
            if (dataBuffer.extras != null) {
                header = RequestHeader.from(serializer, dataBuffer.extras);
                call.clientIdentity = new ClientIdentity(header);
            }

            request = call.newRequest();
            if (dataBuffer.hasPayload() > 0) {
                serializer.fromBundle(dataBuffer.getPayload(), request);
            }

            sender.setInterfaceName(dataBuffer.className);
            call.resultSender = sender;

            // From here, any exception thrown by handleRequest or execute becomes error code
            // 207135001. A normal run returns and leaves the reply to the call itself.
            errorCode = 207135001;
            try {
                handleRequest(call, request);
                call.execute(request);
                return;
            } catch (Exception e) {
                // the error code is sent below
            }
        }

        sender.sendErrorCode(errorCode);
    }

    @Override
    public void invokeWithCallback(final DataBuffer dataBuffer, AidlCallback callback)
            throws RemoteException {
        ResultSender sender = new ResultSender(callback);
        dispatch(dataBuffer, sender);
    }

    /**
     * Override this method to handle special requests.
     */
    protected void handleRequest(RequestCall<Marker4> call, Marker4 request) {

    }

    @Override
    public void invokeSync(DataBuffer dataBuffer)
            throws RemoteException {
        ResultSender sender = new NullResultSender();
        dispatch(dataBuffer, sender);
    }
}
