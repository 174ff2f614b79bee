/*
 * Sends live-cast control calls from one process to a service in another process over binder.
 * Stub.asInterface wraps a remote IBinder in a Proxy, which writes the descriptor token, a null
 * flag and parcelled parameter objects into a Parcel and sends them under codes 1 to 5. The
 * service's Stub reads them back in the same order in onTransact and calls the abstract method a
 * subclass fills in. joinRtc also passes a CdnServiceCallback binder, which lets the service call
 * back into the caller's process. For methods with an int result, the value is written after the
 * no-exception header and read back after it.
 */
package com.huawei.cloudservice.mediasdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastCdnParam;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastRtcParam;

public interface ILiveCastCdnService extends IInterface {
    /**
     * Code 1 carries a null flag, the parcelled parameter and the callback's binder. On the
     * receiving side the callback arrives as a CdnServiceCallback Proxy when the two processes
     * differ.
     */
    void joinRtc(LiveCastRtcParam liveCastRtcParam, CdnServiceCallback cdnServiceCallback) throws RemoteException;

    /**
     * Code 5 carries the token string, and the int result comes back in the reply.
     */
    int renewToken(String token) throws RemoteException;

    /**
     * Code 2 carries a null flag followed by the parameter's own fields.
     */
    void startCdnLiveCast(LiveCastCdnParam liveCastCdnParam) throws RemoteException;

    /**
     * Code 4 carries nothing but the descriptor token, and the int result comes back in the reply.
     */
    int stopCdnLiveCast() throws RemoteException;

    /**
     * Code 3 has the same wire shape as startCdnLiveCast and differs only in the code, so swapping
     * 2 and 3 on one side would silently call the other method.
     */
    void updateCdnLiveCast(LiveCastCdnParam liveCastCdnParam) throws RemoteException;

