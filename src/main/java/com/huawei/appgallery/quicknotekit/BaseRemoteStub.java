package com.huawei.appgallery.quicknotekit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Server side of a binder interface: the stub registers itself under the interface descriptor, so
 * queryLocalInterface in the same process gives the stub itself.
 */
public class BaseRemoteStub extends Binder implements IInterface {
    protected BaseRemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
