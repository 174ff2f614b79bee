/*
 * Adapts a Task into an asynchronous reply over a ResultSender. When the task completes, its
 * result, or a RemoteException carrying only the failure's message, is wrapped in an InvokeResult
 * and sent on the channel. createCall returns null at once, so callers get nothing back directly
 * and the reply arrives only through the channel.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.RemoteException;

public class CallAdapterImpl implements ServiceCallDispatcher {

    @Override
    public TimedValue<? extends HmfApiWrapper> createCall(Object value, final com.huawei.hmf.orb.aidl.communicate.ResultSender channel)
    {
        // value must be a Task. Anything else throws ClassCastException.
        final Task<Object> task = (Task<Object>) value;
        task.addOnCompleteListener(new CompleteCallback<Object>() {
            @Override
            public void onComplete(Task<Object> completed) {
                com.huawei.hmf.orb.aidl.request.InvokeRequest.InvokeResult response =
                        new com.huawei.hmf.orb.aidl.request.InvokeRequest.InvokeResult();
                if (completed.isSuccessful()) {
                    response.result = new ObjectHolder<>(completed.getResult());
                } else {
                    // The remote side receives the message text only, not the original exception
                    // type or its stack.
                    response.result = new ObjectHolder<>(new RemoteException(completed.getException().getMessage()));
                }

                channel.sendResult(response);
            }
        });
        return null;
    }
}
