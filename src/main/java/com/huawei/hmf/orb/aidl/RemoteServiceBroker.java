/*
 * Receiving side of a binder interface through which a caller requests a service by sending a
 * GetServiceRequest and a RemoteServiceCallbacks binder. The Stub attaches itself under its
 * descriptor when constructed and routes transaction code 1 to the abstract bindService, which a
 * subclass implements.
 */
package com.huawei.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

public interface RemoteServiceBroker extends IInterface {

    public static abstract class Stub extends Binder implements RemoteServiceBroker {
        private static final String DESCRIPTOR = "com.huawei.hmf.orb.aidl.IRemoteServiceBroker";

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
                data.enforceInterface(DESCRIPTOR);
                // The request is read only when its presence flag is non-zero, and the callback
                // binder is wrapped so bindService can answer through onCallback.
                bindService(data.readInt() != 0 ? GetServiceRequest.CREATOR.createFromParcel(data) : null, RemoteServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                // Codes other than 1 and the descriptor query go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }

    void bindService(GetServiceRequest getServiceRequest, RemoteServiceCallbacks remoteServiceCallbacks) throws RemoteException;
}