    /**
     * Subclass this in the service process. The constructor registers the object under the
     * descriptor, so asInterface in that same process returns it directly.
     */
    public static abstract class Stub extends Binder implements ILiveCastCdnService {
        public Stub() {
            attachInterface(this, "com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
        }

        /**
         * Returns the static fallback in Proxy.defaultImpl, which stays null until assigned.
         */
        public static ILiveCastCdnService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder gives null. A binder from this process returns the local object, and any
         * other binder is wrapped in a Proxy.
         */
        public static ILiveCastCdnService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
            if (localInterface == null || !(localInterface instanceof ILiveCastCdnService)) {
                return new Proxy(binder);
            }
            return (ILiveCastCdnService) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void joinRtc(LiveCastRtcParam liveCastRtcParam, CdnServiceCallback cdnServiceCallback) throws RemoteException;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 2 and 3 share this local because both read a LiveCastCdnParam.
            LiveCastCdnParam liveCastCdnParam;
            LiveCastRtcParam liveCastRtcParam;
            // This code only asks for the descriptor, so the reply is just the string, with no
            // token check and no exception header.
            if (code == 1598968902) {
                reply.writeString("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                return true;
            } else if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                // Codes outside 1 to 5 go to Binder's own handling.
                                return super.onTransact(code, data, reply, flags);
                            }
                            data.enforceInterface("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                            // The token string is the only argument, and its int result follows
                            // the no-exception header in the reply.
                            int renewToken = renewToken(data.readString());
                            reply.writeNoException();
                            reply.writeInt(renewToken);
                            return true;
                        }
                        data.enforceInterface("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                        int stopCdnLiveCast = stopCdnLiveCast();
                        reply.writeNoException();
                        reply.writeInt(stopCdnLiveCast);
                        return true;
                    }
                    data.enforceInterface("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                    // A leading 0 means the sender passed null. Any other value means the
                    // parcelled object follows and is rebuilt through CREATOR. The flag must be
                    // read first to keep the read position in step with what Proxy wrote.
                    if (data.readInt() != 0) {
                        liveCastCdnParam = LiveCastCdnParam.CREATOR.createFromParcel(data);
                    } else {
                        liveCastCdnParam = null;
                    }
                    updateCdnLiveCast(liveCastCdnParam);
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                // Same null flag as code 3. With a flag of 0, startCdnLiveCast receives null and
                // must handle it.
                if (data.readInt() != 0) {
                    liveCastCdnParam = LiveCastCdnParam.CREATOR.createFromParcel(data);
                } else {
                    liveCastCdnParam = null;
                }
                startCdnLiveCast(liveCastCdnParam);
                reply.writeNoException();
                return true;
            } else {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                // A flag of 0 leaves liveCastRtcParam null. Either way, the callback binder is
                // read next, because Proxy writes it after the parameter.
                if (data.readInt() != 0) {
                    liveCastRtcParam = LiveCastRtcParam.CREATOR.createFromParcel(data);
                } else {
                    liveCastRtcParam = null;
                }
                // readStrongBinder gives null when the sender wrote a null binder, and asInterface
                // turns null into a null callback. A binder from another process becomes a
                // CdnServiceCallback Proxy, so the service's calls on it travel back over binder.
                joinRtc(liveCastRtcParam, CdnServiceCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        @Override
        public abstract int renewToken(String token) throws RemoteException;

        @Override
        public abstract void startCdnLiveCast(LiveCastCdnParam liveCastCdnParam) throws RemoteException;

        @Override
        public abstract int stopCdnLiveCast() throws RemoteException;

        @Override
        public abstract void updateCdnLiveCast(LiveCastCdnParam liveCastCdnParam) throws RemoteException;

        private static class Proxy implements ILiveCastCdnService {
            /**
             * Static, so one value is shared by every Proxy of this interface. When it is set, any
             * Proxy whose transact returns false routes the call here.
             */
            public static ILiveCastCdnService defaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.huawei.cloudservice.mediasdk.ILiveCastCdnService
            public void startCdnLiveCast(LiveCastCdnParam liveCastCdnParam) throws RemoteException {
                // Both parcels are returned to the platform pool in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                    // A null parameter is written as a single 0 int. Otherwise 1 is written, then
                    // the object's fields, matching the flag check in onTransact.
                    if (liveCastCdnParam != null) {
                        data.writeInt(1);
                        liveCastCdnParam.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // transact returning true means the remote handled code 2, and readException
                    // rethrows any exception it wrote. Only a false return with a default
                    // implementation set sends the call to that object.
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().startCdnLiveCast(liveCastCdnParam);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.ILiveCastCdnService
            public void updateCdnLiveCast(LiveCastCdnParam liveCastCdnParam) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                    if (liveCastCdnParam != null) {
                        data.writeInt(1);
                        liveCastCdnParam.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3 routes to updateCdnLiveCast in onTransact. The payload is otherwise
                    // identical to startCdnLiveCast.
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateCdnLiveCast(liveCastCdnParam);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.ILiveCastCdnService
            public int stopCdnLiveCast() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                    // The reply holds the exception header first and the int second, so
                    // readException must run before readInt.
                    if (this.remote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    // The fallback's own return value is passed straight back to the caller.
                    return Stub.getDefaultImpl().stopCdnLiveCast();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.ILiveCastCdnService
            public void joinRtc(LiveCastRtcParam liveCastRtcParam, CdnServiceCallback cdnServiceCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                    if (liveCastRtcParam != null) {
                        data.writeInt(1);
                        liveCastRtcParam.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is written as a null binder, which the receiving side turns
                    // back into a null callback.
                    IBinder callbackBinder;
                    if (cdnServiceCallback != null) {
                        callbackBinder = cdnServiceCallback.asBinder();
                    } else {
                        callbackBinder = null;
                    }
                    // The binder object itself is written, not a copy of any data, so the
                    // receiving process gets a reference it can make calls through.
                    data.writeStrongBinder(callbackBinder);
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback gets the original callback object rather than its binder,
                        // so a default implementation in this process calls it directly.
                        Stub.getDefaultImpl().joinRtc(liveCastRtcParam, cdnServiceCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.ILiveCastCdnService
            public int renewToken(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.ILiveCastCdnService");
                    data.writeString(token);
                    // Code 5 carries only the token string. The int result follows the exception
                    // header, as with stopCdnLiveCast.
                    if (this.remote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().renewToken(token);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
