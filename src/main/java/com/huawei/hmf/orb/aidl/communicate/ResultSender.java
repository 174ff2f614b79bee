/*
 * Builds replies as DataBuffers and pushes them to the AIDL callback. Both sendErrorCode and
 * sendResult go through sendResponse, which subclasses may override. RequestHandler sets
 * interfaceName and version for each request before the call sends anything.
 */
package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.BundleHelper;
import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.hmf.orb.aidl.AidlCallback;

public class ResultSender {
    private AidlCallback callback = null;

    /**
     * The reply's className when no result object is given; setInterfaceName replaces it with the
     * request's className.
     */
    protected String interfaceName = "void";

    protected int version = 1;

    /**
     * Initialize callback.
     *
     * @param callback callback instance
     * @see AidlCallback
     */
    public ResultSender(AidlCallback callback) {
        this.callback = callback;
    }

    /**
     * Send specified error code.
     */
    public final void sendErrorCode(int errorCode) {
        sendResponse(errorCode, null);
    }

    /**
     * Template method, subclass re-defines the logic by overriding this method.
     */
    protected void sendResponse(int errorCode, Marker4 result) {
        DataBuffer dataBuffer = new DataBuffer(this.interfaceName, version);

        BundleHelper serializer = SerializerFactory.createSerializer(dataBuffer.getVersion());

        // When there is a result, className becomes the result's own class name and its fields go
        // into payload. Error-only replies carry no payload.
        if (result != null) {
            dataBuffer.className = result.getClass().getName();
            Bundle bundle = new Bundle();
            serializer.toBundle(result, bundle);
            dataBuffer.setPayload(bundle);
        }

        // The code always travels in extras, including 0 for a successful sendResult.
        ResultCode resultCode = new ResultCode(errorCode);
        Bundle bundle = new Bundle();
        serializer.toBundle(resultCode, bundle);
        dataBuffer.extras = bundle;

        try {
            // Any exception from onData is swallowed, so a failed delivery is never reported back
            // to the request code.
            callback.onData(dataBuffer);
        } catch (Exception ignored) {
        }
    }

    /**
     * Send result.
     */
    public final void sendResult(Marker4 result) {
        sendResponse(0, result);
    }

    /**
     * Set interface name.
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * Set protocol version.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
