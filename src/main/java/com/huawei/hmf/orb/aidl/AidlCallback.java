/*
 * Declares a one-method binder interface that delivers a DataBuffer to a callback, with a Stub
 * that turns a raw IBinder into a usable AidlCallback. asInterface returns the local object when
 * the binder lives in the same process. Otherwise it wraps the binder in a Proxy, which flattens
 * the buffer into a Parcel and sends it as transaction code 1 with no reply parcel. The descriptor
 * written as the interface token must match the one the receiving side checks.
 */
package com.huawei.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

public interface AidlCallback extends IInterface {

    void onData(DataBuffer dataBuffer) throws RemoteException;

    abstract class Stub extends Binder implements AidlCallback {
        private static final String DESCRIPTOR = "com.huawei.hmf.orb.aidl.IAIDLCallback";

        public static AidlCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when an object in this process was
            // attached under the same descriptor, so same-process callers skip parceling entirely.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AidlCallback)) {
                return new Proxy(iBinder);
            }
            return (AidlCallback) queryLocalInterface;
        }

        private static class Proxy implements AidlCallback {
            private IBinder remote;

            public static AidlCallback sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onData(DataBuffer dataBuffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A leading int of 1 or 0 marks whether a buffer follows, which lets the
                    // reader tell a null buffer apart; AidlInvoker.Stub reads its DataBuffer back
                    // with the same convention.
                    if (dataBuffer != null) {
                        data.writeInt(1);
                        dataBuffer.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way call; falls back to the default implementation if the transaction fails
                    if (this.remote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onData(dataBuffer);
                } finally {
                    // The pooled Parcel is recycled in finally, so it is released even when
                    // transact or writeToParcel throws.
                    data.recycle();
                }
            }
        }

        public static AidlCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
