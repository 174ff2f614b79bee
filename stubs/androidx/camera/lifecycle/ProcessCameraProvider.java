// Stands in for androidx.camera (camera-lifecycle, not served) ProcessCameraProvider: a plain device stand-in, no camera is driven.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The process's camera provider. It finds the device's cameras through the camera service and keeps the use cases
 * bound to lifecycles; it drives no camera.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final CameraManager cameraManager;

    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider(context.getApplicationContext());
        }
        return Futures.immediateFuture(instance);
    }

    /**
     * True when the device has a camera whose lens faces the way the selector asks.
     */
    public boolean hasCamera(CameraSelector cameraSelector) {
        if (cameraManager == null) {
            return false;
        }
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                if (cameraSelector.getLensFacing() == null || cameraSelector.getLensFacing().equals(facing)) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            return false;
        }
        return false;
    }

    public synchronized void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        boundUseCases.addAll(Arrays.asList(useCases));
    }

    public synchronized void unbindAll() {
        boundUseCases.clear();
    }
}
