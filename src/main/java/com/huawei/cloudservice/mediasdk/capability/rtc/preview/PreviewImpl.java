/*
 * Starts and stops camera preview by driving one lifecycle owner shared through the IPreview
 * constant, so every instance and caller acts on the same state. startPreview installs or keeps a
 * registry, moves it to RESUMED and passes it with the view and lens to PreviewUtil. stopPreview
 * moves it to DESTROYED, so the next start with a null owner builds a new registry.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.preview;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;
import com.huawei.cloudservice.mediasdk.common.util.PreviewUtil;

import java.lang.ref.WeakReference;

/**
 * implement
 */
public class PreviewImpl implements IPreview {
    private static final String TAG = "Previewer";
    /**
     * Held weakly, so the view lives only while a caller keeps it; once it is collected,
     * getPreviewView builds a new one on the application context.
     */
    private WeakReference<PreviewView> viewRef;

    @Override
    public PreviewView getPreviewView() {
        if (viewRef == null || viewRef.get() == null) {
            viewRef = new WeakReference<>(new PreviewView(MediaDataWrapper.getInstance().getAppContext()));
        }
        return viewRef.get();
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int lensFacing, LifecycleOwner lifecycleOwner) {
        Logger.d(TAG, "startPreview");
        Context context = MediaDataWrapper.getInstance().getAppContext();
        // A null owner keeps whatever registry the shared owner already has, unless it was destroyed,
        // in which case a fresh one is made. A non-null owner gets a fresh registry that replaces the
        // old one and starts in INITIALIZED.
        if (null != lifecycleOwner) {
            // The caller's owner becomes the new registry's provider, while events are still sent
            // through the shared owner.
            DEFAULT_LIFECYCLE_OWNER.setLifecycleRegistry(new LifecycleRegistry(lifecycleOwner));
        } else if (DEFAULT_LIFECYCLE_OWNER.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            DEFAULT_LIFECYCLE_OWNER.setLifecycleRegistry(new LifecycleRegistry(DEFAULT_LIFECYCLE_OWNER));
        }
        // A fresh registry starts in INITIALIZED, and this one event carries it up to RESUMED;
        // failures are logged by the owner, not thrown.
        DEFAULT_LIFECYCLE_OWNER.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        PreviewUtil.startPreview(context, DEFAULT_LIFECYCLE_OWNER, previewView, lensFacing);
        return DEFAULT_LIFECYCLE_OWNER;
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int lensFacing, LifecycleOwner lifecycleOwner,
        ICameraUnableCallback iCameraUnableCallback) {
        // When the lens is unavailable, the callback gets the lensFacing value as its error code
        // and null is returned, so the callback must be non-null on that path.
        if (HardwareFeatureUtils.isCameraIdAvailable(lensFacing)) {
            return startPreview(previewView, lensFacing, lifecycleOwner);
        } else {
            iCameraUnableCallback.onError(lensFacing);
        }
        return null;
    }

    @Override
    public void stopPreview() {
        Logger.d(TAG, "stopPreview");
        DEFAULT_LIFECYCLE_OWNER.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
