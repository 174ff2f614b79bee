/*
 * Process-wide singleton that sits between the analyzer and a dynamically loaded segmentation
 * delegate obtained from ImageSegmentationInitializer. The expected order is prepare, which loads
 * the initializer and may prompt a download; initial, which passes the dynamic context to the
 * delegate and sets the flag on a 0 code; detect, which checks availability, initialises lazily if
 * needed, converts the frame and calls the delegate; and release, which destroys the delegate and
 * clears the flag. Public instance methods are synchronized on the singleton, so the flag and
 * delegate calls are serialised. Errors are logged and turned into an empty parcel or -1 instead
 * of being thrown.
 */
package com.huawei.hms.mlsdk.imgseg.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.common.Preconditions;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AbstractAdapter;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.mlvision.ImageSegmentationInitializer;

public class RemoteImageSegmentationDecoder {
    public static final String TAG = "RemoteImageSegmentationDecoder";
    private static volatile Object lock = new Object();

    /**
     * Set only after the delegate's initial returns 0 and cleared only by release; read and
     * written under the instance lock.
     */
    private boolean initialed = false;

    private RemoteImageSegmentationDecoder() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static final class Holder {
        static final RemoteImageSegmentationDecoder INSTANCE = new RemoteImageSegmentationDecoder();
    }

    /**
     * Rejects a frame with neither bitmap nor byte buffer. Width and height are passed twice, and
     * the buffer is sent as its backing array, which ByteBuffer.array() refuses for buffers
     * without one. Callers in detect run this inside a try, so such failures become an empty
     * result.
     */
    private static ImageSegmentationDetectorFrameParcel convert(MLFrame frame) {
        ImageSegmentationDetectorFrameParcel parcel;
        Preconditions.checkState(frame.readBitmap() != null || frame.getByteBuffer() != null, "bitmap and byteBuffer can't be empty at the same time");

        parcel = new ImageSegmentationDetectorFrameParcel(
                (null == frame.getByteBuffer() ? null : frame.getByteBuffer().array()),
                frame.acquireProperty().getWidth(),
                frame.acquireProperty().getHeight(),
                frame.acquireProperty().getQuadrant(),
                frame.acquireProperty().getFormatType(),
                frame.acquireProperty().getWidth(),
                frame.acquireProperty().getHeight(),
                frame.readBitmap(),
                frame.acquireProperty().getItemIdentity()
        );

        return parcel;
    }

    public static RemoteImageSegmentationDecoder getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Availability is decided by the adapter manager for this feature's initializer.
     */
    private boolean isAvailable(Context context) {
        AbstractAdapter adapter = AvailableAdapterManager.getInstance();
        if (adapter != null) {
            adapter.isAvailable(context, ImageSegmentationInitializer.getInstance());
        }
        return AvailableAdapterManager.getInstance().isAvailable(context, ImageSegmentationInitializer.getInstance());
    }

    /**
     * Returns the delegate's own code, or -1 when no delegate is loaded or the call throws
     * anything.
     */
    public synchronized int destroy(Context context) {
        IInterface imageDecoderDelegate = ImageSegmentationInitializer.getInstance().getDynamicDelegate();

        if (null == imageDecoderDelegate) {
            return -1;
        }

        try {
            return ((IRemoteImageSegmentationDecoderDelegate) imageDecoderDelegate).destroy();
        } catch (Exception e) {
            SmartLog.d(TAG, "destroy Exception e: " + e);
        } catch (Throwable e) {
            SmartLog.d(TAG, "destroy Throwable e: " + e);
        }

        return -1;
    }

    /**
     * Returns an empty parcel when the feature is unavailable, initialisation fails, the delegate
     * is null or the remote call throws an Exception.
     */
    public synchronized ImageSegmentationDetectorParcel detect(Context context, Bundle info,
                                            MLFrame frame, ImageSegmentationOptionsParcel options) {
        if (!isAvailable(context)) {
            return new ImageSegmentationDetectorParcel();
        }
        IInitializer initializer = ImageSegmentationInitializer.getInstance();
        IInterface imageDecoderDelegate = initializer.getDynamicDelegate();
        // Lazy initialisation covers the case where initial failed during create. Only a code of 0
        // from initial counts as initialised here, matching how initial itself sets the flag.
        if (!initialed) {
            if (initial(options, initializer, imageDecoderDelegate) == 0) {
                initialed = true;
            }
        }
        if (!initialed) {
            return new ImageSegmentationDetectorParcel();
        }
        // Still needed after initial, because the flag can already be true from an earlier call
        // while the delegate is now null.
        if (null == imageDecoderDelegate) {
            return new ImageSegmentationDetectorParcel();
        }
        // Conversion is inside the try, so a frame without image data yields an empty parcel. Only
        // Exception is caught here, so other Throwables reach the caller.
        try {
            ImageSegmentationDetectorFrameParcel frameParcel = convert(frame);
            ImageSegmentationDetectorParcel detect = ((IRemoteImageSegmentationDecoderDelegate) imageDecoderDelegate)
                    .detect(info, frameParcel, options);
            return detect;
        } catch (Exception e) {
            SmartLog.d(TAG, "detect Exception  e: " + e);
        }
        return new ImageSegmentationDetectorParcel();
    }

    /**
     * A null plugin gives -1 even when already initialised, because that check comes first. Once
     * initialised, it returns 0 without calling the delegate again, so repeated create calls do
     * not reinitialise it.
     */
    public synchronized int initial(ImageSegmentationOptionsParcel extra,
                                    IInitializer initializer, IInterface modulePlugin) {
        if (null == modulePlugin) {
            return -1;
        }

        if (initialed) {
            return 0;
        }

        try {
            Context dynamicContext = initializer.getDynamicContext();
            int initRet = ((IRemoteImageSegmentationDecoderDelegate) modulePlugin)
                    .initial(ObjectWrapper.wrap(dynamicContext), extra);
            if (0 == initRet) {
                initialed = true;
            }
            return initRet;
        } catch (Exception e) {
            SmartLog.d(TAG, "initial Exception e: " + e);
        } catch (Throwable e) {
            SmartLog.d(TAG, "initial Throwable e: " + e);
        }

        return -1;
    }

    /**
     * Loads the initializer with the given context, then lets the adapter manager decide whether
     * to prompt for a module download.
     */
    public synchronized void prepare(Context context) {
        ImageSegmentationInitializer.getInstance().initial(context);
        notifyDownloadIfNeeded(context);
    }

    /**
     * Destroy runs only when initialised, and its result is ignored; the flag is cleared whatever
     * destroy returns. The adapter and initializer are always released afterwards.
     */
    public synchronized void release(Context context) {
        if (initialed) {
            destroy(context);
            initialed = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        ImageSegmentationInitializer.getInstance().release();
    }

    private void notifyDownloadIfNeeded(Context context) {
         AvailableAdapterManager.getInstance()
                 .notifyDownloadIfNeeded(context, ImageSegmentationInitializer.getInstance());
    }
}
