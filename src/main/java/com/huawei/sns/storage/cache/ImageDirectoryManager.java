/*
 * Lazily created singleton that resolves app-private directories for head images, complaint files
 * and temporary files, creating them when missing, and builds per-user media cache paths. The
 * three directory paths are computed once in the constructor as canonical paths with a trailing
 * separator, then served from fields, so callers can append file names directly. The cleanup
 * methods hand deletion to the TaskDispatcher and return at once, so a caller cannot assume a
 * directory is empty when they return.
 */
package com.huawei.sns.storage.cache;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HashKeyUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;

import java.io.File;
import java.io.IOException;

public final class ImageDirectoryManager extends DirectoryManager {
    /**
     * Stays "" if the constructor's canonical-path lookup throws before reaching this directory.
     */
    private String complainDirPath = "";

    private String headDirPath = "";

    private String tempDirPath = "";

    private static ImageDirectoryManager instance;

    private ImageDirectoryManager() {
        try {
            // The three lookups share one try block in the order head, complain, temp, so an
            // IOException on an earlier one leaves the later fields at "".
            headDirPath = getHeadImageDir().getCanonicalPath() + File.separator;
            complainDirPath = getComplainDir().getCanonicalPath() + File.separator;
            tempDirPath = getTempDir().getCanonicalPath() + File.separator;
        }catch(IOException e) {
            HwsnsLogger.info("ImageDirectoryManager", "ImageDirectoryManager happen IOException");
        }
        // rootDir is inherited from DirectoryManager; it is assigned after the try, so it is set
        // even when a path lookup failed.
        rootDir = StoragePaths.LINK_NOW_PATH;
    }

    private File getHeadImageDir() {
        Context context = AppContext2.getAppContext();
        File sdHeadImageDir = null;
        // This is the parent of getFilesDir, the app's data directory; head images go in its
        // "head" subdirectory.
        String dataDir = context.getFilesDir().getParent();
        StringBuffer buffer = new StringBuffer();
        buffer.append(dataDir).append(File.separator).append("head");
        buffer.append(File.separator);
        sdHeadImageDir = new File(buffer.toString());
        // A failed mkdirs is only logged; the File is still returned and its path is used.
        if (!sdHeadImageDir.exists() && !sdHeadImageDir.mkdirs()) {
            HwsnsLogger.error("ImageDirectoryManager", "create headImageRoot dir error");
        }
        return sdHeadImageDir;
    }
    private File getComplainDir() {
        Context context = AppContext2.getAppContext();
        File sdReportRoot = null;
        String dataDir = context.getFilesDir().getParent();
        StringBuffer buffer = new StringBuffer();
        buffer.append(dataDir).append(File.separator).append("sns").append(File.separator).append("complain");
        buffer.append(File.separator);
        sdReportRoot = new File(buffer.toString());
        if (!sdReportRoot.exists() && !sdReportRoot.mkdirs()) {
            HwsnsLogger.error("ImageDirectoryManager", "create reportRoot dir error");
        }
        return sdReportRoot;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ImageDirectoryManager getInstance() {
        if(instance == null) {
            instance = new ImageDirectoryManager();
        }
        return instance;
    }
    public String getImagePath(String userId) {
        return getImageFilePath(userId);
    }

    private String getRootPath() {
        return CacheFileUtil.getExternalCacheDirPath();
    }

    public boolean isCacheEnabled() {
        // Returns false unconditionally.
        return false;
    }
    private File getTempDir() {
        Context context = AppContext2.getAppContext();
        File tempDir = null;
        String dataDir = context.getFilesDir().getParent();
        // Prefer the cache directory when it is available
        if (context.getCacheDir() != null) {
            try {
                // If getCanonicalPath throws, dataDir keeps the files-dir parent set above, so the
                // temp directory falls back to <data dir>/sns/temp/.
                dataDir = context.getCacheDir().getCanonicalPath();
            } catch (IOException e) {
                HwsnsLogger.info("ImageDirectoryManager", "getPhotoTempDir happen exception. ");
            }
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(dataDir).append(File.separator).append("sns").append(File.separator).append("temp");
        buffer.append(File.separator);
        tempDir = new File(buffer.toString());
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            HwsnsLogger.error("ImageDirectoryManager", "create reportRoot dir error");
        }
        return tempDir;
    }

    public String getHeadImageDirPath() {
        return headDirPath;
    }

    public String getTempDirPath() {
        return tempDirPath;
    }

    public String getComplainZipPath() {
        // Relies on the trailing separator added in the constructor; with an empty complainDirPath
        // this yields just "complain.zip".
        return complainDirPath + "complain.zip";
    }
    public String getComplainDirPath() {
        return complainDirPath;
    }

    public File getRootFile(String dirName) {
        String rootPath = getRootPath();
        // Resolves under the external cache directory from CacheFileUtil, not the app data
        // directory used for the other folders.
        return new File(rootPath + File.separator + dirName);
    }

    public void clearComplainDir() {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Runs on the dispatcher's thread; the Boolean result carries no information about
                // whether deletion worked.
                FileUtil2.deleteDirContents(new File(getComplainDirPath()));
                return true;
            }
        });
    }

    public void clearTempDir() {
        TaskDispatcher.getInstance().submit(new Transformer<Object>() {
            @Override
            public Object transform(Cancellable cancellable) {
                // Deletes only the contents, as clearComplainDir does, so the directory itself remains.
                FileUtil2.deleteDirContents(new File(getTempDirPath()));
                return null;
            }
        });
    }

    public String getImageFilePath(String url) {
        return getMediaCachePath(url, "image");
    }

    /**
     * Builds <base path><MSG_PATH>/<hashed user id>. With storage permission the directory is
     * created if needed and the canonical path is returned with a trailing separator, or null if
     * canonicalization throws. Without permission the raw built path is returned with no trailing
     * separator and nothing is created, so callers must handle both forms.
     */
    public String getMediaCachePath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ImageDirectoryManager.getInstance().getBasePath());
        buffer.append(StoragePaths.MSG_PATH);
        // The account user id is hashed before it is used as a directory name.
        String userId = HashKeyUtil.toHashString(String.valueOf(AccountManager.getInstance().getUserId()));
        buffer.append(File.separator).append(userId);
        String path;

        if (StoragePermissionChecker.getInstance().checkStoragePermission(AppContext2.getAppContext())) {
            File imageFilePath = new File(buffer.toString());
            if (!imageFilePath.exists() && !imageFilePath.mkdirs()) {
                HwsnsLogger.warn("ImageDirectoryManager", "create getMediaCachePath dir error");
            }
            try {
                path = imageFilePath.getCanonicalPath() + File.separator;
            } catch (IOException e) {
                HwsnsLogger.warn("ImageDirectoryManager", "getCachPath IOException");
                path = null;
            }
        } else {
            path = buffer.toString();
        }
        return path;
    }

}
