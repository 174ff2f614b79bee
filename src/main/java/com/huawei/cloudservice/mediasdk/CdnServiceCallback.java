/*
 * Carries callback calls, each keyed by a string id with int or string details, from one process
 * to another over binder. A sender gets an IBinder, turns it into a CdnServiceCallback through
 * Stub.asInterface, and each call on the resulting Proxy writes the descriptor token and the
 * arguments into a Parcel and sends them under a numbered transaction code. The receiving Stub's
 * onTransact checks the token, reads the arguments back in the same order and calls the abstract
 * method a subclass fills in. Codes 1 and 2 belong to the interface, while 3 and 4 exist only on
 * Stub. When transact returns false and a default implementation has been set, Proxy hands the
 * call to that object instead.
 */
package com.huawei.cloudservice.mediasdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CdnServiceCallback extends IInterface {
    /**
     * Sent as transaction code 1 with one string and three ints. Flags are 0, so the sender waits
     * until the receiver has run the method and written its reply.
     */
    void onCallback(String id, int type, int code, int extra) throws RemoteException;

    /**
     * Sent as transaction code 2 with a string, an int and a string, in that order.
     */
    void onTokenPrivilegeWillExpire(String id, int code, String info) throws RemoteException;

    /**
     * Subclass this in the receiving process. The constructor registers the object under the
     * descriptor string, so asInterface in the same process finds it and skips parceling.
     */
    public static abstract class Stub extends Binder implements CdnServiceCallback {
        public abstract void onReport(String id, int code) throws RemoteException;

        public abstract boolean isReady() throws RemoteException;

        public Stub() {
            attachInterface(this, "com.huawei.cloudservice.mediasdk.CdnServiceCallback");
        }

        /**
         * A null binder gives null. A binder from this process returns the local object itself, so
         * calls run directly with no parceling. Any other binder is wrapped in a Proxy that sends
         * each call through transact.
         */
        public static CdnServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
            if (localInterface == null || !(localInterface instanceof CdnServiceCallback)) {
                return new Proxy(binder);
            }
            return (CdnServiceCallback) localInterface;
        }

        /**
         * Returns the static fallback kept in Proxy.defaultImpl. It is null unless something
         * assigns it, and Proxy only consults it when transact returns false.
         */
        public static CdnServiceCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void onCallback(String id, int type, int code, int extra) throws RemoteException;

        @Override
        public abstract void onTokenPrivilegeWillExpire(String id, int code, String info) throws RemoteException;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This code only asks for the interface descriptor, so the reply is just the string:
            // there is no exception header and no enforceInterface check.
            if (code == 1598968902) {
                reply.writeString("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                return true;
            } else if (code != 1) {
                if (code != 2) {
                    // Codes 3 and 4 reach onReport and isReady, which only Stub declares. Proxy
                    // never sends them, so a caller holding a CdnServiceCallback has no method
                    // that issues them.
                    if (code != 3) {
                        if (code != 4) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        // enforceInterface throws if the token the sender wrote does not match
                        // this descriptor, so each argument-bearing code checks it before reading
                        // anything.
                        data.enforceInterface("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                        boolean isReady = isReady();
                        reply.writeNoException();
                        // The boolean crosses as an int, 1 for true and 0 for false.
                        reply.writeInt(isReady ? 1 : 0);
                        return true;
                    }
                    data.enforceInterface("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                    onReport(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                onTokenPrivilegeWillExpire(data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                // Java evaluates arguments left to right, so the reads take id, type, code and
                // extra in the order Proxy writes them. Reordering either side would silently mix
                // up the three ints.
                onCallback(data.readString(), data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements CdnServiceCallback {
            /**
             * Static, so one value is shared by every Proxy of this interface.
             */
            public static CdnServiceCallback defaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.huawei.cloudservice.mediasdk.CdnServiceCallback
            public void onCallback(String id, int type, int code, int extra) throws RemoteException {
                // Both parcels come from the platform pool and are handed back in the finally
                // block, which returns them even when transact or readException throws. Neither
                // may be used after recycle.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because the Stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                    data.writeString(id);
                    data.writeInt(type);
                    data.writeInt(code);
                    data.writeInt(extra);
                    // transact returns true when the remote handled the code, and readException
                    // then rethrows any exception the Stub wrote. The call is repeated locally
                    // with the original arguments only when transact returns false and a default
                    // implementation exists.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCallback(id, type, code, extra);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.CdnServiceCallback
            public void onTokenPrivilegeWillExpire(String id, int code, String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.CdnServiceCallback");
                    data.writeString(id);
                    data.writeInt(code);
                    data.writeString(info);
                    // The code and the order string, int, string must match the reads in
                    // Stub.onTransact, which dispatches code 2 to this method.
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onTokenPrivilegeWillExpire(id, code, info);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
