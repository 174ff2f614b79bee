/*
 * Binder callback in two halves: Stub unpacks incoming transactions and calls the matching
 * abstract method on itself, while Proxy packs each method call into a Parcel and sends it to a
 * remote binder. Both sides share the descriptor and the transaction codes 1 to 6. They also share
 * the argument order: the session id first where present, then the bundle as a presence int
 * followed by its contents. Every Proxy call is sent with FLAG_ONEWAY and no reply parcel, so the
 * sender never waits for the receiver and no result or remote exception comes back.
 */
package com.huawei.dynamiccore.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The results the dynamic feature service sends back for an IDynamicCore call: install, abort,
 * state queries and delayed (un)install. Every call is one-way, like those of IDynamicCore.
 */
public interface IDynamicCoreCallback extends IInterface {
    void onInstallFeature(int sessionId, Bundle state) throws RemoteException;

    void onAbortInstallFeature(int sessionId, Bundle state) throws RemoteException;

    void onGetInstallState(int sessionId, Bundle state) throws RemoteException;

    void onGetAllInstallStates(Bundle state) throws RemoteException;

    void onDelayedInstallFeature(Bundle state) throws RemoteException;

    void onDelayedUninstallFeature(Bundle state) throws RemoteException;

    /**
     * Local side of the callback: receives the parcelled calls and runs them on this object.
     */
    abstract class Stub extends Binder implements IDynamicCoreCallback {
        /**
         * Attached in the constructor, written as the interface token by each Proxy call, and
         * checked by enforceInterface in onTransact, which throws SecurityException on a mismatch;
         * asInterface also looks up the local object by it.
         */
        private static final String DESCRIPTOR = "com.huawei.dynamiccore.aidl.IDynamicCoreCallback";

        /**
         * Codes 1 to 6 equal IBinder.FIRST_CALL_TRANSACTION plus 0 to 5; the sender must use the
         * same numbers, so renumbering breaks calls from the other side.
         */
        private static final int TRANSACTION_INSTALL_FEATURE = 1;

        private static final int TRANSACTION_ABORT_INSTALL_FEATURE = 2;

        private static final int TRANSACTION_GET_INSTALL_STATE = 3;

        private static final int TRANSACTION_GET_ALL_INSTALL_STATES = 4;

        private static final int TRANSACTION_DELAYED_INSTALL_FEATURE = 5;

        private static final int TRANSACTION_DELAYED_UNINSTALL_FEATURE = 6;


        /**
         * Registering this object under the descriptor lets queryLocalInterface find it, so
         * asInterface returns it directly in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy; null for null.
         */
        public static IDynamicCoreCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDynamicCoreCallback) {
                return (IDynamicCoreCallback) iin;
            }
            // Only reached when the binder belongs to another process or holds a different
            // interface; calls then go through Parcels.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reverses Proxy.writeBundle: a 0 flag yields null without reading further, and any other
         * value means a Bundle follows; for example, a null state sent by the proxy arrives as
         * null.
         */
        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Each case checks the token, then reads in the order the proxy wrote; for codes 1
                // to 3 that is the int session id before the bundle. Nothing is written to reply,
                // as the calls are one-way.
                case TRANSACTION_INSTALL_FEATURE:
                    data.enforceInterface(DESCRIPTOR);
                    this.onInstallFeature(data.readInt(), readBundle(data));
                    return true;
                case TRANSACTION_ABORT_INSTALL_FEATURE:
                    data.enforceInterface(DESCRIPTOR);
                    this.onAbortInstallFeature(data.readInt(), readBundle(data));
                    return true;
                case TRANSACTION_GET_INSTALL_STATE:
                    data.enforceInterface(DESCRIPTOR);
                    this.onGetInstallState(data.readInt(), readBundle(data));
                    return true;
                // Codes 4 to 6 carry only the bundle, so no int is read first; reading one would
                // misplace the bundle flag.
                case TRANSACTION_GET_ALL_INSTALL_STATES:
                    data.enforceInterface(DESCRIPTOR);
                    this.onGetAllInstallStates(readBundle(data));
                    return true;
                case TRANSACTION_DELAYED_INSTALL_FEATURE:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDelayedInstallFeature(readBundle(data));
                    return true;
                case TRANSACTION_DELAYED_UNINSTALL_FEATURE:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDelayedUninstallFeature(readBundle(data));
                    return true;
                // Unknown codes fall through to Binder.onTransact, which answers the system codes
                // it knows and returns false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Remote side of the callback: parcels each call to the binder of another process.
         */
        private static class Proxy implements IDynamicCoreCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes 1 and then the bundle, or 0 alone for null; Stub.readBundle depends on this
             * exact layout.
             */
            private static void writeBundle(Parcel data, Bundle bundle) {
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public void onInstallFeature(int sessionId, Bundle state) throws RemoteException {
                // Parcels come from a shared pool, so the finally block returns this one even when
                // transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    writeBundle(data, state);
                    // One-way with a null reply: transact returns once the call is handed to the
                    // binder driver, without waiting for onInstallFeature to run on the other
                    // side; a delivery failure can still throw RemoteException here.
                    mRemote.transact(Stub.TRANSACTION_INSTALL_FEATURE, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onAbortInstallFeature(int sessionId, Bundle state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    writeBundle(data, state);
                    mRemote.transact(Stub.TRANSACTION_ABORT_INSTALL_FEATURE, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onGetInstallState(int sessionId, Bundle state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    writeBundle(data, state);
                    mRemote.transact(Stub.TRANSACTION_GET_INSTALL_STATE, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onGetAllInstallStates(Bundle state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, state);
                    mRemote.transact(Stub.TRANSACTION_GET_ALL_INSTALL_STATES, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDelayedInstallFeature(Bundle state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, state);
                    mRemote.transact(Stub.TRANSACTION_DELAYED_INSTALL_FEATURE, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDelayedUninstallFeature(Bundle state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, state);
                    mRemote.transact(Stub.TRANSACTION_DELAYED_UNINSTALL_FEATURE, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }
    }
}
