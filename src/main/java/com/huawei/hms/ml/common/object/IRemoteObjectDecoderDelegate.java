/*
 * Defines the Binder interface for an object-detection delegate with three calls: initial (code
 * 1), detect (code 2) and destroy (code 3). The Proxy writes the interface token and then each
 * argument, putting an int flag before every Parcelable so that null can be sent. Stub.onTransact
 * reads the arguments back in the same order, calls the implementation, writes the no-exception
 * marker and then writes the result. As with the creator interface, Stub.asInterface chooses
 * between the local object and a Proxy. A once-settable default implementation answers calls that
 * the remote side reports as unhandled.
 */
package com.huawei.hms.ml.common.object;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

public interface IRemoteObjectDecoderDelegate extends IInterface {
  int destroy() throws RemoteException;

  List<ObjectDetectorParcel> detect(Bundle bundle , ObjectDetectorFrameParcel objectDetectorFrameParcel,
                                    ObjectDetectorOptionsParcel objectDetectorOptionsParcel) throws RemoteException;

  int initial(IObjectWrapper iObjectWrapper, ObjectDetectorOptionsParcel objectDetectorOptionsParcel) throws RemoteException;

  public static abstract class Stub extends Binder implements IRemoteObjectDecoderDelegate {

    private static final String DESCRIPTOR = "com.huawei.hms.ml.common.object.IRemoteObjectDecoderDelegate";

    /**
     * The three codes must match between Proxy and Stub; changing one on a single side routes
     * calls to the wrong method.
     */
    static final int TRANSACTION_destroy = 3;

    static final int TRANSACTION_detect = 2;

    static final int TRANSACTION_initial = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteObjectDecoderDelegate asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      return (queryLocalInterface != null && queryLocalInterface instanceof IRemoteObjectDecoderDelegate) ?
        (IRemoteObjectDecoderDelegate) queryLocalInterface: new Proxy(iBinder);
    }

    public static IRemoteObjectDecoderDelegate getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * The first non-null value wins; later calls return false.
     */
    public static boolean setDefaultImpl(IRemoteObjectDecoderDelegate iRemoteObjectDecoderDelegate) {
      if (
        Proxy.sDefaultImpl == null && iRemoteObjectDecoderDelegate != null) {
        Proxy.sDefaultImpl = iRemoteObjectDecoderDelegate;
        return true;
      }
      return false;
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Codes are tested in the order initial, detect, destroy, descriptor request; anything else
     * falls back to Binder.onTransact.
     */
    public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
      // These start as null, so an argument whose presence flag is 0 reaches detect as null.
      Bundle bundle1 = null;
      ObjectDetectorFrameParcel frameParce1 = null;
      ObjectDetectorOptionsParcel optionsParcel = null;
      if (code != TRANSACTION_initial) {
        if (code != TRANSACTION_detect) {
          if (code != TRANSACTION_destroy) {
            if (code != INTERFACE_TRANSACTION) {
              return super.onTransact(code, parcel, parcel2, flags);
            }
            parcel2.writeString(DESCRIPTOR);
            return true;
          }
          parcel.enforceInterface(DESCRIPTOR);
          int i = destroy();
          parcel2.writeNoException();
          parcel2.writeInt(i);
          return true;
        }
        parcel.enforceInterface(DESCRIPTOR);
        // Each argument is preceded by an int flag, and a non-zero flag means the object follows.
        // The read order bundle, frame, options must mirror Proxy.detect. For example, a call with
        // a null bundle writes 0, then 1 and the frame, then 1 and the options; reading gives
        // bundle = null and then parses the frame and the options.
        if (parcel.readInt() != 0) {
          bundle1 = Bundle.CREATOR.createFromParcel(parcel);
        }
        if (parcel.readInt() != 0) {
          frameParce1 = ObjectDetectorFrameParcel.CREATOR.createFromParcel(parcel);
        }
        if (parcel.readInt() != 0) {
          optionsParcel = ObjectDetectorOptionsParcel.CREATOR.createFromParcel(parcel);
        }
        List<ObjectDetectorParcel> list = detect(bundle1, frameParce1,
                optionsParcel);
        parcel2.writeNoException();
        // writeTypedList writes a count followed by each element, or -1 for a null list; the
        // Proxy's createTypedArrayList turns -1 back into null.
        parcel2.writeTypedList(list);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      // Java evaluates the arguments left to right, so the binder is read before the options flag,
      // matching the write order in Proxy.initial.
      int i = initial(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()),
              parcel.readInt() != 0 ? ObjectDetectorOptionsParcel.CREATOR.createFromParcel(parcel) : null);
      parcel2.writeNoException();
      parcel2.writeInt(i);
      return true;
    }

