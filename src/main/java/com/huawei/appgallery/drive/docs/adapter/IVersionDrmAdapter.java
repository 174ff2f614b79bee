/*
 * Offers the same DRM queries as the direct adapter, but reaches android.drm.DrmManagerClient only
 * through reflection. The constructor loads the class and creates one instance with the
 * application context. Every wrapper then looks up its method by name and signature on each call
 * and invokes it on that instance. Each wrapper catches all exceptions, logs an error and returns
 * a fixed default, so a missing class or a failed construction shows up as those defaults instead
 * of a crash. getDrmType falls back to 4 and isForwardLocked compares against 7.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.Context;
import android.net.Uri;

import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.DrmAdapter;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class IVersionDrmAdapter implements DrmAdapter {
    private static final String TAG = "IVersionDrmAdapter";

    private Class<?> drmClass;

    private Object drmObject;

    /**
     * If Class.forName, the constructor lookup or newInstance fails, drmClass or drmObject stays
     * null and only an error is logged; later wrappers then throw inside their try blocks and
     * return their defaults.
     */
    public IVersionDrmAdapter() {
        String errorMsg = "IVersionDrm: Exception";
        try {
            drmClass = Class.forName("android.drm.DrmManagerClient");
            Constructor<?> constructor = drmClass.getConstructor(Context.class);
            constructor.setAccessible(true);
            drmObject = constructor.newInstance(AppContext.getAppContext());
            // Returning here skips the error log, which is reached only after a caught exception.
            return;
        } catch (RuntimeException e) {
            errorMsg = "IVersionDrm RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
    }

    /**
     * 查询drm应用权限状态
     *
     * @param path 文件路径
     * @param action 播放或浏览
     * @return 权限状态值
     */
    private int checkRightsStatus(String path, int action) {
        int result = 0;
        String errorMsg = "checkRightsStatus: Exception";
        try {
            Method method = drmClass.getMethod("checkRightsStatus", String.class, int.class);
            method.setAccessible(true);
            Object obj = method.invoke(drmObject, path, action);
            // A null result keeps 0; otherwise the boxed Integer from invoke is unboxed.
            if (obj != null) {
                result = (int) obj;
            }
            return result;
        } catch (RuntimeException e) {
            errorMsg = "checkRightsStatus RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return 0;
    }

    private int getDrmObjectType(String path, String mimeType) {
        int result = 4;
        String errorMsg = "getDrmObjectType: Exception";
        try {
            Method method = drmClass.getMethod("getDrmObjectType", String.class, String.class);
            method.setAccessible(true);
            Object obj = method.invoke(drmObject, path, mimeType);
            if (obj != null) {
                result = (int) obj;
            }
            return result;
        } catch (RuntimeException e) {
            errorMsg = "getDrmObjectType RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return 4;
    }

    private boolean canHandle(File file, String mimeType) {
        boolean result = false;
        String errorMsg = "canHandle: Exception";
        try {
            // The lookup repeats on every call; if drmClass is null this throws, and the catch
            // turns that into false.
            Method method = drmClass.getMethod("canHandle", Uri.class, String.class);
            method.setAccessible(true);
            Uri fileUri = Uri.fromFile(file);
            // Logs only when a specific MIME type is tested, which among the callers shown is the
            // OMA content check in getDrmType.
            if (mimeType != null && file != null) {
                DriveDocsLogger.info(TAG, "canHandle mimeType" + mimeType);
            }
            Object obj = method.invoke(drmObject, fileUri, mimeType);
            // Unboxing the invoke result throws if it is null, and that too ends in false through
            // the catch.
            result = (boolean) obj;
            return result;
        } catch (RuntimeException e) {
            errorMsg = "canHandle RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return false;
    }

    /**
     * 取原始文件的mimetype
     *
     * @param path 文件路径
     * @return String
     */
    @Override
    public String getOriginalMimeType(String path) {
        String result = "";
        String errorMsg = "getOriginalMimeType: Exception";
        try {
            Method method = drmClass.getMethod("getOriginalMimeType", String.class);
            method.setAccessible(true);
            Object obj = method.invoke(drmObject, path);
            // A null from the client is returned as null here; only an exception gives the empty
            // string.
            result = (String) obj;
            return result;
        } catch (RuntimeException e) {
            errorMsg = "getOriginalMimeType RuntimeException: ";
        } catch (Exception e) {
            // 其他异常使用默认错误信息
        }
        DriveDocsLogger.error(TAG, errorMsg);
        return "";
    }

    // 判断是否是DRM保护的文件
    @Override
    public boolean isDrmFile(File file) {
        return canHandle(file, null);
    }

    // 获取DRM对象类型
    @Override
    public int getDrmType(String path) {
        // 4 is the result for a null path and whenever the OMA check below does not pass.
        if (path == null) {
            return 4;
        }
        File file = new File(path);
        boolean canHandle = canHandle(file, null);
        // The gating is the same as the direct adapter's: device flag first, then general
        // handling, then handling for the OMA content MIME type.
        if (DeviceFlags.isOmaDrmEnabled && canHandle && canHandle(file, "application/vnd.oma.drm.content")) {
            getDrmObjectType(path, "application/vnd.oma.drm.content");
            // Returns the object type the client reports for the OMA MIME type, or 4 if that call
            // fails.
            return getDrmObjectType(path, "application/vnd.oma.drm.content");
        } else {
            return 4;
        }
    }

    // 判断文件是否有效
    @Override
    public boolean isRightAvailable(String path) {
        String mime = getOriginalMimeType(path);
        // As in the direct adapter, audio, video and application/ogg content is checked with
        // action 1 and everything else with 7.
        int drmAction = 7;
        if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/") || mime
                .equals("application/ogg"))) {
            drmAction = 1;
        }
        int rightStatus = checkRightsStatus(path, drmAction);
        return DrmAdapter.RightsStatus.isAvailable(rightStatus);
    }

    @Override
    public boolean isForwardLocked(String path) {
        // Forward-locked unless the type is exactly 7, so each path that returns 4 counts as
        // forward-locked.
        return (7 != getDrmType(path));
    }
}
