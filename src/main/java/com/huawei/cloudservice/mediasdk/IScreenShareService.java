/*
 * Sends screen-share control calls between two processes over binder. A caller wraps a remote
 * IBinder with Stub.asInterface and gets a Proxy, whose eight methods each write the descriptor
 * token and their arguments into a Parcel and send them under a fixed code from 1 to 8. The Stub
 * on the other side checks the token in onTransact, reads the arguments back in the same order,
 * calls the matching abstract method and writes a no-exception header, followed by the result for
 * methods that return one. Booleans cross as ints, and a null ScreenShareParam or callback is
 * encoded so that the receiver sees null. If transact returns false and a default implementation
 * is set, Proxy calls that object instead.
 */
package com.huawei.cloudservice.mediasdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareParam;

public interface IScreenShareService extends IInterface {
    /**
     * Code 6, which carries no arguments and has no result.
     */
    void addFloatView() throws RemoteException;

    /**
     * Code 5 carries the single int mode and has no result.
     */
    void backToConference(int mode) throws RemoteException;

    /**
     * Code 7, which carries no arguments and has no result.
     */
    void clearFloatView() throws RemoteException;

    /**
     * Code 2 carries the token string and returns a boolean that crosses as an int.
     */
    boolean renewToken(String token) throws RemoteException;

    /**
     * Code 3 carries the callback's binder, or a null binder, and returns a boolean that crosses
     * as an int.
     */
    boolean requestCapture(ServiceCallback serviceCallback) throws RemoteException;

    /**
     * Code 8 carries two ints and a string and returns an int.
     */
    int runOnShareProcess(int action, int arg, String extra) throws RemoteException;

    /**
     * Code 1 carries a null flag followed by the parameter's fields, and has no result.
     */
    void setScreenShareParam(ScreenShareParam screenShareParam) throws RemoteException;

    /**
     * Code 4, which carries no arguments and returns a boolean.
     */
    boolean stopCapture() throws RemoteException;

    /**
     * Subclass this in the receiving process. The constructor registers the object under the
     * descriptor, which is what lets asInterface in that process return it without a Proxy.
     */
    public static abstract class Stub extends Binder implements IScreenShareService {
        public Stub() {
            attachInterface(this, "com.huawei.cloudservice.mediasdk.IScreenShareService");
        }

        /**
         * Returns the static fallback in Proxy.defaultImpl, which is null until something assigns
         * it.
         */
        public static IScreenShareService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder gives null. A binder living in this process returns the local object, so
         * calls are direct Java calls. Any other binder is wrapped in Proxy.
         */
        public static IScreenShareService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
            if (localInterface == null || !(localInterface instanceof IScreenShareService)) {
                return new Proxy(binder);
            }
            return (IScreenShareService) localInterface;
        }

        @Override
        public abstract void addFloatView() throws RemoteException;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract void backToConference(int mode) throws RemoteException;