    private static class Proxy implements IRemoteObjectDecoderDelegate {
      public static IRemoteObjectDecoderDelegate sDefaultImpl;

      private IBinder mRemote;

      Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public int destroy() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
          parcelObtain.writeInterfaceToken(DESCRIPTOR);
          // An unhandled transaction goes to the default implementation when one is set.
          if (
            !this.mRemote.transact(Stub.TRANSACTION_destroy, parcelObtain, parcelObtain2, 0)) {
            if (Stub.getDefaultImpl() != null) {
              return Stub.getDefaultImpl().destroy();
            }
          }
          parcelObtain2.readException();
          // The int is the value returned by the implementation's destroy, as written by
          // onTransact.
          return parcelObtain2.readInt();
        } finally {
          parcelObtain2.recycle();
          parcelObtain.recycle();
        }
      }

      public List<ObjectDetectorParcel> detect(Bundle bundle , ObjectDetectorFrameParcel objectDetectorFrameParcel,
                                               ObjectDetectorOptionsParcel objectDetectorOptionsParcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
          parcelObtain.writeInterfaceToken(DESCRIPTOR);
          // Writes 1 followed by the object, or 0 alone for null; onTransact reads the flag to
          // decide whether to parse.
          if (bundle != null) {
            parcelObtain.writeInt(1);
            bundle.writeToParcel(parcelObtain, 0);
          } else {
            parcelObtain.writeInt(0);
          }

          if (objectDetectorFrameParcel != null) {
            parcelObtain.writeInt(1);
            objectDetectorFrameParcel.writeToParcel(parcelObtain, 0);
          } else {
            parcelObtain.writeInt(0);
          }

          if (objectDetectorOptionsParcel != null) {
            parcelObtain.writeInt(1);
            objectDetectorOptionsParcel.writeToParcel(parcelObtain, 0);
          } else {
            parcelObtain.writeInt(0);
          }

          // The fallback receives the original Java arguments, not the parcel that was already
          // written.
          if (
            !this.mRemote.transact(Stub.TRANSACTION_detect, parcelObtain, parcelObtain2, 0)) {
            if (Stub.getDefaultImpl() != null) {
              return Stub.getDefaultImpl().detect(bundle, objectDetectorFrameParcel, objectDetectorOptionsParcel);
            }
          }
          parcelObtain2.readException();
          // Builds a new list by running ObjectDetectorParcel.CREATOR on each element in the
          // reply.
          return parcelObtain2.createTypedArrayList(ObjectDetectorParcel.CREATOR);
        } finally {
          parcelObtain2.recycle();
          parcelObtain.recycle();
        }
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      public int initial(IObjectWrapper iObjectWrapper, ObjectDetectorOptionsParcel objectDetectorOptionsParcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
          parcelObtain.writeInterfaceToken(DESCRIPTOR);
          // A null wrapper is sent as a null binder, and on the Stub side
          // IObjectWrapper.Stub.asInterface receives null for it.
          parcelObtain.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
          if (objectDetectorOptionsParcel != null) {
            parcelObtain.writeInt(1);
            objectDetectorOptionsParcel.writeToParcel(parcelObtain, 0);
          } else {
            parcelObtain.writeInt(0);
          }
          if (
            !this.mRemote.transact(Stub.TRANSACTION_initial, parcelObtain, parcelObtain2, 0)) {
            if (Stub.getDefaultImpl() != null) {
              return Stub.getDefaultImpl().initial(iObjectWrapper, objectDetectorOptionsParcel);
            }
          }
          parcelObtain2.readException();
          return parcelObtain2.readInt();
        } finally {
          parcelObtain2.recycle();
          parcelObtain.recycle();
        }
      }
    }
  }

  /**
   * No-op implementation: the int methods return 0 and detect returns null.
   */
  class Default implements IRemoteObjectDecoderDelegate {
    public IBinder asBinder() {
      return null;
    }

    public int destroy() throws RemoteException {
      return 0;
    }

    public List<ObjectDetectorParcel> detect(Bundle bundle, ObjectDetectorFrameParcel objectDetectorFrameParcel,
                                          ObjectDetectorOptionsParcel objectDetectorOptionsParcel) throws RemoteException {
      return null;
    }

    public int initial(IObjectWrapper iObjectWrapper, ObjectDetectorOptionsParcel objectDetectorOptionsParcel) throws RemoteException {
      return 0;
    }
  }
}
