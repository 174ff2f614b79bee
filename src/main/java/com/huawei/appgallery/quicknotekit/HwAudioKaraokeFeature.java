/*
 * Binder interface for a karaoke audio feature served by another process, with a stub class whose
 * asInterface returns either a local implementation or a proxy. Each proxy method writes the
 * interface descriptor and its arguments into a request Parcel, calls transact with a fixed code,
 * rethrows any exception the remote side reported, reads the reply and recycles both parcels. The
 * codes are isReady 1, setMode 2, getStatus 3, setParameter 4 and setSource 5, so the receiving
 * side must use the same numbers and argument order.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HwAudioKaraokeFeature extends IInterface {
  int getStatus() throws RemoteException;

  int setParameter(String str, int i) throws RemoteException;

  int setMode(boolean z) throws RemoteException;

  boolean isReady() throws RemoteException;

  void setSource(String str) throws RemoteException;
  public static abstract class HwAudioKaraokeFeatureStub extends Binder implements HwAudioKaraokeFeature {
    public static HwAudioKaraokeFeature asInterface(IBinder iBinder) {
      // A null binder yields null rather than a proxy, so callers must check the result.
      if (iBinder == null) {
        return null;
      }
      // A local interface of this type means the service lives in the caller's process, so it is
      // returned directly and no Parcel marshalling happens.
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
      if (queryLocalInterface == null || !(queryLocalInterface instanceof HwAudioKaraokeFeature)) {
        return new HwAudioKaraokeFeatureProxy(iBinder);
      }
      return (HwAudioKaraokeFeature) queryLocalInterface;
    }

    private static class HwAudioKaraokeFeatureProxy implements HwAudioKaraokeFeature {
      /**
       * Binder of the remote service; asBinder returns it and every proxy method transacts through
       * it.
       */
      private IBinder remote;

      public int getStatus() throws RemoteException {
        int readInt;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
          // Flag 0 makes this a two-way call, so the calling thread blocks until the reply parcel
          // is filled.
          remote.transact(3, obtain, obtain2, 0);
          // readException must come before readInt because it consumes the reply header and throws
          // if the remote side reported an exception.
          obtain2.readException();
          readInt = obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
        return readInt;
      }

      public int setParameter(String str, int i) throws RemoteException {
        int readInt;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
          obtain.writeString(str);
          obtain.writeInt(i);
          remote.transact(4, obtain, obtain2, 0);
          obtain2.readException();
          readInt = obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
        return readInt;
      }

      public int setMode(boolean z) throws RemoteException {
        int readInt;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
          // The boolean travels as an int, 1 for true and 0 for false; isReady decodes its reply
          // the same way, treating any non-zero value as true.
          obtain.writeInt(z ? 1 : 0);
          remote.transact(2, obtain, obtain2, 0);
          obtain2.readException();
          readInt = obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
        return readInt;
      }

      public IBinder asBinder() {
        return remote;
      }

      public boolean isReady() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
          remote.transact(1, obtain, obtain2, 0);
          obtain2.readException();
          // Returning inside try still runs finally, so both parcels are recycled.
          return obtain2.readInt() != 0;
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
      }

      HwAudioKaraokeFeatureProxy(IBinder iBinder) {
        remote = iBinder;
      }

      public void setSource(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken("com.huawei.multimedia.audioengine.IHwAudioKaraokeFeature");
          obtain.writeString(str);
          remote.transact(5, obtain, obtain2, 0);
          obtain2.readException();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
      }
    }
  }
}
