/*
 * Answers DRM questions about local files through one Android DrmManagerClient, which the
 * constructor builds from the application context. Each private wrapper calls one client method
 * and logs the result. On any exception a wrapper logs an error and returns a fixed default (0, 4,
 * false or an empty string) instead of throwing. The public methods combine these wrappers.
 * getDrmType checks that the file can be handled at all, then checks it again for the OMA DRM
 * content MIME type, and only then reads the type from metadata; this path is gated by a device
 * flag. isForwardLocked is built on getDrmType.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.ContentValues;
import android.drm.DrmManagerClient;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.DrmAdapter;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.io.File;

public class GVersionDrmAdapter implements DrmAdapter {
    private static final String TAG = "GVersionDrmAdapter";

    /**
     * Created once in the constructor and shared by every query; each wrapper still checks it for
     * null and returns its default without calling when it is.
     */
    private DrmManagerClient drmClient;

    public GVersionDrmAdapter() {
        drmClient = new DrmManagerClient(AppContext.getAppContext());
    }

    /**
     * Returns the client's rights status for the path and action; with a null client no call is
     * made and 0 comes back, and an exception also yields 0 after an error log.
     */
    private int checkRightsStatus(String path, int action) {
        int result = 0;
        String errorMsg = "checkRightsStatus: ";
        try {
            if (drmClient != null) {
                result = drmClient.checkRightsStatus(path, action);
            }
            DriveDocsLogger.info(TAG, "checkRightsStatus:" + result);
            return result;
        } catch (RuntimeException e) {
            errorMsg = "checkRightsStatus RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return result;
    }

    private int getDrmObjectType(String path, String mimeType) {
        // Default kept when the client is null and returned when the call throws.
        int result = 4;
        String errorMsg = "getDrmObjectType: Exception";
        try {
            if (drmClient != null) {
                result = drmClient.getDrmObjectType(path, mimeType);
            }
            DriveDocsLogger.info(TAG, "getDrmObjectType:" + result);
            return result;
        } catch (RuntimeException e) {
            errorMsg = "getDrmObjectType RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return result;
    }

    /**
     * Wraps the file in a file Uri before asking the client; isDrmFile passes a null mimeType,
     * while getDrmType also passes the OMA content type. Any failure gives false.
     */
    private boolean canHandle(File file, String mimeType) {
        boolean result = false;
        String errorMsg = "canHandle: Exception";
        try {
            if (drmClient != null) {
                Uri fileUri = Uri.fromFile(file);
                result = drmClient.canHandle(fileUri, mimeType);
            }
            DriveDocsLogger.info(TAG, "canHandle:" + result);
            return result;
        } catch (RuntimeException e) {
            errorMsg = "canHandle RuntimeException:";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return false;
    }

    /**
     * Reads the DRM-TYPE entry from the client's metadata for the path; a null client, null
     * metadata, a missing key or an exception all give 0.
     */
    private int getMetaDrmType(String path) {
        int drmType = 0;
        String errorMsg = "getMetadata: Exception";
        try {
            if (drmClient != null) {
                ContentValues cv = drmClient.getMetadata(path);
                if (cv != null) {
                    Integer val = cv.getAsInteger("DRM-TYPE");
                    if (val != null) {
                        drmType = val;
                    }
                }
            }
            DriveDocsLogger.info(TAG, "getMetaDrmType:" + drmType);
            return drmType;
        } catch (RuntimeException e) {
            errorMsg = "getMetadata RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return drmType;
    }

    /**
     * 取原始文件的mimeType
     *
     * @param path 文件路径
     * @return String
     */
    @Override
    public String getOriginalMimeType(String path) {
        // An empty string is the result for a null client or an exception, but a null returned by
        // the client itself passes straight through to the caller.
        String result = "";
        String errorMsg = "getOriginalMimeType: Exception";
        try {
            if (drmClient != null) {
                result = drmClient.getOriginalMimeType(path);
            }
            DriveDocsLogger.info(TAG, "getOriginalMimeType:" + result);
            return result;
        } catch (RuntimeException e) {
            errorMsg = "getOriginalMimeType RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return result;
    }

    // 判断是否是DRM保护的文件
    @Override
    public boolean isDrmFile(File file) {
        return canHandle(file, null);
    }

    // 获取DRM类型
    @Override
    public int getDrmType(String path) {
        // 0 is returned for a null path and whenever any of the three conditions below fails.
        int drmType = 0;
        if (path == null) {
            return drmType;
        }
        File file = new File(path);
        boolean canHandle = canHandle(file, null);
        // Because && short-circuits, the OMA MIME check only runs when the flag is set and the
        // general check passed; a file no plugin handles returns 0 after a single client call.
        if (DeviceFlags.isOmaDrmEnabled && canHandle && canHandle(file, "application/vnd.oma.drm.content")) {
            getDrmObjectType(path, "application/vnd.oma.drm.content");
            // The type reported to callers comes from the DRM-TYPE metadata entry.
            drmType = getMetaDrmType(path);
            DriveDocsLogger.info(TAG, "getDrmType:" + drmType);
        }
        return drmType;
    }

    @Override
    public boolean isRightAvailable(String path) {
        String mime = getOriginalMimeType(path);
        // Action 7 (DrmStore.Action DISPLAY) is the default, and audio, video and application/ogg
        // content is checked with 1 (PLAY) instead; for example text/plain is tested with 7 and
        // audio/mpeg with 1.
        int drmAction = 7;
        // The null check is needed because getOriginalMimeType can return the client's own null.
        if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/") || mime
                .equals("application/ogg"))) {
            drmAction = 1;
        }
        int rightStatus = checkRightsStatus(path, drmAction);
        boolean result = DrmAdapter.RightsStatus.isAvailable(rightStatus);
        DriveDocsLogger.info(TAG, "isRightAvailable:" + result + " ;rightStatus:" + rightStatus + " ;drmAction" + drmAction);
        return result;
    }

    @Override
    public boolean isForwardLocked(String path) {
        // Every type other than 3 counts as forward-locked, including the 0 that getDrmType
        // returns for a null path or a file that fails its checks; only a metadata type of exactly
        // 3 yields false.
        boolean forwardLocked = (3 == getDrmType(path)) ? false : true;
        DriveDocsLogger.info(TAG, "forwardLocked" + forwardLocked);
        return forwardLocked;
    }
}
