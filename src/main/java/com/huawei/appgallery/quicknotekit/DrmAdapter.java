package com.huawei.appgallery.quicknotekit;

import android.drm.DrmStore;

import java.io.File;

/**
 * Reads the OMA DRM state of local files through the platform's DRM client; each platform
 * generation has its own implementation.
 */
public interface DrmAdapter {
    /**
     * The MIME type of the content inside a DRM file.
     */
    String getOriginalMimeType(String path);

    boolean isDrmFile(File file);

    /**
     * The DRM object type of the file (4 when it is not DRM content).
     */
    int getDrmType(String path);

    /**
     * Whether the file's rights allow it to be shown or played now.
     */
    boolean isRightAvailable(String path);

    /**
     * Whether the file may not be sent on.
     */
    boolean isForwardLocked(String path);

    /**
     * The rights status values of the DRM client.
     */
    final class RightsStatus {
        private RightsStatus() {
        }

        public static boolean isAvailable(int rightsStatus) {
            return rightsStatus == DrmStore.RightsStatus.RIGHTS_VALID;
        }
    }
}
