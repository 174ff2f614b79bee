/*
 * Defines a Binder IPC callback for conference events such as screen sharing, configuration
 * changes, token expiry and cross-process data. The process that receives the callbacks extends
 * Stub: onTransact checks the interface token, reads the arguments from the Parcel and calls the
 * matching abstract method. The calling process gets a Proxy through asInterface. Its methods
 * write the token and arguments into a Parcel, send them under a numbered transaction code and
 * read back any exception or result. Both sides must agree on DESCRIPTOR, the transaction codes
 * and the order in which each call writes its arguments.
 */
package com.huawei.cloudservice.mediasdk;

import android.os.RemoteException;

/**
 * 会议回调监听
 */
public interface ServiceCallback extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ServiceCallback
    {
        /**
         * Every Proxy call writes this as the interface token and onTransact checks it with
         * enforceInterface; if it does not match, the incoming call throws instead of being
         * dispatched.
         */
        private static final String DESCRIPTOR = "com.huawei.cloudservice.mediasdk.ServiceCallback";
        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registers this object as the local implementation for DESCRIPTOR, so asInterface in
            // the same process finds it through queryLocalInterface.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.huawei.cloudservice.mediasdk.ServiceCallback interface,
         * generating a proxy if needed.
         */
        public static ServiceCallback asInterface(android.os.IBinder obj)
        {
            // A null binder gives null, so callers must check the result before use.
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local match means the binder lives in this process, so the object is returned as
            // it is and calls skip Parcel marshalling. Otherwise a Proxy forwards each call across
            // the process boundary.
            if (((iin!=null)&&(iin instanceof ServiceCallback))) {
                return ((ServiceCallback)iin);
            }
            return new Proxy(obj);
        }
        /**
         * isSharing and onShareReset are declared here rather than on ServiceCallback, so Proxy
         * has no method that sends code 10 or 7. Those codes reach a Stub only when a sender calls
         * transact with them directly.
         */
        public abstract boolean isSharing() throws RemoteException;
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        public abstract void onShareReset() throws RemoteException;
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                // Answers the binder descriptor query with DESCRIPTOR and does not check an
                // interface token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onConfigChange:
                {
                    // Arguments are read in the order Proxy.onConfigChange writes them: type,
                    // mode, status. Changing the order on one side alone shifts the values between
                    // parameters.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onConfigChange(_arg0, _arg1, _arg2);
                    // Writes the no-exception marker that the Proxy's readException expects before
                    // any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onShareRequest:
                {
                    data.enforceInterface(descriptor);
                    this.onShareRequest();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onShareSuccess:
                {
                    data.enforceInterface(descriptor);
                    this.onShareSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onShareCancel:
                {
                    data.enforceInterface(descriptor);
                    this.onShareCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onShareFail:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The error code is a single int, matching the one writeInt in
                    // Proxy.onShareFail.
                    _arg0 = data.readInt();
                    this.onShareFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTokenPrivilegeWillExpire:
                {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onTokenPrivilegeWillExpire(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onShareReset:
                {
                    data.enforceInterface(descriptor);
                    this.onShareReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStopScreenShare:
                {
                    data.enforceInterface(descriptor);
                    this.onStopScreenShare();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStartAnnotation:
                {
                    data.enforceInterface(descriptor);
                    this.onStartAnnotation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSharing:
                {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isSharing();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 for true and 0 for false, after the
                    // no-exception marker.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_runOnMainProcess:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    String _arg2;
                    _arg2 = data.readString();
                    // The int result follows the no-exception marker, in the order
                    // Proxy.runOnMainProcess reads it back.
                    int _result = this.runOnMainProcess(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                {
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Caller-side implementation that turns each ServiceCallback method into one transact call
         * on the remote binder.
         */
        private static class Proxy implements ServiceCallback
        {
            /**
             * Fallback used by each Proxy method when transact returns false; while it is null,
             * the method goes on to read the reply as usual.
             */
            public static ServiceCallback sDefaultImpl;
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            /**
             * @param type 配置变更的类型
             * @param mode 控制方式
             * @param status 值
             */
            @Override public void onConfigChange(int type, int mode, int status) throws RemoteException
            {
                // Both Parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(mode);
                    _data.writeInt(status);
                    // Flags 0 makes this a two-way call, so the thread blocks until the remote
                    // onTransact has filled _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onConfigChange, _data, _reply, 0);
                    // A false result means the remote side did not handle the code. If a default
                    // implementation is registered, the call runs on it locally and the reply is
                    // never read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onConfigChange(type, mode, status);
                        return;
                    }
                    // Rethrows any exception the remote side reported in the reply; on success it
                    // only reads the no-exception marker.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 屏幕共享消息回调
             */
            @Override public void onShareRequest() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onShareRequest, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onShareRequest();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * Takes no arguments, so only the interface token is sent; onShareCancel,
             * onStopScreenShare and onStartAnnotation work the same way.
             */
            @Override public void onShareSuccess() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onShareSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onShareSuccess();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onShareCancel() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onShareCancel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onShareCancel();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 屏幕共享失败回调
             */
            @Override public void onShareFail(int errorCode) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onShareFail, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onShareFail(errorCode);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onTokenPrivilegeWillExpire(String token) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null token is written as a null string and arrives as null in the Stub's
                    // readString.
                    _data.writeString(token);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onTokenPrivilegeWillExpire, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onTokenPrivilegeWillExpire(token);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onStopScreenShare() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStopScreenShare, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStopScreenShare();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onStartAnnotation() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStartAnnotation, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStartAnnotation();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * 数据跨进程回调
             */
            @Override public int runOnMainProcess(int action, int ret, String content) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(action);
                    _data.writeInt(ret);
                    // Written in the order action, ret, content, which is the order the Stub reads
                    // them in.
                    _data.writeString(content);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_runOnMainProcess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // On the fallback path the result comes from the default implementation,
                        // and the finally block still recycles both Parcels.
                        return getDefaultImpl().runOnMainProcess(action, ret, content);
                    }
                    _reply.readException();
                    // The result is read only after readException, because the Stub writes the
                    // no-exception marker first.
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
        /**
         * Codes start at 1, the first value Binder leaves for user transactions. Each value must
         * match on both sides, and codes 7 and 10 are only received, never sent, by the shown
         * classes.
         */
        static final int TRANSACTION_onConfigChange = 1;
        static final int TRANSACTION_onShareRequest = 2;
        static final int TRANSACTION_onShareSuccess = 3;
        static final int TRANSACTION_onShareCancel = 4;
        static final int TRANSACTION_onShareFail = 5;
        static final int TRANSACTION_onTokenPrivilegeWillExpire = 6;
        static final int TRANSACTION_onShareReset = 7;
        static final int TRANSACTION_onStopScreenShare = 8;
        static final int TRANSACTION_onStartAnnotation = 9;
        static final int TRANSACTION_isSharing = 10;
        static final int TRANSACTION_runOnMainProcess = 11;
        /**
         * Reads the fallback kept on Proxy, so every Proxy in the process shares one default
         * implementation.
         */
        public static ServiceCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * @param type 配置变更的类型
     * @param mode 控制方式
     * @param status 值
     */
    public void onConfigChange(int type, int mode, int status) throws RemoteException;
    /**
     * 屏幕共享消息回调
     */
    public void onShareRequest() throws RemoteException;
    public void onShareSuccess() throws RemoteException;
    public void onShareCancel() throws RemoteException;
    /**
     * 屏幕共享失败回调
     */
    public void onShareFail(int errorCode) throws RemoteException;
    /**
     * The token is the only argument; a Stub implementation receives it exactly as the Proxy wrote
     * it, including null.
     */
    public void onTokenPrivilegeWillExpire(String token) throws RemoteException;
    public void onStopScreenShare() throws RemoteException;
    public void onStartAnnotation() throws RemoteException;
    /**
     * 数据跨进程回调
     */
    public int runOnMainProcess(int action, int ret, String content) throws RemoteException;
}
