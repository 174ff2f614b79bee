/*
 * Links cloud drive files to local storage paths. resolveFileModel fetches a file's metadata by id
 * through the Drive service and converts it to a FileModel, then caches its path. It then walks up
 * the parent folders by calling itself until it reaches the given root, collecting ids into the
 * caller's list. The three build methods turn a cloud path into a path under the download
 * directory, a sibling file in the same folder, or a thumbnail file under the thumbnail directory.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.appgallery.drive.docs.utils.StringUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;

/**
 *
 * Description: File path conversion tool
 *
 */
public class DrivePathUtil {
    /**
     * logTag
     */
    private static final String LOG_TAG = "PathUtil";

    /**
     * Get file object based on fileId
     *
     * @param fileId    fileId
     * @param parentIds parentIds
     * @param rootId    rootId
     * @return FileModel
     */
    public static FileModel resolveFileModel(String fileId, ArrayList parentIds, String rootId) {
        Drive service = DriveHolder.getDrive();
        // Invalid input gives an empty FileModel rather than null, the same result as a failed
        // request.
        if (service == null || TextUtils.isEmpty(rootId) || TextUtils.isEmpty(fileId)) {
            DriveDocsLogger.error(LOG_TAG, "service or rootId or fileId is null");
            return new FileModel();
        }
        // This is the stop condition for the upward walk: the root folder is never fetched or
        // added to parentIds.
        if (fileId.equals(rootId)) {
            DriveDocsLogger.error(LOG_TAG, "fileId equal rootId");
            return new FileModel();
        }

        File file;
        try {
            Drive.Files.Get returnedFile = service.files().get(fileId);
            returnedFile.setFields("id,parentFolder,fileName");
            file = returnedFile.execute();

            DriveDocsLogger.debug(LOG_TAG, "rootId:" + rootId + " fileId" + ":" + fileId + " fileName:" + file.getFileName());
            //Convert the fetched file to a fileModel
            FileModel fileModel = CloudQueryManager.getInstance().toFileModel(file);

            if (!rootId.equals(file.getId())) {
                CloudUiUtil.cacheFilePath(fileModel);
            }

            String fileParent = fileModel.getFileParent();
            DriveDocsLogger.debug(LOG_TAG, "fileParent:" + fileParent + " parentId:" + fileModel.getFileParentLocalId());
            if (!TextUtils.isEmpty(fileParent)) {
                // Each level inserts its own id at the front. For root R, folder A and file F
                // inside A, the list ends as [A, F].
                parentIds.add(0, fileModel.getFileId());
                // The recursive result is discarded; only the side effects on parentIds and the
                // path cache matter. A failure higher up is caught inside that inner call, so this
                // call still returns its model with a partial list.
                resolveFileModel(fileParent, parentIds, rootId);
            }
            return fileModel;
        } catch (Exception e) {
            DriveDocsLogger.error(LOG_TAG, "get files list exception");
            return new FileModel();
        }
    }

    /**
     * Clouddisk path to local path
     *
     * @param cloudPath cloudPath
     * @return local path
     */
    public static String buildCloudPath(String cloudPath) {
        String realCloudPath = "";
        if (cloudPath != null) {
            realCloudPath = StringUtil.removePrefix("/Netdisk", cloudPath);
        }
        return StoragePathManager.getInstance()
            .getDownloadPath(AppManager.getInstance().getContext())
            + realCloudPath;
    }

    /**
     * Given a path, determine the file path in the same directory
     *
     * @param cloudPath         cloudPath
     * @param substitutePathStr substitutePathStr
     * @return String
     */
    public static String buildSiblingPath(String cloudPath, String substitutePathStr) {
        String localPath = buildCloudPath(cloudPath);
        if (!TextUtils.isEmpty(localPath)) {
            String prefixPath = SafeString.substring(localPath, 0, localPath.lastIndexOf(java.io.File.separator) + 1);
            return prefixPath + substitutePathStr;
        }
        return cloudPath;
    }

    /**
     * Convert cloud path to local file path
     *
     * @param cloudPath    cloudPath
     * @param isThumbnail  isThumbnail
     * @param createFolder createFolder
     * @return localFilePath
     */
    public static String buildLocalFilePath(String cloudPath, boolean isThumbnail, boolean createFolder) {
        String thumbnailDir = StoragePathManager.getInstance().getThumbnailDir();

        // cloudPath must not be null. For /Netdisk/a/b.jpg this takes /Netdisk/a, and the name
        // part below keeps its leading separator, /b.jpg.
        String filePath = SafeString.substring(cloudPath, 0, cloudPath.lastIndexOf(java.io.File.separator));
        filePath = StringUtil.replacePrefix("/Netdisk", "/Huawei Drive", filePath);

        String localPath = thumbnailDir + filePath + ThumbnailPathUtils.buildThumbnailPath(SafeString.substring(cloudPath,
            cloudPath.lastIndexOf(java.io.File.separator)), isThumbnail);

        if (createFolder) {
            String dirPath = SafeString.substring(localPath, 0, localPath.lastIndexOf(java.io.File.separator));
            java.io.File dir = new java.io.File(dirPath);
            // Checking exists first stops a folder that is already there from being logged as a
            // failure; a failed mkdirs is only logged and the path is still returned.
            if (!dir.exists() && !dir.mkdirs()) {
                DriveDocsLogger.info(LOG_TAG, "mkdirs fail");
            }
        }

        return localPath;
    }
}
