/*
 * Carries six one-way calls between processes over Binder, each made of a callback type string,
 * either a list of Bundles or an int session id (or neither), an optional Bundle and a callback
 * binder. Proxy, used on the calling side, writes these into a Parcel in a fixed order and sends
 * them with a numeric transaction code; Stub, extended on the serving side, reads them back in the
 * same order in onTransact and dispatches to its own implementation. asInterface chooses between
 * the two: a binder living in the same process is returned as-is, any other is wrapped in a Proxy.
 * A process-wide default implementation, set at most once, receives a call when the remote
 * transact reports failure, and Default is an implementation whose methods do nothing.
 */
package com.huawei.dynamiccore.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * <code>IDynamicCore<code/>
 */
public interface IDynamicCore extends IInterface {
    /**
     * <code>getAllInstallStates<code/>
     *
     * @param callbackType String
     * @param params Bundle
     * @param callback IDynamicCoreCallback
     * @throws RemoteException exception
     */
    void getAllInstallStates(String callbackType, Bundle params, IDynamicCoreCallback callback) throws RemoteException;

    /**
     * <code>getInstallState<code/>
     *
     * @param callbackType String
     * @param sessionId int
     * @param params Bundle
     * @param callback IDynamicCoreCallback
     * @throws RemoteException exception
     */
    void getInstallState(String callbackType, int sessionId, Bundle params, IDynamicCoreCallback callback)
        throws RemoteException;

    /**
     * <code>installFeature<code/>
     *
     * @param callbackType String
     * @param moduleNames List
     * @param params Bundle
     * @param callback IDynamicCoreCallback
     * @throws RemoteException exception
     */
    void installFeature(String callbackType, List<Bundle> moduleNames, Bundle params, IDynamicCoreCallback callback)
        throws RemoteException;

    /**
     * <code>abortInstallFeature<code/>
     *
     * @param callbackType String
     * @param sessionId int
     * @param params Bundle
     * @param callback IDynamicCoreCallback
     * @throws RemoteException exception
     */
    void abortInstallFeature(String callbackType, int sessionId, Bundle params, IDynamicCoreCallback callback)
        throws RemoteException;

    /**
     * <code>delayedInstallFeature<code/>
     *
     * @param callbackType String
     * @param moduleNames List
     * @param params Bundle
     * @param callback IDynamicCoreCallback
     * @throws RemoteException exception
     */
    void delayedInstallFeature(String callbackType, List<Bundle> moduleNames, Bundle params, IDynamicCoreCallback callback)
        throws RemoteException;

    /**
     * <code>delayedUninstallFeature<code/>
     *
     * @param callbackType String
     * @param moduleNames List
     * @param params Bundle
     * @param callback IDynamicCoreCallback
     * @throws RemoteException exception
     */
    void delayedUninstallFeature(String callbackType, List<Bundle> moduleNames, Bundle params, IDynamicCoreCallback callback)
        throws RemoteException;

    /**
     * <code>Stub<code/>
     */
    abstract class Stub extends Binder implements IDynamicCore {
        /**
         * Interface token: the proxy writes it first in every call, each stub case checks it, and
         * it is the key for attachInterface and queryLocalInterface, so both processes must use
         * identical text.
         */
        private static final String DESCRIPTOR = "com.huawei.dynamiccore.aidl.IDynamicCore";

        /**
         * Caller and callee must map each method to the same number; this numbering follows its
         * own order, not the method declaration order above.
         */
        private static final int TRANSACTION_INSTALL_FEATURE = 1;

        private static final int TRANSACTION_ABORT_INSTALL_FEATURE = 2;

        private static final int TRANSACTION_DELAYED_INSTALL_FEATURE = 3;

        private static final int TRANSACTION_DELAYED_UNINSTALL_FEATURE = 4;

        private static final int TRANSACTION_GET_INSTALL_STATE = 5;

        private static final int TRANSACTION_GET_ALL_INSTALL_STATES = 6;

