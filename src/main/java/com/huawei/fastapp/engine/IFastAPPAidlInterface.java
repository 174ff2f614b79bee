/*
 * Binder query interface split into a Stub that unpacks transactions and runs the abstract
 * methods, and a Proxy that packs each call into a Parcel for a remote binder. Every call sends
 * its arguments, then the callback's binder last, as an ordinary two-way transaction. The server
 * side answers with only a no-exception header, and the actual data travels back later through the
 * callback's own binder.
 */
package com.huawei.fastapp.engine;

/**
 * Binder contract of the fast app engine's query service: app details, the recommended list and
 * search. Each call answers later through the given IFastAPPCallBack.
 */
public interface IFastAPPAidlInterface extends android.os.IInterface {
    public void getDetailAppInfo(String packageName, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException;

    public void getRecommendList(int pageNum, int maxResults, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException;

    public void searchApp(String key, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.huawei.fastapp.engine.IFastAPPAidlInterface {
        /**
         * Written as the interface token by the proxy and verified by enforceInterface before any
         * argument is read; asInterface also uses it to find a local object.
         */
        private static final java.lang.String DESCRIPTOR = "com.huawei.fastapp.engine.IFastAPPAidlInterface";

        /**
         * IBinder.FIRST_CALL_TRANSACTION is 1, so the three codes are 1, 2 and 3; both processes
         * must agree on them.
         */
        static final int TRANSACTION_getDetailAppInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getRecommendList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_searchApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the object itself when the binder was created in this process,
         * and a Proxy otherwise.
         */
        public static com.huawei.fastapp.engine.IFastAPPAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.huawei.fastapp.engine.IFastAPPAidlInterface))) {
                return ((com.huawei.fastapp.engine.IFastAPPAidlInterface) iin);
            }
            return new com.huawei.fastapp.engine.IFastAPPAidlInterface.Stub.Proxy(obj);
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
                case TRANSACTION_getDetailAppInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy writes them; the callback binder
                    // comes last and becomes null when the proxy sent none.
                    String _arg0 = data.readString();
                    this.getDetailAppInfo(_arg0, com.huawei.fastapp.engine.IFastAPPCallBack.Stub.asInterface(data.readStrongBinder()));
                    // This is the header that the proxy's readException consumes; it means
                    // onTransact finished, not that a result was produced.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRecommendList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The page number comes first, then the maximum count, matching the proxy's
                    // writes.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.getRecommendList(_arg0, _arg1, com.huawei.fastapp.engine.IFastAPPCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_searchApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.searchApp(_arg0, com.huawei.fastapp.engine.IFastAPPCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.huawei.fastapp.engine.IFastAPPAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getDetailAppInfo(String packageName, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException {
                // The proxy only fills the request parcel; call finishes and recycles it, so it
                // must not be used afterwards.
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(packageName);
                call(TRANSACTION_getDetailAppInfo, _data, callback);
            }

            @Override
            public void getRecommendList(int pageNum, int maxResults, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(pageNum);
                _data.writeInt(maxResults);
                call(TRANSACTION_getRecommendList, _data, callback);
            }

            @Override
            public void searchApp(String key, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(key);
                call(TRANSACTION_searchApp, _data, callback);
            }

            /**
             * Appends the callback binder, sends the parcel and rethrows a remote exception; both
             * parcels are recycled on every path.
             */
            private void call(int code, android.os.Parcel _data, com.huawei.fastapp.engine.IFastAPPCallBack callback) throws android.os.RemoteException {
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // A null callback is sent as a null binder, which the stub turns back into a
                    // null callback.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 make the transaction synchronous: the calling thread waits until the
                    // remote onTransact returns, though the query answer arrives separately
                    // through the callback.
                    mRemote.transact(code, _data, _reply, 0);
                    // Reads the header written by writeNoException and rethrows any exception the
                    // remote side wrote in its place.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
