/*
 * Binder IPC interface with two calls that each take a package name and return an int, plus the
 * Stub and Proxy2 pair that marshals them. asInterface returns the local object when one
 * implements the interface. Otherwise it returns a Proxy2, which writes the descriptor and
 * arguments into a Parcel, transacts with code 1 or 2, and reads back an exception header and an
 * int. A static default implementation, when set, handles a call whose transact returns false.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KaraokeService extends IInterface {
    int queryStatus(String string) throws RemoteException;

    int registerClient(IBinder binder, String string) throws RemoteException;

    abstract class Stub extends Binder implements KaraokeService {

        public static KaraokeService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static KaraokeService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must match the one written in each transaction; a local object is
            // used only if it also implements this interface.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.coloros.ocs.mediaunit.IKaraokeService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof KaraokeService)) {
                return new Proxy2(iBinder);
            }
            return (KaraokeService) queryLocalInterface;
        }

        private static class Proxy2 implements KaraokeService {
            /**
             * Fallback used by both proxy methods when transact returns false; when it is null,
             * the reply is read as usual.
             */
            public static KaraokeService defaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public int registerClient(IBinder iBinder, String childPackageName) throws RemoteException {
                boolean _status;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.ocs.mediaunit.IKaraokeService");
                    _data.writeStrongBinder(iBinder);
                    _data.writeString(childPackageName);
                    _status = this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows any exception the remote side wrote ahead of the int
                    // result.
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return Stub.getDefaultImpl().registerClient(iBinder, childPackageName);
                } finally {
                    // Both parcels come from the pool and are returned on every path, including
                    // the fallback call and exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int queryStatus(String childPackageName) throws RemoteException {
                boolean _status;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.ocs.mediaunit.IKaraokeService");
                    _data.writeString(childPackageName);
                    // Code 2 carries only the descriptor and the package name.
                    _status = this.remote.transact(2, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return Stub.getDefaultImpl().queryStatus(childPackageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
