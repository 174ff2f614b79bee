/*
 * Binder interface for getting a remote service binder by package name and version and for
 * registering an authentication listener. asInterface returns the local object when the binder is
 * in this process and implements the interface. Otherwise it wraps the binder in Proxy3, which
 * writes each call into a Parcel under the interface token and transacts it. When transact reports
 * the code was not handled and a default implementation is set, the proxy forwards the call to
 * that implementation instead.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * service 代理
 * 提供获取远程服务和注册回调的方法
 */
public interface IServiceBroker extends IInterface {
    void registerCallback(String pkgName, String version, IAuthenticationListener callback) throws RemoteException;

    IBinder getService(String pkgName, String version) throws RemoteException;

    abstract class Stub2 extends Binder implements IServiceBroker {

        public static IServiceBroker getDefaultImpl() {
            return Proxy3.defaultImpl;
        }

        public static IServiceBroker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface("com.coloros.ocs.base.IServiceBroker");
            if (iIn == null || !(iIn instanceof IServiceBroker)) {
                return new Proxy3(obj);
            }
            return (IServiceBroker) iIn;
        }

        static class Proxy3 implements IServiceBroker {
            /**
             * Fallback that both proxy methods use when the remote does not handle a transaction;
             * while null, no fallback happens.
             */
            public static IServiceBroker defaultImpl;
            private IBinder remote;

            Proxy3(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(String pkgName, String version, IAuthenticationListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.ocs.base.IServiceBroker");
                    _data.writeString(pkgName);
                    _data.writeString(version);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Transaction code 1 is registerCallback and 2 is getService; readException
                    // rethrows any exception the remote wrote into the reply.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub2.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub2.getDefaultImpl().registerCallback(pkgName, version, callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder getService(String pkgName, String version) throws RemoteException {
                IBinder _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.ocs.base.IServiceBroker");
                    _data.writeString(pkgName);
                    _data.writeString(version);
                    if (!this.remote.transact(2, _data, _reply, 0) && Stub2.getDefaultImpl() != null) {
                        return Stub2.getDefaultImpl().getService(pkgName, version);
                    }
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    // Both parcels are recycled on every path, including the early return through
                    // the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
