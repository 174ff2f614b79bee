/*
 * Defines the Binder interface for a decoder delegate that runs image segmentation in another
 * process: initial sets it up from a wrapped object and options, detect takes a bundle, a frame
 * and options and returns a result parcel, and destroy tears it down. Stub on the service side
 * dispatches on transaction codes 1 to 3, unmarshals arguments in the order Proxy writes them and
 * writes the int or result back. Proxy writes the interface token, then each nullable parcelable
 * as a presence int followed by the object. When transact returns false, a process-wide default in
 * Proxy.sDefaultImpl answers if set.
 */
package com.huawei.hms.ml.common.imgseg;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

/**
 * IRemoteImageSegmentationDecoderDelegate inter-process communication interface.
 *
 */
public interface IRemoteImageSegmentationDecoderDelegate extends IInterface {

    /**
     * Initialize the image segmentation detect instance.
     *
     * @param obj Wrapped object passed to the remote side.
     * @param optionsParcel Parameter instance used to configure segmentation detection.
     * @return int Successfully initialized result.
     * @throws RemoteException The create failed remote operation.
     */
    int initial(IObjectWrapper obj, ImageSegmentationOptionsParcel optionsParcel)
        throws RemoteException;

    /**
     * Image segmentation detection interface.
     *
     * @param parcelable Bundle passed with the detection request.
     * @param parcelable2 Parcel instance of the frame to be detected.
     * @param parcelable3 Parcel instance used to configure detection options.
     * @return ImageSegmentationDetectorParcel Detect the result instance.
     * @throws RemoteException The create failed remote operation.
     */
    ImageSegmentationDetectorParcel detect(Bundle parcelable,
        ImageSegmentationDetectorFrameParcel parcelable2,
        ImageSegmentationOptionsParcel parcelable3) throws RemoteException;

    /**
     *  Destroy the image segmentation detect instance.
     *
     * @return int Successfully destroyed result.
     * @throws RemoteException The create failed remote operation.
     */
    int destroy() throws RemoteException;

    /**
     * The implementation class of the delegate.
     *
     */
    abstract class Stub extends Binder implements IRemoteImageSegmentationDecoderDelegate {
        private static final String DESCRIPTOR =
            "com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate";
        /**
         * The proxy sends these codes, while onTransact tests the same values as literals 1, 2 and
         * 3, so a renumbering must change both places.
         */
        static final int TRANSACTION_initial = 1;
        static final int TRANSACTION_detect = 2;
        static final int TRANSACTION_destroy = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local delegate when the binder lives in this
         * process, and otherwise a Proxy that forwards each of the three methods through transact.
         */
        public static IRemoteImageSegmentationDecoderDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IRemoteImageSegmentationDecoderDelegate)
                    ? (IRemoteImageSegmentationDecoderDelegate) iInterface : new Proxy(obj);

            }
        }

        /**
         * Only the first non-null implementation is kept; later calls, or a null argument, return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(IRemoteImageSegmentationDecoderDelegate impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteImageSegmentationDecoderDelegate getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks send code 1 to initial, 2 to detect, 3 to destroy, and every other
            // code apart from the descriptor query to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        // Interface descriptor request
                        reply.writeString(DESCRIPTOR);
                        return true;
                    } else {
                        data.enforceInterface(DESCRIPTOR);
                        int destroyRet = destroy();
                        reply.writeNoException();
                        // The service's return value travels as a plain int, which the proxy's
                        // destroy reads back with readInt.
                        reply.writeInt(destroyRet);
                        return true;
                    }
                } else {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these arguments left to right, so the bundle, frame and
                    // options are read in the order the proxy wrote them, each as a presence int
                    // followed, when non-zero, by the object; reordering either side would hand
                    // one type's bytes to another type's creator.
                    ImageSegmentationDetectorParcel detectObj = detect(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
                        data.readInt() != 0 ? ImageSegmentationDetectorFrameParcel.CREATOR.createFromParcel(data) : null,
                        data.readInt() != 0 ? ImageSegmentationOptionsParcel.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    // A null result is sent as a single 0 so the proxy returns null; otherwise a 1
                    // precedes the object.
                    if (detectObj != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as written as a method result.
                        detectObj.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                // The wrapper travels as a strong binder and is rebuilt as an IObjectWrapper, then
                // the options follow as a presence int and, if non-zero, the parcel.
                int initialRet = initial(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                    data.readInt() != 0 ? ImageSegmentationOptionsParcel.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(initialRet);
                return true;
            }
        }

        private static class Proxy implements IRemoteImageSegmentationDecoderDelegate {
            public static IRemoteImageSegmentationDecoderDelegate sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int initial(IObjectWrapper wrapper, ImageSegmentationOptionsParcel paramSegmentationOptions)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null wrapper is sent as a null binder so the binder slot is always present
                    // in the parcel.
                    data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
                    // Presence int pattern: 1 then the object, or 0 alone for null; onTransact
                    // reads the flag first and only then the object.
                    if (paramSegmentationOptions != null) {
                        data.writeInt(1);
                        paramSegmentationOptions.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // When transact returns false and a default is set, the default's initial
                    // answers; otherwise readException rethrows any service-side exception before
                    // the result int is read.
                    if (!mRemote.transact(TRANSACTION_initial, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().initial(wrapper, paramSegmentationOptions);
                    } else {
                        reply.readException();
                        return reply.readInt();
                    }
                } finally {
                    // Runs on every path, including the default's early return and thrown
                    // exceptions, so both pooled parcels go back.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ImageSegmentationDetectorParcel detect(Bundle parcelable,
                ImageSegmentationDetectorFrameParcel parcelable2, ImageSegmentationOptionsParcel parcelable3)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (parcelable != null) {
                        data.writeInt(1);
                        parcelable.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (parcelable2 != null) {
                        data.writeInt(1);
                        parcelable2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (parcelable3 != null) {
                        data.writeInt(1);
                        parcelable3.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Same fallback as initial: a false transact with a default set hands all
                    // three original arguments to the default's detect.
                    if (!mRemote.transact(TRANSACTION_detect, data, reply, 0) && Stub.getDefaultImpl()
                        != null) {
                        return Stub.getDefaultImpl().detect(parcelable, parcelable2, parcelable3);
                    } else {
                        reply.readException();
                        // A 0 flag gives null, as when the service's detect returned null; a
                        // non-zero flag means a result parcel follows.
                        return reply.readInt() != 0 ? ImageSegmentationDetectorParcel.CREATOR
                            .createFromParcel(reply) : null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // destroy carries no arguments, only the interface token that enforceInterface
                    // checks.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_destroy, data, reply, 0) && Stub.getDefaultImpl()
                        != null) {
                        return Stub.getDefaultImpl().destroy();
                    } else {
                        reply.readException();
                        return reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Default implementation.
     */
    class Default implements IRemoteImageSegmentationDecoderDelegate {
        @Override
        public int initial(IObjectWrapper obj, ImageSegmentationOptionsParcel paramSegmentationOptions)
            throws RemoteException {
            // Every method of this class returns 0 or null, so a caller using it as the default
            // gets 0 from initial and destroy and no result from detect.
            return 0;
        }

        @Override
        public ImageSegmentationDetectorParcel detect(Bundle parcelable1,
            ImageSegmentationDetectorFrameParcel frameParcel,
            ImageSegmentationOptionsParcel optionsParcel) throws RemoteException {
            return null;
        }

        @Override
        public int destroy() throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
