package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Sends the status of a one-to-one call to the peer (ended, accepted, timed out, failed ...) as a
 * call status link through the result listener that attachSignals hands in. Nothing is sent until
 * a listener is set.
 */
public class CallResultSender implements CallSignalSender {
    private static final String TAG = "CallResultSender";

    private final String localId;

    private final String remoteId;

    private final boolean isVideo;

    private CallEventListener listener;

    public CallResultSender(String localId, String remoteId, boolean isVideo) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.isVideo = isVideo;
    }

    @Override
    public void onResult(CallEventListener resultListener) {
        listener = resultListener;
    }

    /**
     * The status goes out with the call type: 2 for a video call, 1 for a voice call.
     */
    @Override
    public void onCode(int status) {
        String url = "api://mediaschedulerui/IDealCallStatus/dealCallStatus?status=" + status + "&type="
                + (isVideo ? 2 : 1);
        Logger.i(TAG, "send call status " + status);
        if (listener != null) {
            listener.onCallEvent(localId, remoteId, url);
        } else {
            Logger.w(TAG, "no result listener, call status not sent");
        }
    }
}
