/*
 * Resolves and creates the folders where the app stores files, and moves legacy Markdown files
 * into a cloud-drive folder. A lazily created singleton holds one AbsStoragePath, chosen by
 * CommonUtil.isPStoragePath, and most instance methods delegate to it with AppContext's context.
 * The static helpers build paths under the external files folder and create missing folders, only
 * logging failures. They return the canonical path, or the raw one when canonicalization yields an
 * empty string. Migration results reach the caller as RefreshHandler messages.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.drive.docs.manage.path.AbsStoragePath;
import com.huawei.appgallery.drive.docs.manage.path.ExtendedStoragePath;
import com.huawei.appgallery.drive.docs.manage.path.StandardStoragePath;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class StoragePathManager {
    private static final String TAG = "PathManager";
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a half-built
     * object.
     */
    private static volatile StoragePathManager instance;

    private AbsStoragePath storagePath;

    /**
     * Reached only through getInstance; the chosen implementation is never replaced afterwards.
     */
    private StoragePathManager() {
        if (CommonUtil.isPStoragePath) {
            DriveDocsLogger.error(TAG, "mStoragePath = PStoragePath");
            this.storagePath = new ExtendedStoragePath();
        } else {
            this.storagePath = new StandardStoragePath();
        }
        // Initialization runs at once, so the first getInstance call does the storage setup on the
        // calling thread.
        initStoragePath();
    }

    /**
     * Builds a fresh Message on each call; what and arg1 carry the status pair the handler reacts
     * to.
     */
    private static void sendMessage(int what, int arg1, RefreshHandler refreshHandler) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        refreshHandler.sendMessage(message);
    }

    /**
     * The copy runs on TaskManager, so this returns before files move; with no Markdown folder it
     * posts 2035/2038 at once. The Template folder is deleted whether or not Markdown files exist.
     */
    public static void moveMarkdownFiles(RefreshHandler refreshHandler) {
        DriveDocsLogger.info(TAG, "need move md file");
        String markdownPath = resolvePath("/Huawei/Docs/Markdown");
        String templatePath = resolvePath("/Huawei/Docs/Template");
        if (FileUtil.fileExists(markdownPath)) {
            // The target is resolved and created on the calling thread, before the task is queued.
            String savePath = resolveCloudDrivePath("/Huawei/CloudDrive/Markdown/save");
            TaskManager.getInstance().submit(new FixTask() {
                @Override
                public void execute() {
                    copyFolder(markdownPath, savePath, refreshHandler);
                }
            }, false);
        } else {
            DriveDocsLogger.info(TAG, "file is not presence");
            sendMessage(2035, 2038, refreshHandler);
        }
        if (FileUtil.fileExists(templatePath)) {
            DocumentFileHelper.deleteLocalFile(new File(templatePath));
        }
    }

    /**
     * Posts 2035/2037 after moving and 2036/2038 if anything throws; it posts nothing when the
     * folder is empty or cannot be listed.
     */
    public static void copyFolder(String sourcePath, String targetPath, RefreshHandler refreshHandler) {
        try {
            String[] fileNames = new File(sourcePath).list();
            Log.d(TAG, "copyFolder: copy file start");
            if (fileNames != null && fileNames.length != 0) {
                moveFiles(fileNames, sourcePath, targetPath);
                Log.d(TAG, "copyFolder: copy file finish");
                sendMessage(2035, 2037, refreshHandler);
            }
        } catch (Exception e) {
            sendMessage(2036, 2038, refreshHandler);
            DriveDocsLogger.error(TAG, "copy file error" + e.toString());
        }
    }

    // Moves each file into the target folder; the source folder is deleted only when every file was moved.
    private static void moveFiles(String[] fileNames, String sourcePath, String targetPath) {
        boolean allMoved = true;
        if (fileNames != null && fileNames.length != 0) {
            for (String fileName : fileNames) {
                // When a file of that name already exists at the target, the source copy is
                // deleted and the target kept, and this still counts as moved.
                if (FileUtil.fileExists(targetPath + "/" + fileName)) {
                    Log.d(TAG, "copyFolder: file hash " + fileName);
                    DocumentFileHelper.deleteLocalFile(new File(sourcePath + File.separator + fileName));
                } else {
                    File targetFile = new File(targetPath + "/" + fileName);
                    File sourceFile = new File(sourcePath + File.separator + fileName);
                    // The source file is deleted only after copyFile reports success.
                    if (DocumentFileHelper.copyFile(sourceFile, targetFile)) {
                        DocumentFileHelper.deleteLocalFile(sourceFile);
                    } else {
                        allMoved = false;
                    }
                }
            }
        }
        // Example: with three files and one failed copy, two are moved and the source folder stays
        // with the failed one inside.
        if (allMoved) {
            DriveDocsLogger.debug(TAG, "delete save file");
            DocumentFileHelper.deleteLocalFile(new File(sourcePath));
        }
    }

    public static String getDownloadDir(Context context) {
        String rootPath;
        try {
            // getExternalFilesDir may return null; the resulting exception is caught here, and the
            // fixed fallback root is used.
            rootPath = context.getExternalFilesDir("").getCanonicalPath();
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getExternalFilesDir err reason：" + e.getMessage());
            rootPath = "/storage/emulated/0";
        }
        String downloadPath = rootPath + "/Huawei/CloudDrive/DownLoad";
        File file = new File(downloadPath);
        // A failed mkdirs is only logged; the path is still returned.
        if (!(file.exists() || file.mkdirs())) {
            DriveDocsLogger.warn(TAG, "downloadPath mkdirs error");
        }
        String canonicalPath = FileDescriptorFactory.resolveCanonicalPath(file);
        // Example: the fallback root gives /storage/emulated/0/Huawei/CloudDrive/DownLoad before
        // canonicalization, and that raw string is returned when the canonical result is empty.
        return TextUtils.isEmpty(canonicalPath) ? downloadPath : canonicalPath;
    }

    public static String resolvePath(String relativePath) {
        // Calls getInstance, creating the singleton if needed; the suffix is appended to the main
        // card path with no separator added.
        return getInstance().getRootPath() + relativePath;
    }

    public static String resolveCloudDrivePath(String relativePath) {
        Context appContext = AppContext.getAppContext();
        // Returns null when there is no application context; getDownloadDir instead takes its
        // Context from the caller.
        if (appContext == null) {
            return null;
        }
        String rootPath;
        try {
            rootPath = appContext.getExternalFilesDir("").getCanonicalPath();
        } catch (IOException | NullPointerException e) {
            rootPath = "/storage/emulated/0";
        }
        String fullPath = rootPath + relativePath;
        File file = new File(fullPath);
        if (!(file.exists() || file.mkdirs())) {
            DriveDocsLogger.warn(TAG, "downloadPath mkdirs error");
        }
        String canonicalPath = FileDescriptorFactory.resolveCanonicalPath(file);
        return TextUtils.isEmpty(canonicalPath) ? fullPath : canonicalPath;
    }

    private void createNoMedia() {
        // Called only from getThumbnailDir, right after it creates the thumbnail folder; an empty
        // main card path skips it.
        String mainCardPath = this.storagePath.getMainCardPath();
        if (!TextUtils.isEmpty(mainCardPath)) {
            File noMediaFile = DocumentFileHelper.newFileByPath(mainCardPath + "/Huawei/Docs/.thumbnail/.nomedia");
            if (!noMediaFile.exists()) {
                try {
                    if (!noMediaFile.createNewFile()) {
                        DriveDocsLogger.error(TAG, "createNoMedia fail");
                    }
                } catch (IOException e) {
                    DriveDocsLogger.error(TAG, "createNoMedia fail IOException");
                }
            }
        }
    }

    public static StoragePathManager getInstance() {
        if (instance == null) {
            synchronized (StoragePathManager.class) {
                if (instance == null) {
                    instance = new StoragePathManager();
                }
            }
        }
        return instance;
    }

    private File getCacheRootDir() {
        // Uses the internal cache only when external storage is both unmounted and removable;
        // otherwise it uses the external cache.
        if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            return getContext().getCacheDir();
        }
        return getContext().getExternalCacheDir();
    }

    public String getDownloadPath(Context context) {
        // A null context falls back to ApplicationWrapper's context.
        if (context == null) {
            DriveDocsLogger.error(TAG, "getDownloadPath context is null");
            context = ApplicationWrapper.getInstance().getContext();
        }
        return getDownloadDir(context);
    }

    public String getStoragePathOf(File file) {
        return this.storagePath.getDisplayName(getContext(), file);
    }

    public void setDownloadPath(Context context, String path) {
        if (context == null) {
            DriveDocsLogger.error(TAG, "getDownloadPath context is null");
            // Here the fallback context comes from AppManager; getDownloadPath derives its path
            // without reading this stored value.
            context = AppManager.getInstance().getContext();
        }
        SharedPreferenceUtil.putDeviceProtectedString(context, "download_save_path", "download_path", path);
    }

    public boolean hasDocuments() {
        // True when at least one mounted storage path is listed.
        return listDownloadedPaths().size() != 0;
    }

    public boolean isPathExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The path must map to a non-empty root that exists on disk.
        String rootPathByCurrentPath = this.storagePath.getRootPathByCurrentPath(path);
        if (TextUtils.isEmpty(rootPathByCurrentPath)) {
            return false;
        }
        if (new File(rootPathByCurrentPath).exists()) {
            return true;
        }
        return false;
    }

    public String getDisplayPath(String path) {
        return CommonUtil.removeSlashesIfRtl(AppContext.getAppContext(), this.storagePath.getDisplayPath(getContext(), path));
    }

    public List<AbsStoragePath.PathItem> listStorages() {
        return this.storagePath.getPathItems(getContext());
    }

    public File getCoreDir() {
        File coreDir = DocumentFileHelper.newFile(getCacheRootDir(), ".core");
        // A failed mkdirs is silent; the File is returned whether or not it exists.
        if (coreDir != null && !coreDir.exists()) {
            if (coreDir.mkdirs()) {
                DriveDocsLogger.info(TAG, "external parent create success.");
            }
        }
        return coreDir;
    }

    public String getPathOrDefault(String path) {
        String rootPathByCurrentPath = this.storagePath.getRootPathByCurrentPath(path);
        // An empty root falls back to DeviceFlags.getUiStorageRoot().
        if (rootPathByCurrentPath.equals("")) {
            return DeviceFlags.getUiStorageRoot();
        }
        return rootPathByCurrentPath;
    }

    public Context getContext() {
        return AppContext.getAppContext();
    }

    public boolean isStorageAvailable(String path) {
        return this.storagePath.isRootPath(path);
    }

    public String getCloudDownloadPath() {
        String storageRoot = getStorageRoot();
        // An empty internal storage root falls back to the fixed emulated path before the suffix
        // is added.
        String downloadPath = (TextUtils.isEmpty(storageRoot) ? "/storage/emulated/0" : storageRoot) + "/CloudDrive/DownLoad/Drive";
        File file = new File(downloadPath);
        if (!(file.exists() || file.mkdirs())) {
            DriveDocsLogger.warn(TAG, "downloadPath mkdirs error");
        }
        String canonicalPath = FileDescriptorFactory.resolveCanonicalPath(file);
        return TextUtils.isEmpty(canonicalPath) ? downloadPath : canonicalPath;
    }

    public String getCloudThumbnailDir() {
        // Canonical path of the app's external doc folder plus .thumbnail/cloud; it is returned
        // even if mkdirs fails.
        String thumbnailPath = FileDescriptorFactory.resolveCanonicalPath(AppContext.getAppContext().getExternalFilesDir("doc")) + File.separator + ".thumbnail" + File.separator + "cloud";
        File thumbnailDir = DocumentFileHelper.newFileByPath(thumbnailPath);
        if (!(thumbnailDir.exists() || thumbnailDir.mkdirs())) {
            DriveDocsLogger.warn(TAG, "cloudThumbnailDir mkdirs error");
        }
        return thumbnailPath;
    }

    public List<String> listStoragePaths() {
        // The true flag here and the false flag in listRootStoragePaths select the two lists from
        // getPortablePathListByType.
        return this.storagePath.getPortablePathListByType(getContext(), true);
    }

    public String getStorageRoot() {
        return this.storagePath.getInternalStoragePath(getContext());
    }

    public String getLocalThumbnailDir() {
        String thumbnailPath = FileDescriptorFactory.resolveCanonicalPath(AppContext.getAppContext().getExternalFilesDir("doc")) + File.separator + ".thumbnail" + File.separator + "local";
        File thumbnailDir = DocumentFileHelper.newFileByPath(thumbnailPath);
        if (!(thumbnailDir.exists() || thumbnailDir.mkdirs())) {
            DriveDocsLogger.warn(TAG, "localThumbnailDir mkdirs");
        }
        return thumbnailPath;
    }

    public String getRootPath() {
        return this.storagePath.getMainCardPath();
    }

    public List<String> listDownloadedPaths() {
        return this.storagePath.getMountedStoragePaths(getContext(), true);
    }

    public String getThumbnailDir() {
        String mainCardPath = this.storagePath.getMainCardPath();
        // Returns an empty string when there is no main card path or the folder cannot be created.
        // The .nomedia file is made only when this call creates the folder, so a folder that
        // already existed never gets one here.
        if (TextUtils.isEmpty(mainCardPath)) {
            return "";
        }
        File thumbnailDir = DocumentFileHelper.newFileByPath(mainCardPath + "/Huawei/Docs/.thumbnail");
        if (!thumbnailDir.exists()) {
            if (!thumbnailDir.mkdirs()) {
                return "";
            }
            createNoMedia();
        }
        return FileDescriptorFactory.resolveCanonicalPath(thumbnailDir);
    }

    public List<String> listRootStoragePaths() {
        return this.storagePath.getPortablePathListByType(getContext(), false);
    }

    /**
     * Public, so callers can rerun initialization on the same AbsStoragePath after construction.
     */
    public void initStoragePath() {
        this.storagePath.initStoragePath(getContext());
    }
}
