/*
 * Binder interface with one call, sendBundle, under the descriptor "com.mcs.aidl.IMcsSdkService".
 * asInterface returns the local object when the binder lives in this process, otherwise it wraps
 * the binder in a proxy that writes the bundle into a parcel and sends transaction code 1.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMcsSdkService extends IInterface {
    void sendBundle(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IMcsSdkService {
        public static IMcsSdkService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * A null binder gives null, so callers must check the result before calling sendBundle.
         */
        public static IMcsSdkService asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
                if (queryLocalInterface != null && (queryLocalInterface instanceof IMcsSdkService)) {
                    return (IMcsSdkService) queryLocalInterface;
                }
                return new Proxy2(iBinder);
            }
            return null;
        }

        private static class Proxy2 implements IMcsSdkService {
            /**
             * Fallback implementation used only when transact returns false; it stays null unless
             * something assigns it.
             */
            public static IMcsSdkService sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendBundle(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Order of writes: token, then flag 1 with the bundle or 0 for null; the
                    // receiving side must read them in the same order.
                    obtain.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // On a handled transaction, or with no fallback set, readException rethrows
                    // any exception the remote side reported.
                    if (this.remote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().sendBundle(bundle);
                    }
                } finally {
                    // Both parcels are recycled in finally, so they are returned even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