        /**
         * <constructor>Stub<constructor/>
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it, so same-process callers skip marshalling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * <code>asInterface<code/>
         *
         * @param obj IBinder
         * @return IDynamicCore
         */
        public static IDynamicCore asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a local object that attached an interface under
            // this descriptor, that is, a Stub in this process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDynamicCore))) {
                return ((IDynamicCore) iin);
            }
            // No descriptor check happens here; the receiving side checks the token on each call.
            return new Proxy(obj);
        }

        /**
         * <code>asBinder<code/>
         *
         * @return IBinder
         */
        @Override
        public IBinder asBinder() {
            // A Stub is itself the binder, so the object handed to other processes is this
            // instance.
            return this;
        }

        /**
         * <code>onTransact<code/>
         *
         * @param code int
         * @param data Parcel
         * @param reply Parcel
         * @param flags int
         * @return boolean <boolean>true</boolean> in the event of a successful completion; returns <boolean>false</boolean> otherwise.
         * @throws RemoteException exception
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads fields in exactly the order the matching Proxy method writes them;
            // reading out of order would misinterpret every following value.
            switch (code) {
                // Built-in query for the interface name, answered with DESCRIPTOR without calling
                // any method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_INSTALL_FEATURE: {
                    // Throws SecurityException for a parcel whose leading token is not DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // callbackType is read first and passed through unchanged; this class does not
                    // interpret it.
                    String callbackType = data.readString();
                    // A list the proxy wrote as null comes back as null here, not as an empty
                    // list.
                    List<Bundle> moduleNames = data.createTypedArrayList(Bundle.CREATOR);
                    Bundle params;
                    // Presence flag: 0 means the proxy sent no Bundle, so params is null; any
                    // non-zero value means a Bundle follows.
                    if (data.readInt() != 0) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    // The callback binder is read last, matching its position as the proxy's final
                    // write.
                    IDynamicCoreCallback callback = IDynamicCoreCallback.Stub.asInterface(data.readStrongBinder());
                    // Nothing is written to reply, because the proxy sends every call one-way and
                    // passes no reply parcel.
                    this.installFeature(callbackType, moduleNames, params, callback);
                    return true;
                }
                case TRANSACTION_ABORT_INSTALL_FEATURE: {
                    data.enforceInterface(DESCRIPTOR);
                    String callbackType = data.readString();
                    // sessionId sits where the list-carrying calls have their Bundle list; the
                    // abort and single-state cases share this layout.
                    int sessionId = data.readInt();
                    Bundle params;
                    if (data.readInt() != 0) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    IDynamicCoreCallback callback = IDynamicCoreCallback.Stub.asInterface(data.readStrongBinder());
                    this.abortInstallFeature(callbackType, sessionId, params, callback);
                    return true;
                }
                case TRANSACTION_DELAYED_INSTALL_FEATURE: {
                    data.enforceInterface(DESCRIPTOR);
                    String callbackType = data.readString();
                    List<Bundle> moduleNames = data.createTypedArrayList(Bundle.CREATOR);
                    Bundle params;
                    if (data.readInt() != 0) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    IDynamicCoreCallback callback = IDynamicCoreCallback.Stub.asInterface(data.readStrongBinder());
                    this.delayedInstallFeature(callbackType, moduleNames, params, callback);
                    return true;
                }
                case TRANSACTION_DELAYED_UNINSTALL_FEATURE: {
                    data.enforceInterface(DESCRIPTOR);
                    String callbackType = data.readString();
                    List<Bundle> moduleNames = data.createTypedArrayList(Bundle.CREATOR);
                    Bundle params;
                    if (data.readInt() != 0) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    IDynamicCoreCallback callback = IDynamicCoreCallback.Stub.asInterface(data.readStrongBinder());
                    this.delayedUninstallFeature(callbackType, moduleNames, params, callback);
                    return true;
                }
                case TRANSACTION_GET_INSTALL_STATE: {
                    data.enforceInterface(DESCRIPTOR);
                    String callbackType = data.readString();
                    int sessionId = data.readInt();
                    Bundle params;
                    if (data.readInt() != 0) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    IDynamicCoreCallback callback = IDynamicCoreCallback.Stub.asInterface(data.readStrongBinder());
                    this.getInstallState(callbackType, sessionId, params, callback);
                    return true;
                }
                case TRANSACTION_GET_ALL_INSTALL_STATES: {
                    data.enforceInterface(DESCRIPTOR);
                    // This call has neither list nor session id, so the presence flag directly
                    // follows callbackType.
                    String callbackType = data.readString();
                    Bundle params;
                    if (data.readInt() != 0) {
                        params = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        params = null;
                    }
                    IDynamicCoreCallback callback = IDynamicCoreCallback.Stub.asInterface(data.readStrongBinder());
                    this.getAllInstallStates(callbackType, params, callback);
                    return true;
                }
                default: {
                    // Codes this interface does not define go to Binder's default handling, which
                    // covers the remaining built-in codes and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * <Proxy>Proxy<Proxy/>
         */
        private static class Proxy implements IDynamicCore {
            /**
             * Remote binder passed in by asInterface; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not the proxy, so passing this interface on to
             * another process sends the original binder.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            public void installFeature(String callbackType, List<Bundle> moduleNames, Bundle params, IDynamicCoreCallback callback)
                    throws RemoteException {
                // Taken from Parcel's pool and returned in the finally block, so it goes back even
                // when writing or transact throws.
                Parcel data = Parcel.obtain();
                try {
                    // Written first so the stub's enforceInterface check reads it before any
                    // argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callbackType);
                    // Records the list length before the Bundles, with a distinct marker for a
                    // null list that the stub turns back into null.
                    data.writeTypedList(moduleNames);
                    // Writes 1 followed by the Bundle, or 0 alone; the stub reads this flag to
                    // decide whether a Bundle follows.
                    if ((params != null)) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder rather than omitted, keeping the
                    // field sequence fixed for the stub.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // FLAG_ONEWAY makes transact return without waiting for the remote method, and
                    // no reply parcel is passed, so results can only come back through the
                    // callback; a true status means the transaction was dispatched, not that
                    // installFeature succeeded remotely.
                    boolean status = mRemote.transact(Stub.TRANSACTION_INSTALL_FEATURE, data, null, FLAG_ONEWAY);
                    // When the transaction is not delivered (status false) and a default
                    // implementation is registered, the same call is repeated locally on it;
                    // otherwise the method returns silently.
                    if (status || getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().installFeature(callbackType, moduleNames, params, callback);
                } finally {
                    // Runs on every path, including the early return above.
                    data.recycle();

                }
            }

            public void abortInstallFeature(String callbackType, int sessionId, Bundle params, IDynamicCoreCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callbackType);
                    // sessionId takes the place of the list; the stub case for this code reads an
                    // int at this position.
                    data.writeInt(sessionId);
                    if ((params != null)) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Same one-way send and local fallback as installFeature, under transaction
                    // code 2.
                    boolean status = mRemote.transact(Stub.TRANSACTION_ABORT_INSTALL_FEATURE, data, null, FLAG_ONEWAY);
                    if (status || getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().abortInstallFeature(callbackType, sessionId, params, callback);
                } finally {
                    data.recycle();
                }
            }

            public void delayedInstallFeature(String callbackType, List<Bundle> moduleNames, Bundle params,
                                              IDynamicCoreCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callbackType);
                    data.writeTypedList(moduleNames);
                    if ((params != null)) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Mirrors installFeature except for the transaction code, so the stub must
                    // route code 3 to delayedInstallFeature.
                    boolean status = mRemote.transact(Stub.TRANSACTION_DELAYED_INSTALL_FEATURE, data, null, FLAG_ONEWAY);
                    if (status || getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().delayedInstallFeature(callbackType, moduleNames, params, callback);
                } finally {
                    data.recycle();
                }
            }

            public void delayedUninstallFeature(String callbackType, List<Bundle> moduleNames, Bundle params,
                                                IDynamicCoreCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callbackType);
                    data.writeTypedList(moduleNames);
                    if ((params != null)) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Same layout as the two list-carrying calls above; only code 4 tells the stub
                    // to run delayedUninstallFeature.
                    boolean status = mRemote.transact(Stub.TRANSACTION_DELAYED_UNINSTALL_FEATURE, data, null, FLAG_ONEWAY);
                    if (status || getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().delayedUninstallFeature(callbackType, moduleNames, params, callback);
                } finally {
                    data.recycle();
                }
            }

            public void getInstallState(String callbackType, int sessionId, Bundle params, IDynamicCoreCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callbackType);
                    // Same layout as abortInstallFeature, differing only in transaction code 5, so
                    // the code alone tells the stub which method to run.
                    data.writeInt(sessionId);
                    if ((params != null)) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean status = mRemote.transact(Stub.TRANSACTION_GET_INSTALL_STATE, data, null, FLAG_ONEWAY);
                    if (status || getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().getInstallState(callbackType, sessionId, params, callback);
                } finally {
                    data.recycle();
                }
            }

            public void getAllInstallStates(String callbackType, Bundle params, IDynamicCoreCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No list or session id is written after callbackType, matching the shorter
                    // layout the stub expects for this code.
                    data.writeString(callbackType);
                    if ((params != null)) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // As with the other calls, the returned status reflects only delivery of code
                    // 6, not the remote outcome.
                    boolean status = mRemote.transact(Stub.TRANSACTION_GET_ALL_INSTALL_STATES, data, null, FLAG_ONEWAY);
                    if (status || getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().getAllInstallStates(callbackType, params, callback);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Process-wide fallback target shared by all proxies and read through getDefaultImpl;
             * null until setDefaultImpl stores one.
             */
            public static IDynamicCore defaultImpl;
        }

        /**
         * <code>getDefaultImpl<code/>
         *
         * @return IDynamicCore <IDynamicCore>the stub's default implementation</IDynamicCore>
         */
        public static IDynamicCore getDefaultImpl() {
            // Returns null until setDefaultImpl has succeeded once.
            return Proxy.defaultImpl;
        }

        /**
         * <code>setDefaultImpl<code/>
         *
         * @param impl IDynamicCore
         * @return boolean <boolean>true</boolean> in the event of a successful completion; returns <boolean>false</boolean> otherwise.
         */
        public static boolean setDefaultImpl(IDynamicCore impl) {
            // The first non-null implementation wins: a later call, or a call with null, leaves
            // the stored value unchanged and returns false. For example, setDefaultImpl(a) returns
            // true, then setDefaultImpl(b) returns false and a stays in place.
            if ((Proxy.defaultImpl == null) && (impl != null)) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * <Default>Default<Default/>
     */
    class Default implements IDynamicCore {


        /**
         * <code>installFeature<code/>
         *
         * @param callbackType String
         * @param moduleNames List
         * @param params Bundle
         * @param callback IDynamicCoreCallback
         */
        @Override
        public void installFeature(String callbackType, List<Bundle> moduleNames, Bundle params, IDynamicCoreCallback callback)
                throws RemoteException {
        }

        /**
         * <code>abortInstallFeature<code/>
         *
         * @param callbackType String
         * @param sessionId int
         * @param params Bundle
         * @param callback IDynamicCoreCallback
         */
        @Override
        public void abortInstallFeature(String callbackType, int sessionId, Bundle params, IDynamicCoreCallback callback)
                throws RemoteException {
        }

        /**
         * <code>delayedInstallFeature<code/>
         *
         * @param callbackType String
         * @param moduleNames List
         * @param params Bundle
         * @param callback IDynamicCoreCallback
         */
        @Override
        public void delayedInstallFeature(String callbackType, List<Bundle> moduleNames, Bundle params,
                                          IDynamicCoreCallback callback) throws RemoteException {
        }

        /**
         * <code>delayedUninstallFeature<code/>
         *
         * @param callbackType String
         * @param moduleNames List
         * @param params Bundle
         * @param callback IDynamicCoreCallback
         */
        @Override
        public void delayedUninstallFeature(String callbackType, List<Bundle> moduleNames, Bundle params,
                                            IDynamicCoreCallback callback) throws RemoteException {
        }

        /**
         * <code>getInstallState<code/>
         *
         * @param callbackType String
         * @param sessionId int
         * @param params Bundle
         * @param callback IDynamicCoreCallback
         */
        @Override
        public void getInstallState(String callbackType, int sessionId, Bundle params, IDynamicCoreCallback callback)
                throws RemoteException {
        }

        /**
         * <code>getAllInstallStates<code/>
         *
         * @param callbackType String
         * @param params Bundle
         * @param callback IDynamicCoreCallback
         */
        @Override
        public void getAllInstallStates(String callbackType, Bundle params, IDynamicCoreCallback callback)
                throws RemoteException {
        }

        /**
         * <code>asBinder<code/>
         *
         * @return IBinder
         */
        @Override
        public IBinder asBinder() {
            // With no binder to return, this object cannot be sent to another process; every other
            // method of this class does nothing and returns immediately.
            return null;
        }
    }
}
