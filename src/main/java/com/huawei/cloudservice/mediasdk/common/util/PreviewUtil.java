/*
 * Shows a CameraX preview in a PreviewView. startPreview checks its arguments, then waits for the
 * ProcessCameraProvider future. When it completes, bindCamera runs on the main thread and binds
 * one Preview for the requested lens to the lifecycle owner. Errors are logged, never thrown.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.cloudservice.mediasdk.common.Logger;

public class PreviewUtil {
    /**
     * cameraSelect goes to requireLensFacing, so it must be a CameraSelector lens-facing value.
     */
    private static void bindCamera(Context context, int cameraSelect, PreviewView previewView,
            LifecycleOwner lifeOwner) {
        try {
            // This only runs from the listener after the future has completed, so get() returns at
            // once.
            ProcessCameraProvider processCameraProvider =
                    ProcessCameraProvider.getInstance(context).get();
            if (processCameraProvider == null) {
                return;
            }
            // Every use case this provider has bound is removed first. If the lens check below
            // then fails, no camera stays bound.
            processCameraProvider.unbindAll();
            CameraSelector.Builder cameraBuilder = new CameraSelector.Builder();
            cameraBuilder.requireLensFacing(cameraSelect);
            CameraSelector cameraSelector = cameraBuilder.build();
            if (!processCameraProvider.hasCamera(cameraSelector)) {
                Logger.e("PreviewUtil", "noCamera");
                return;
            }
            Preview.Builder builder = new Preview.Builder();
            Preview preview = builder.build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            // The camera then starts and stops with the owner's lifecycle state.
            processCameraProvider.bindToLifecycle(lifeOwner, cameraSelector, preview);
        } catch (Exception e) {
            Logger.e("PreviewUtil", "prepare error:" + e.getMessage());
        }
    }
    
    public static void startPreview(final Context context, final LifecycleOwner lifeOwner,
            final PreviewView previewView, final int cameraSelect) {
        Logger.d("PreviewUtil", "prepare");
        if (null == context || null == lifeOwner || null == previewView) {
            Logger.e("PreviewUtil", "context == null || lifecycleOwner == null || previewView == null");
            return;
        }
        Logger.d("PreviewUtil", "previewView visibility:" + previewView.getVisibility());
        Logger.d("PreviewUtil", "previewView StreamState:" + previewView.getPreviewStreamState().getValue());
        // The main executor is used because CameraX requires bindToLifecycle on the main thread.
        ProcessCameraProvider.getInstance(context).addListener(() -> {
            bindCamera(context, cameraSelect, previewView, lifeOwner);
        }, ContextCompat.getMainExecutor(context));
    }
}