        @Override
        public abstract void clearFloatView() throws RemoteException;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 reads a ScreenShareParam, so only that branch sets this local.
            ScreenShareParam screenShareParam;
            // This code only asks for the descriptor, so the reply is just the string, with no
            // token check and no exception header.
            if (code == 1598968902) {
                reply.writeString("com.huawei.cloudservice.mediasdk.IScreenShareService");
                return true;
            } else if (code == 1) {
                // enforceInterface throws if the sender's token does not match, before any
                // argument is read.
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                // A 0 flag means the sender passed null. Any other value means the parcelled
                // object follows and is rebuilt through CREATOR.
                if (data.readInt() != 0) {
                    screenShareParam = ScreenShareParam.CREATOR.createFromParcel(data);
                } else {
                    screenShareParam = null;
                }
                setScreenShareParam(screenShareParam);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                boolean renewToken = renewToken(data.readString());
                reply.writeNoException();
                // true is written as 1 and false as 0. Proxy counts any non-zero value as true.
                reply.writeInt(renewToken ? 1 : 0);
                return true;
            } else if (code == 3) {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                // The callback arrives as a binder and is converted with
                // ServiceCallback.Stub.asInterface before requestCapture sees it.
                boolean requestCapture = requestCapture(ServiceCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(requestCapture ? 1 : 0);
                return true;
            } else if (code == 4) {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                boolean stopCapture = stopCapture();
                reply.writeNoException();
                reply.writeInt(stopCapture ? 1 : 0);
                return true;
            } else if (code == 5) {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                // The mode is the only value in the payload, so a single readInt consumes it.
                backToConference(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code == 6) {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                // No arguments follow the token. The reply holds only the no-exception header.
                addFloatView();
                reply.writeNoException();
                return true;
            } else if (code == 7) {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                clearFloatView();
                reply.writeNoException();
                return true;
            } else if (code != 8) {
                // Codes above 8 or below 1, other than the descriptor query, go to Binder's own
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("com.huawei.cloudservice.mediasdk.IScreenShareService");
                // Arguments are read left to right as action, arg, extra, the same order
                // runOnShareProcess in Proxy writes them. Changing either order breaks the call
                // without any error.
                int runOnShareProcess = runOnShareProcess(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(runOnShareProcess);
                return true;
            }
        }

        @Override
        public abstract boolean renewToken(String token) throws RemoteException;

        @Override
        public abstract boolean requestCapture(ServiceCallback serviceCallback) throws RemoteException;

        @Override
        public abstract int runOnShareProcess(int action, int arg, String extra) throws RemoteException;

        @Override
        public abstract void setScreenShareParam(ScreenShareParam screenShareParam) throws RemoteException;

        @Override
        public abstract boolean stopCapture() throws RemoteException;

        private static class Proxy implements IScreenShareService {
            /**
             * Static, so one value is shared by every Proxy of this interface. It is consulted
             * only when transact returns false.
             */
            public static IScreenShareService defaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public void setScreenShareParam(ScreenShareParam screenShareParam) throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, even if
                // transact or readException throws. Neither may be used afterwards.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because the Stub's enforceInterface reads it
                    // before anything else.
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    // A null parameter is written as a single 0. Otherwise 1 is written, then the
                    // object's fields, matching the flag check in onTransact.
                    if (screenShareParam != null) {
                        data.writeInt(1);
                        screenShareParam.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A true return means the remote handled code 1, and readException rethrows
                    // any exception it wrote. A false return goes to the default implementation
                    // only when one is set.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setScreenShareParam(screenShareParam);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public boolean renewToken(String token) throws RemoteException {
                // result starts false and turns true only for a non-zero reply int. For example, a
                // reply of 1 gives true and 0 gives false.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    data.writeString(token);
                    // The reply holds the exception header first and the boolean int second, so
                    // readException must run before readInt.
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // The fallback's boolean is returned directly, with no parceling.
                    return Stub.getDefaultImpl().renewToken(token);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public boolean requestCapture(ServiceCallback serviceCallback) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays null when serviceCallback is null, so a null binder is written and the
                // receiver sees no callback.
                IBinder callbackBinder = null;
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    if (serviceCallback != null) {
                        callbackBinder = serviceCallback.asBinder();
                    }
                    // The binder itself is written, giving the receiving process a reference it
                    // can call through.
                    data.writeStrongBinder(callbackBinder);
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // The fallback receives the original callback object, not its binder.
                    return Stub.getDefaultImpl().requestCapture(serviceCallback);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public boolean stopCapture() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    // Only the token is sent. The boolean comes back as an int after the exception
                    // header.
                    if (this.remote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // The fallback's own boolean is returned as is.
                    return Stub.getDefaultImpl().stopCapture();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public void backToConference(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    data.writeInt(mode);
                    // transact under code 5, which onTransact maps to backToConference with one
                    // readInt.
                    if (this.remote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().backToConference(mode);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public void addFloatView() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    // Only the token is sent under code 6, and no result is read beyond the
                    // exception header.
                    if (this.remote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().addFloatView();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public void clearFloatView() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    // Code 7 maps to clearFloatView. As with addFloatView, the reply holds only
                    // the exception header.
                    if (this.remote.transact(7, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearFloatView();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.huawei.cloudservice.mediasdk.IScreenShareService
            public int runOnShareProcess(int action, int arg, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.cloudservice.mediasdk.IScreenShareService");
                    // The order action, arg, extra must match the reads in onTransact for code 8.
                    // Because action and arg are both ints, swapping them would not raise an
                    // error.
                    data.writeInt(action);
                    data.writeInt(arg);
                    data.writeString(extra);
                    if (this.remote.transact(8, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The int result follows the exception header in the reply, so
                        // readException must run first.
                        return reply.readInt();
                    }
                    // The fallback's int is returned directly.
                    return Stub.getDefaultImpl().runOnShareProcess(action, arg, extra);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
