/*
 * Decides whether local files are DRM-protected and which icon they show. A single DrmAdapter
 * answers every DRM question; a boolean system property chooses it once, and it is cached in a
 * static field. updateDrmState fetches the adapter and fills the DRM fields of a FileCache.
 * isForwardLocked reads the cached adapter directly and reports false until getDrmAdapter has
 * created it, so the call order inside updateDrmState matters. setFileIcon picks a lock or unlock
 * icon from the MIME type or the detected file type.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.adapter.GVersionDrmAdapter;
import com.huawei.appgallery.drive.docs.adapter.IVersionDrmAdapter;
import com.huawei.appgallery.drive.docs.model.OperationState;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.quicknotekit.DrmAdapter;
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.DrawableResIds;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.util.Locale;

public final class DrmFileUtils {
    private static DrmAdapter sDrmAdapter;

    /**
     * Lazily creates the shared adapter under the class lock, so concurrent first calls build only
     * one. A true property value selects IVersionDrmAdapter, otherwise GVersionDrmAdapter.
     */
    public static synchronized DrmAdapter getDrmAdapter() {
        if (null == sDrmAdapter) {
            sDrmAdapter = SystemPropertiesUtil.getBoolean("", true) ? new IVersionDrmAdapter() : new GVersionDrmAdapter();
        }
        return sDrmAdapter;
    }

    /**
     * getFileExtension
     *
     * @param aFile aFile
     * @return String
     */
    public static String getFileExtension(final File aFile) {
        // A null file throws IllegalArgumentException; otherwise the String overload computes the
        // extension from the file's name.
        if (null == aFile) {
            throw new IllegalArgumentException("The file is illegal argument:");
        }
        return getFileExtension(aFile.getName());
    }

    /**
     * getFileExtension
     *
     * @param fileName fileName
     * @return String
     */
    public static String getFileExtension(final String fileName) {
        // Returns the lower-cased text after the last dot, using the default locale: "Photo.JPG"
        // gives "jpg" and "a.tar.gz" gives "gz". No dot, a dot at index 0 as in ".nomedia", or a
        // trailing dot gives an empty string. Null or empty names throw IllegalArgumentException.
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + fileName);
        }
        String fileExtension = "";
        int dot = fileName.lastIndexOf(".");
        if ((dot > 0) && (fileName.length() >= dot + 1)) {
            fileExtension = SafeString.substring(fileName, dot + 1).toLowerCase(
                    Locale.getDefault());
            if (((Build.MODEL.contains("")
                    || Build.MODEL.contains(""))
                    && "".equals(fileExtension))
                    || (Build.MODEL.toUpperCase(Locale.getDefault()).contains("")
                    && "".equals(fileExtension))) {
                fileExtension = "";
            }
        }
        return fileExtension;
    }

    /**
     * setFileIcon
     *
     * @param resources resources
     * @param icon      icon
     * @param cp        cp
     * @param mimeType  mimeType
     * @param available available
     * @param filePath  filePath
     */
    public static void setFileIcon(Resources resources, final ImageView icon, final int cp,
                                   final String mimeType, final boolean available, final String filePath) {
        int unlockResId;
        int lockResId;
        // The file type is detected from the path on every call, not only when the MIME type is
        // missing.
        final OperationState state = ChecksumHelper.getFileTypeInfo(filePath, false);
        // && binds tighter than ||, so the MIME substring test runs only for a non-null type while
        // the detected type is consulted regardless. Image is tested before audio and video, so
        // the first match wins.
        if (mimeType != null
                && -1 != mimeType.indexOf("image") || ChecksumHelper.isImageState(state.getOffset())) {
            unlockResId = DrawableResIds.docskit_hidisk_drmimage_unlock;
            lockResId = DrawableResIds.docskit_hidisk_drmimage_lock;
        } else if (mimeType != null
                && -1 != mimeType.indexOf("audio") || ChecksumHelper.isAudioState(state.getOffset())) {
            unlockResId = DrawableResIds.docskit_hidisk_drmmusic_unlock;
            lockResId = DrawableResIds.docskit_hidisk_drmmusic_lock;
        } else if (mimeType != null
                && -1 != mimeType.indexOf("video") || ChecksumHelper.isVideoState(state.getOffset())) {
            unlockResId = DrawableResIds.docskit_hidisk_drmvideo_unlock;
            lockResId = DrawableResIds.docskit_hidisk_drmvideo_lock;
        } else {
            // Unknown types use the same icon for both states, so availability makes no visible
            // difference.
            int resIdUnknow = DrawableResIds.docskit_hidisk_icon_unknown;
            setIconDrawable(resources, icon, available, resIdUnknow, resIdUnknow);
            return;
        }
        setIconDrawable(resources, icon, available, unlockResId, lockResId);
    }

    /**
     * updateDrmState
     *
     * @param fileInfo fileInfo
     */
    public static void updateDrmState(final FileCache fileInfo) {
        // Fills the DRM fields of a FileCache once, returning at once when OMA DRM is off, the
        // entry was already checked or it is not a file. Otherwise it resets the entry to not-DRM
        // and forwardable and marks it checked before asking the adapter, so any later call does
        // nothing.
        if ((!DeviceFlags.isOmaDrmEnabled) || (fileInfo.isHasCheckedDrm()) || !fileInfo.isFile()) {
            return;
        }
        DrmAdapter adapter = DrmFileUtils.getDrmAdapter();
        fileInfo.setIsDrm(false);
        fileInfo.setCanForward(true);
        fileInfo.setHasCheckedDrm(true);
        if (adapter.isDrmFile(fileInfo.getFile()) && !fileInfo.isDrm()) {
            fileInfo.setIsDrm(true);
            // getDrmAdapter above has already set sDrmAdapter, so isForwardLocked queries the real
            // adapter here.
            fileInfo.setCanForward(!isForwardLocked(fileInfo.getFilePath()));
            String filePath = fileInfo.getFilePath();
            // Rights, DRM type and original MIME type are fetched only while the entry still asks
            // for a lock image, and that flag is cleared afterwards.
            if (fileInfo.isNeedGetLockImage()) {
                boolean rightsValid = adapter.isRightAvailable(filePath);
                int drmType = adapter.getDrmType(filePath);
                String mimeType = adapter.getOriginalMimeType(filePath);
                fileInfo.setDrmDcfType(drmType);
                fileInfo.setDrmMimeType(mimeType);
                fileInfo.setAvailable(rightsValid);
                fileInfo.setNeedGetLockImage(false);
            }
            // With DeviceFlags.isDrmFlOnly set, a DRM file whose adapter type is not 5 is marked
            // unavailable, overriding the rights result above.
            if (DeviceFlags.isDrmFlOnly
                    && adapter.getDrmType(filePath) != 5) {
                fileInfo.setAvailable(false);
            }
        }
    }

    /**
     * isForwardLocked
     *
     * @param strPath strPath
     * @return boolean
     */
    public static boolean isForwardLocked(String strPath) {
        // Returns false while the adapter has not yet been created by getDrmAdapter.
        boolean isForwardLocked = false;
        if (null != sDrmAdapter) {
            isForwardLocked = sDrmAdapter.isForwardLocked(strPath);
        }
        return isForwardLocked;
    }

    private static void setIconDrawable(Resources resources, final ImageView icon, final boolean available,
                                        final int unlockResId, final int lockResId) {
        // The unlock drawable is shown when available is true, otherwise the lock drawable.
        if (available) {
            icon.setImageDrawable(resources.getDrawable(unlockResId));
        } else {
            icon.setImageDrawable(resources.getDrawable(lockResId));
        }
    }
}
