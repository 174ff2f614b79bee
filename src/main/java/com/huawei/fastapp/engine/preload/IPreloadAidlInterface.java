/*
 * Sends a content string to a preload service across processes through a single-method binder
 * interface. Stub is the receiving side: it registers itself under the descriptor, and onTransact
 * unpacks each incoming parcel and calls the subclass's preload. asInterface returns the local
 * object when the binder lives in the same process. Otherwise it wraps the binder in Proxy, which
 * writes the token and the string into a parcel and sends them. Default is a do-nothing
 * implementation, and a static default can stand in when the remote side does not handle the call.
 */
package com.huawei.fastapp.engine.preload;

public interface IPreloadAidlInterface extends android.os.IInterface {
    public void preload(String content) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.huawei.fastapp.engine.preload.IPreloadAidlInterface {
        /**
         * Serves as the interface token: Proxy writes it first and onTransact checks it with
         * enforceInterface, so both sides must use the same value.
         */
        private static final java.lang.String DESCRIPTOR = "com.huawei.fastapp.engine.preload.IPreloadAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object when caller and service share a process, so no parcels are needed.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.huawei.fastapp.engine.preload.IPreloadAidlInterface interface,
         * generating a proxy if needed.
         */
        public static com.huawei.fastapp.engine.preload.IPreloadAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A matching local interface means the binder is in this process and is returned
            // directly; anything else is reached through a Proxy that marshals calls.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.huawei.fastapp.engine.preload.IPreloadAidlInterface))) {
                return ((com.huawei.fastapp.engine.preload.IPreloadAidlInterface) iin);
            }
            return new com.huawei.fastapp.engine.preload.IPreloadAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // This is the platform's query for the descriptor; answering it lets callers check
                // which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_preload: {
                    // Rejects a parcel whose token differs from DESCRIPTOR before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // Reads in the same order Proxy.preload writes: token first, then the string.
                    _arg0 = data.readString();
                    this.preload(_arg0);
                    // Lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.huawei.fastapp.engine.preload.IPreloadAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void preload(java.lang.String content) throws android.os.RemoteException {
                // Parcels come from a pool and go back to it in the finally block, even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    // Flag 0 makes this a two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_preload, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; if a
                    // default implementation is set, the call goes to it instead of reading a
                    // reply.
                    if (!(_status)
                        && (getDefaultImpl() != null)) {
                        getDefaultImpl().preload(content);
                        return;
                    }
                    // Rethrows here any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One default shared by all proxies and read through getDefaultImpl; it stays null
             * unless assigned.
             */
            public static com.huawei.fastapp.engine.preload.IPreloadAidlInterface sDefaultImpl;
        }

        /**
         * Code sent with each preload call and matched in onTransact, so both sides must agree on
         * it.
         */
        static final int TRANSACTION_preload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static com.huawei.fastapp.engine.preload.IPreloadAidlInterface getDefaultImpl() {
            return com.huawei.fastapp.engine.preload.IPreloadAidlInterface.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default implementation for com.huawei.fastapp.engine.preload.IPreloadAidlInterface.
     */
    public static class Default implements com.huawei.fastapp.engine.preload.IPreloadAidlInterface {
        @Override
        public void preload(java.lang.String content) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
