/*
 * Binder callback interface under the descriptor "com.coloros.ocs.base.IAuthenticationListener".
 * The stub decodes incoming transactions: code 1 carries an optional CapabilityInfo for
 * onCapabilityInfo, and code 2 carries an int for onAuthenticationResult. The interface-descriptor
 * transaction is answered with the descriptor string. Implementers subclass the stub and supply
 * the two callbacks.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.coloros.ocs.base.common.CapabilityInfo;

public interface IAuthenticationListener extends IInterface {

    public static abstract class AuthenticationListenerStub extends Binder implements IAuthenticationListener {
        public AuthenticationListenerStub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, "com.coloros.ocs.base.IAuthenticationListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is the binder interface-descriptor transaction
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.coloros.ocs.base.IAuthenticationListener");
                    return true;
                }
                // enforceInterface checks that the caller wrote the same descriptor token first,
                // so the int is read from the right position.
                data.enforceInterface("com.coloros.ocs.base.IAuthenticationListener");
                onAuthenticationResult(data.readInt());
            } else {
                data.enforceInterface("com.coloros.ocs.base.IAuthenticationListener");
                // A leading nonzero int means a parcelled CapabilityInfo follows, and zero means
                // null was sent.
                onCapabilityInfo(data.readInt() != 0 ? CapabilityInfo.CREATOR.createFromParcel(data) : null);
            }
            // Both handled calls write an empty no-exception reply.
            reply.writeNoException();
            return true;
        }
    }

    void onAuthenticationResult(int i) throws RemoteException;

    void onCapabilityInfo(CapabilityInfo capabilityInfo) throws RemoteException;
}
