/*
 * Defines a Binder interface with one call that hands back an IRemoteObjectDecoderDelegate,
 * together with a Stub that serves the call and a Proxy that forwards it to another process. A
 * caller wraps an IBinder with Stub.asInterface. It gets the in-process object when the binder is
 * local, or a Proxy otherwise. The Proxy marshals the call as transaction 1, and Stub.onTransact
 * unmarshals it and replies with the delegate's binder. A process-wide default implementation can
 * be set once, and it answers calls whose transact reports the code as unhandled.
 */
package com.huawei.hms.ml.common.object;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteObjectCreator extends IInterface {
  IRemoteObjectDecoderDelegate newRemoteObjectDecoderDelegate() throws RemoteException;

  public static abstract class Stub extends Binder implements IRemoteObjectCreator {
    private static final String DESCRIPTOR = "com.huawei.hms.ml.common.object.IRemoteObjectCreator";

    /**
     * Proxy and Stub must agree on this code; the Proxy sends it and onTransact compares against
     * it.
     */
    static final int TRANSACTION_newRemoteObjectDecoderDelegate = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteObjectCreator asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      // When the binder belongs to this process, the Stub constructor attached this object under
      // DESCRIPTOR, so it is returned directly and no parcel marshalling happens.
      IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      return (queryLocalInterface != null && queryLocalInterface instanceof IRemoteObjectCreator) ?
        (IRemoteObjectCreator) queryLocalInterface : new Proxy(iBinder);
    }

    public static IRemoteObjectCreator getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Only the first non-null value is kept; any later call returns false and leaves the existing
     * default in place.
     */
    public static boolean setDefaultImpl(IRemoteObjectCreator iRemoteObjectCreator) {
      if (
        Proxy.sDefaultImpl == null && iRemoteObjectCreator != null) {
        Proxy.sDefaultImpl = iRemoteObjectCreator;
        return true;
      }
      return false;
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Dispatch: code 1 runs the call, INTERFACE_TRANSACTION answers with the descriptor string,
     * and any other code goes to Binder's own handling.
     */
    public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
      if (code != TRANSACTION_newRemoteObjectDecoderDelegate) {
        if (code != INTERFACE_TRANSACTION) {
          return super.onTransact(code, parcel, parcel2, flags);
        }
        parcel2.writeString(DESCRIPTOR);
        return true;
      }
      // Rejects a request whose leading token differs from the one the Proxy wrote with
      // writeInterfaceToken.
      parcel.enforceInterface(DESCRIPTOR);
      IInterface iInterfaceNewRemoteObjectDecoderDelegate = newRemoteObjectDecoderDelegate();
      parcel2.writeNoException();
      // A null delegate is sent as a null binder, and on the Proxy side asInterface turns it back
      // into null.
      parcel2.writeStrongBinder(
        iInterfaceNewRemoteObjectDecoderDelegate == null ? null : iInterfaceNewRemoteObjectDecoderDelegate.asBinder());
      return true;
    }

    private static class Proxy implements IRemoteObjectCreator {
      public static IRemoteObjectCreator sDefaultImpl;

      private IBinder mRemote;

      Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return Stub.DESCRIPTOR;
      }

      public IRemoteObjectDecoderDelegate newRemoteObjectDecoderDelegate() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
          parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
          // transact returns false when the remote side did not handle the code; in that case a
          // registered default implementation answers instead, and without one the code goes on to
          // read the reply.
          if (
            !this.mRemote.transact(Stub.TRANSACTION_newRemoteObjectDecoderDelegate, parcelObtain, parcelObtain2,
              0)) {
            if (Stub.getDefaultImpl() != null) {
              return Stub.getDefaultImpl().newRemoteObjectDecoderDelegate();
            }
          }
          parcelObtain2.readException();
          return IRemoteObjectDecoderDelegate.Stub.asInterface(parcelObtain2.readStrongBinder());
        } finally {
          // Both parcels go back to the pool even when readException throws.
          parcelObtain2.recycle();
          parcelObtain.recycle();
        }
      }
    }
  }

  /**
   * No-op implementation returning null from both methods, suitable for passing to setDefaultImpl.
   */
  public static class Default implements IRemoteObjectCreator {
    public IBinder asBinder() {
      return null;
    }

    public IRemoteObjectDecoderDelegate newRemoteObjectDecoderDelegate() throws RemoteException {
      return null;
    }
  }
}
