/*
 * Receiving side of a binder interface that accepts DataBuffer requests, either on their own or
 * together with an AidlCallback for results. The Stub attaches itself under its descriptor when
 * constructed, so same-process lookups find it directly. onTransact dispatches on the transaction
 * code to the two abstract methods a subclass implements.
 */
package com.huawei.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

public interface AidlInvoker extends IInterface {

    void invokeSync(DataBuffer dataBuffer) throws RemoteException;

    void invokeWithCallback(DataBuffer dataBuffer, AidlCallback aidlCallback) throws RemoteException;

    abstract class Stub extends Binder implements AidlInvoker {
        private static final String DESCRIPTOR = "com.huawei.hmf.orb.aidl.IAIDLInvoke";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // enforceInterface rejects a parcel whose interface token differs from DESCRIPTOR
                // before any payload is read.
                data.enforceInterface(DESCRIPTOR);
                invokeSync(data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                // Code 2 writes nothing to the reply, so no exception status reaches the caller;
                // asInterface yields null when the caller sent no callback binder.
                invokeWithCallback(data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null, AidlCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
