package com.huawei.appgallery.quicknotekit;

import android.os.RemoteException;

public class CallAdapterImpl implements ServiceCallDispatcher {

    @Override
    public TimedValue<? extends HmfApiWrapper> createCall(Object value, final com.huawei.hmf.orb.aidl.communicate.c channel)
    {
        // value must be an nn1. Anything else throws ClassCastException.
        final nn1 task = (nn1)value;
        task.a(new ResultCallback5<Object>() {
            @Override
            public void onComplete(nn1 completed) {
                com.huawei.hmf.orb.aidl.request.c.b response = new com.huawei.hmf.orb.aidl.request.c.b();
                if (completed.e()) {
                    new ObjectHolder<>(completed.b());
                } else {
                    new ObjectHolder<>(new RemoteException(completed.a().getMessage()));
                }

                // The reply goes out on the channel only inside this callback. createCall itself
                // returns null.
                channel.a(response);
            }
        });
        return null;
    }
}
