/*
 * One-method binder callback: Stub unpacks onResult transactions and Proxy packs them for a remote
 * binder. The result code travels as an int and the bundle as a presence int followed by its
 * contents. The proxy sends a two-way call, so the sender waits until onResult has run on the
 * receiving side.
 */
package com.huawei.fastapp.engine;

/**
 * Binder callback through which the fast app engine answers a query: a result code (0 is success)
 * and a bundle whose "result" string holds the JSON answer.
 */
public interface IFastAPPCallBack extends android.os.IInterface {
    public void onResult(int resultCode, android.os.Bundle data) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.huawei.fastapp.engine.IFastAPPCallBack {
        /**
         * Checked by enforceInterface before reading, and used by asInterface to find a local
         * object.
         */
        private static final java.lang.String DESCRIPTOR = "com.huawei.fastapp.engine.IFastAPPCallBack";

        /**
         * Equals 1, since FIRST_CALL_TRANSACTION is 1; sender and receiver must use the same code.
         */
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null stays null; a binder made in this process returns itself, so onResult runs as a
         * direct call; any other binder gets a Proxy.
         */
        public static com.huawei.fastapp.engine.IFastAPPCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.huawei.fastapp.engine.IFastAPPCallBack))) {
                return ((com.huawei.fastapp.engine.IFastAPPCallBack) iin);
            }
            return new com.huawei.fastapp.engine.IFastAPPCallBack.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    android.os.Bundle _arg1 = null;
                    // A 0 flag means the sender passed no bundle, so onResult receives null;
                    // anything else means the bundle follows.
                    if ((0 != data.readInt())) {
                        _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    this.onResult(_arg0, _arg1);
                    // Written after onResult returns, so the proxy's readException only succeeds
                    // once the callback has run.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.huawei.fastapp.engine.IFastAPPCallBack {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(int resultCode, android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    // Flag 1 goes before a bundle and 0 alone stands for null, the layout that
                    // onTransact reads back.
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 block this thread until the remote onResult and its reply are done,
                    // so a slow callback delays the sender.
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
