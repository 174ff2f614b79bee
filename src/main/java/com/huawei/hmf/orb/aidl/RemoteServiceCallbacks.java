/*
 * Calling side of a binder interface that passes an int and an IBinder back to whoever requested a
 * service. asInterface returns the local implementation when the binder is in this process, and
 * otherwise a Proxy that sends transaction code 1 and waits for a reply. Unlike AidlCallback, the
 * call is two-way, so an exception written by the remote side comes back through the reply parcel.
 */
package com.huawei.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteServiceCallbacks extends IInterface {

    void onCallback(int i, IBinder iBinder) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteServiceCallbacks {
        private static final String DESCRIPTOR = "com.huawei.hmf.orb.aidl.IRemoteServiceCallbacks";

        public static RemoteServiceCallbacks asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteServiceCallbacks)) {
                return new Proxy(iBinder);
            }
            return (RemoteServiceCallbacks) queryLocalInterface;
        }

        private static class Proxy implements RemoteServiceCallbacks {
            private IBinder remote;

            public static RemoteServiceCallbacks sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCallback(int i, IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(iBinder);
                    // If transact reports failure and a default implementation is set, the call
                    // goes to that instead; otherwise readException rethrows any exception the
                    // remote side wrote.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCallback(i, iBinder);
                    }
                } finally {
                    // Both pooled parcels are recycled in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static RemoteServiceCallbacks getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
