/*
 * Process-wide singleton that drives the dynamically loaded image labeling delegate obtained from
 * the vision module's initializer. detectWithBitmap checks availability, lazily initializes the
 * delegate with the caller's options on the first call, then forwards the frame; every failure
 * path returns an empty list instead of throwing. The isInitialed flag is shared by all callers
 * and is read and written only inside synchronized methods, so initialization, detection and
 * release do not interleave. prepare loads the module and may trigger a download, and release
 * destroys the delegate before freeing the adapter manager and the initializer.
 */
package com.huawei.hms.mlsdk.classification.internal.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.label.IRemoteImageLabelerDelegate;
import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.mlvision.VisionModule;

import java.util.ArrayList;
import java.util.List;

public class RemoteOnDeviceImageLabeler {

    private static final String TAG = "remoteOnDeviceImgLabel";

    private static final int DEFAULT_ERROR_CODE = -1;

    /**
     * The holder idiom creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class Holder {

        static final RemoteOnDeviceImageLabeler INSTANCE = new RemoteOnDeviceImageLabeler();
    }

    /**
     * True once the delegate has accepted initialization; release sets it back to false so the
     * next detection initializes again.
     */
    private boolean isInitialed;


    private RemoteOnDeviceImageLabeler() {
        this.isInitialed = false;
    }

    public static RemoteOnDeviceImageLabeler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * release label interface
     *
     * @param context client context
     */
    public synchronized void release(Context context) {
        // destroy is skipped when the delegate was never initialized, but the adapter manager and
        // the initializer are released in every case.
        if (isInitialed) {
            destroy();
            isInitialed = false;
        }
        // Notify the AvailableAdapterManager of the release.
        AvailableAdapterManager.getInstance().release(context);
        VisionModule.getInitializer().release();
    }

    /**
     * judge there is a available module
     *
     * @param  context client context
     * @return true if label is available on client side
     */
    public boolean isAvailable(Context context) {
        // Check whether labels is available and whether there are available labels on the client.
        return AvailableAdapterManager.getInstance().isAvailable(context, VisionModule.getInitializer());
    }

    /**
     * use to load dynamic apk
     *
     * @param context client context
     */
    public synchronized void prepare(Context context) {
        // Loads the module before asking the adapter manager whether a download is needed.
        VisionModule.getInitializer().initial(context);
        notifyDownloadIfNeeded(context);
    }

    private void notifyDownloadIfNeeded(Context context) {
        AvailableAdapterManager.getInstance()
            .notifyDownloadIfNeeded(context, VisionModule.getInitializer());
    }

    /**
     * destroy the ImageLabeler
     */
    public synchronized void destroy() {
        IInitializer module = VisionModule.getInitializer();
        IInterface face = module.getDynamicDelegate();
        // Without a loaded delegate there is nothing to destroy; delegate errors are only logged.
        if (face == null) {
            return;
        }
        try {
            IRemoteImageLabelerDelegate labeler = (IRemoteImageLabelerDelegate) face;
            labeler.destroy();
        } catch (Exception e) {
            SmartLog.e(TAG, "destroy Exception e: " + e);
        }
    }

    /**
     * do label detect for an image
     *
     * @param  context the client context
     * @return label result list
     */
    public synchronized List<ImageLabelParcel> detectWithBitmap(Context context, Bundle ref,
            ImageLabelerFrameParcel frame, ImageLabelerOptionsParcel options) {
        List<ImageLabelParcel> detectArray = new ArrayList<>();
        if (!isAvailable(context)) {
            return detectArray;
        }
        // Initialization happens only on the first detection after creation or release, using that
        // call's options; a negative result leaves the flag false so the next call retries.
        if ((!isInitialed) && (initialize(context, options) >= 0)) {
            isInitialed = true;
        }
        if (!isInitialed) {
            return detectArray;
        }
        IInitializer module = VisionModule.getInitializer();
        IInterface face = module.getDynamicDelegate();
        // The delegate can still be missing after a successful initialization if the module was
        // released in between, which also yields an empty list.
        if (face == null) {
            return detectArray;
        }
        try {
            IRemoteImageLabelerDelegate labeler = (IRemoteImageLabelerDelegate) face;
            // The delegate's list is returned as is, so it may be null; an exception is logged and
            // the empty list is returned.
            detectArray = labeler.detect(ref, frame, options);
            return detectArray;
        } catch (Exception e) {
            SmartLog.e(TAG, "detect Exception e: " + e);
        }
        return detectArray;
    }

    /**
     * use module to init the IImageLabelerDelegate
     *
     * @param context client context
     * @param options label options
     * @return 0 if the it works ok
     */
    public synchronized int initialize(Context context, ImageLabelerOptionsParcel options) {
        // Returns -1 when no delegate is loaded; otherwise returns the delegate's own code, or -1
        // if it throws before assigning one.
        int errorCode = DEFAULT_ERROR_CODE;
        IInitializer module = VisionModule.getInitializer();
        IInterface face = module.getDynamicDelegate();
        if (face == null) {
            return errorCode;
        }
        try {
            IObjectWrapper objectWrapper = ObjectWrapper.wrap(module.getDynamicContext());
            IRemoteImageLabelerDelegate labeler = (IRemoteImageLabelerDelegate) face;
            errorCode = labeler.initialize(objectWrapper, options);
            // Here only exactly 0 marks the labeler initialized, while detectWithBitmap also
            // accepts any positive code.
            if (errorCode == 0) {
                isInitialed = true;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "initialize Exception e: " + e);
        }
        return errorCode;
    }
}
