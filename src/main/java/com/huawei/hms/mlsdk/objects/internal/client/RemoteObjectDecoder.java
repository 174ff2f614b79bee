/*
 * Process-wide singleton that forwards object detection to a dynamically loaded delegate obtained
 * from ObjectInitializer. prepare loads the initializer and requests a download if one is needed.
 * initial passes the options to the delegate, detect checks availability, lazily initialises,
 * converts the frame to a parcel and calls the delegate, and release destroys it and clears the
 * initialised flag. All public instance methods are synchronized on the singleton, so the flag and
 * delegate calls are serialized across threads. Errors come back as an empty list or -1 instead of
 * being thrown.
 */
package com.huawei.hms.mlsdk.objects.internal.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.common.Preconditions;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.object.IRemoteObjectDecoderDelegate;
import com.huawei.hms.ml.common.object.ObjectDetectorFrameParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.mlvision.ObjectInitializer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link RemoteObjectDecoder} is designed to be remote Decoder to detect Objects in frames.
 */
public class RemoteObjectDecoder {
    /**
     * Logger
     */
    public static final String TAG = "RemoteObjectDecoder";
    /**
     * Initialized Flag.
     */
    private boolean initialed = false;

    private static volatile Object lock = new Object();

    /**
     *
     * @return Singleton instance
     */
    public static RemoteObjectDecoder getInstance() {
        // The nested Holder class is initialised by the JVM on first access, which gives lazy,
        // thread-safe creation without explicit locking.
        return Holder.INSTANCE;
    }

    /**
     * Holder class for {@link RemoteObjectDecoder}
     */
    private static final class Holder {
        static final RemoteObjectDecoder INSTANCE = new RemoteObjectDecoder();
    }

    /**
     * constructor
     */
    private RemoteObjectDecoder() {
    }

    private boolean isAvailable(Context context) {
        return AvailableAdapterManager.getInstance().isAvailable(context, ObjectInitializer.getInstance());
    }

    private void notifyDownloadIfNeeded(Context context) {
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, ObjectInitializer.getInstance());
    }

    /**
     * detect Objects in a frame.
     *
     * @param frame the {@link MLFrame}object
     * @return {@link List} of {@link ObjectDetectorParcel}
     */
    public synchronized List<ObjectDetectorParcel> detect(Context context,
                                                          Bundle bundle,
                                                          MLFrame frame,
                                                          final ObjectDetectorOptionsParcel options) {
        // This same empty list is returned on every early exit and on failure, so callers cannot
        // tell "nothing found" from "not available".
        List<ObjectDetectorParcel> list = new ArrayList<>();
        if (!isAvailable(context)) {
            return list;
        }

        // Here any non-negative status counts as initialised, while initial sets the flag only for
        // 0. A delegate status of 1 therefore leaves the flag clear inside initial, but detect
        // then sets it.
        if (!initialed) {
            int ret = initial(context, options);
            initialed = ret >= 0;
        }

        if (!initialed) {
            return list;
        }

        IInitializer init = ObjectInitializer.getInstance();
        IInterface obj = init.getDynamicDelegate();
        // The delegate is null when the dynamic module has not been loaded, in which case
        // detection is skipped.
        if (obj == null) {
            return list;
        }

        try {
            ObjectDetectorFrameParcel frameParcel = convert(frame, options);
            // Conversion errors, a failed cast or a remote failure are caught as Exception and
            // logged, and the empty list is returned.
            return ((IRemoteObjectDecoderDelegate) obj).detect(bundle, frameParcel, options);
        } catch (Exception e) {
            SmartLog.d(TAG, "detect Exception  e: ".concat(String.valueOf(e)));
            return list;
        }
    }

    /**
     * init the configuration of Object detector.
     *
     * @param options the detector configuration
     * @return the delegate's result (0 if succeed), or -1 on failure.
     */
    public synchronized int initial(Context context, final ObjectDetectorOptionsParcel options) {
        // Returns -1 when no delegate is loaded. Otherwise the delegate's status is returned
        // unchanged.
        IInitializer init = ObjectInitializer.getInstance();
        IInterface obj = init.getDynamicDelegate();
        if (obj == null) {
            return -1;
        }

        try {
            Context ctx = init.getDynamicContext();
            int ret = ((IRemoteObjectDecoderDelegate) obj).initial(ObjectWrapper.wrap(ctx), options);
            // A non-zero status is returned without clearing a flag that was already set.
            if (ret == 0) {
                initialed = true;
            }
            return ret;
        } catch (Exception e) {
            SmartLog.d(TAG, "initial Exception e: ".concat(String.valueOf(e)));
        } catch (Throwable e) {
            SmartLog.d(TAG, "initial Throwable e: ".concat(String.valueOf(e)));
        }
        return -1;
    }

    /**
     * destroy
     *
     * @return the delegate's result, or -1 on failure
     */
    public synchronized int destroy(Context context) {
        // The initialised flag is left untouched here; release clears it after calling this
        // method.
        IInitializer init = ObjectInitializer.getInstance();
        IInterface obj = init.getDynamicDelegate();
        if (obj == null) {
            return -1;
        }

        try {
            return ((IRemoteObjectDecoderDelegate) obj).destroy();
        } catch (Exception e) {
            SmartLog.d(TAG, "destroy Exception e: ".concat(String.valueOf(e)));
        } catch (Throwable e) {
            SmartLog.d(TAG, "destroy Throwable e: ".concat(String.valueOf(e)));
        }
        return -1;
    }

    /**
     * convert the frame to parcel-object
     *
     * @param frame the same as {@link #detect(Context, Bundle, MLFrame, ObjectDetectorOptionsParcel)}
     * @return {@link ObjectDetectorFrameParcel}
     */
    private static ObjectDetectorFrameParcel convert(MLFrame frame,
                                                     final ObjectDetectorOptionsParcel options) {
        // A frame needs a bitmap or a byte buffer; if both are null, Preconditions.checkState
        // fails.
        Bitmap bitmap = frame.readBitmap();
        ByteBuffer buffer = frame.getByteBuffer();
        Preconditions.checkState((bitmap != null) || (buffer != null),
                "bitmap and byteBuffer can't be empty at the same time");
        MLFrame.Property property = frame.acquireProperty();
        final ObjectDetectorFrameParcel.Builder builder = new ObjectDetectorFrameParcel.Builder();
        ObjectDetectorFrameParcel parcel =
                builder.setBytes(buffer == null ? null : buffer.array())
                        .setBitmap(bitmap)
                        .setWidth(property.getWidth())
                        .setHeight(property.getHeight())
                        .setRotation(property.getQuadrant())
                        .setFormat(property.getFormatType())
                        .build();
        return parcel;
    }

    /**
     * Release resources.
     */
    public synchronized void release(Context context) {
        // The delegate is destroyed only if it was initialised, but the adapter manager and
        // initializer are released in every case.
        if (initialed) {
            destroy(context);
            initialed = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        ObjectInitializer.getInstance().release();
    }

    /**
     * prepare for using detector.
     */
    public synchronized void prepare(Context context) {
        // The initializer is loaded first, so the download check that follows works against the
        // current module state.
        ObjectInitializer.getInstance().initial(context);
        notifyDownloadIfNeeded(context);
    }
}
