/*
 * Defines the Binder interface through which a client obtains an image segmentation decoder
 * delegate from another process. Stub is the service side: onTransact unpacks transaction code 1,
 * calls newRemoteImageSegmentationDecoderDelegate and writes the returned delegate back as a
 * binder. Proxy is the client side: it sends that code with the interface token and turns the
 * reply binder into a delegate through the decoder interface's own asInterface. A process-wide
 * default held in Proxy.sDefaultImpl answers the call when transact reports that the remote did
 * not handle it.
 */
package com.huawei.hms.ml.common.imgseg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IRemoteImageSegmentationCreator used by image segmentation to create the delegate.
 *
 */
public interface IRemoteImageSegmentationCreator extends IInterface {

    /**
     * Create an instance of inter-process communication instance of ImageSegmentationDetectorDelegate.
     *
     * @return IRemoteImageSegmentationDecoderDelegate IPC communication instance of ImageSegmentationDetectorDelegate
     * @throws RemoteException The create failed remote operation.
     */
    IRemoteImageSegmentationDecoderDelegate newRemoteImageSegmentationDecoderDelegate()
        throws RemoteException;

    /**
     * ImageSegmentationDetectorDelegate creation implementation class.
     */
    abstract class Stub extends Binder implements IRemoteImageSegmentationCreator {
        /**
         * Written by the proxy before each call, checked by enforceInterface on the service side,
         * and used as the key for attachInterface and queryLocalInterface, so both sides must use
         * the same string.
         */
        private static final String DESCRIPTOR =
            "com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator";

        static final int TRANSACTION_newRemoteImageSegmentationDecoderDelegate = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a new Proxy that marshals every call through transact.
         */
        public static IRemoteImageSegmentationCreator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IRemoteImageSegmentationCreator)
                    ? (IRemoteImageSegmentationCreator) iInterface : new Proxy(obj);
            }
        }

        /**
         * Only the first non-null implementation is kept; a later call, or a null argument, leaves
         * it unchanged and returns false.
         */
        public static boolean setDefaultImpl(IRemoteImageSegmentationCreator impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteImageSegmentationCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_newRemoteImageSegmentationDecoderDelegate) {
                // Any code other than the one method and the descriptor query goes to Binder's
                // default handling.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Interface descriptor request
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                // Throws if the caller wrote a different interface token, so the method never runs
                // for a parcel meant for another interface.
                data.enforceInterface(DESCRIPTOR);
                IRemoteImageSegmentationDecoderDelegate _arg0 = this.newRemoteImageSegmentationDecoderDelegate();
                reply.writeNoException();
                // A null delegate is sent as a null binder, which the proxy's asInterface turns
                // back into null.
                reply.writeStrongBinder(_arg0 != null ? _arg0.asBinder() : null);
                return true;
            }
        }

        private static class Proxy implements IRemoteImageSegmentationCreator {
            public static IRemoteImageSegmentationCreator sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public IRemoteImageSegmentationDecoderDelegate newRemoteImageSegmentationDecoderDelegate()
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // When transact returns false and a default is set, that default serves the
                    // call locally; otherwise readException rethrows any exception the service
                    // wrote before the binder is read.
                    if (!this.mRemote.transact(TRANSACTION_newRemoteImageSegmentationDecoderDelegate, _data,
                        _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().newRemoteImageSegmentationDecoderDelegate();
                    } else {
                        _reply.readException();
                        return IRemoteImageSegmentationDecoderDelegate.Stub
                            .asInterface(_reply.readStrongBinder());
                    }
                } finally {
                    // Runs on every path, including the early return through the default and
                    // thrown exceptions, so both pooled parcels are always handed back.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Default implementation.
     */
    class Default implements IRemoteImageSegmentationCreator {
        @Override
        public IRemoteImageSegmentationDecoderDelegate newRemoteImageSegmentationDecoderDelegate()
            throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
