/*
 * Resolves and creates the on-disk folders for downloads and per-message media. getBasePath lazily
 * caches the external cache directory path, getMediaCachePath appends the relative folder that
 * buildMediaDir derives from the current user and message, and isCacheValid checks that no
 * existing step of the image cache folder chain is a plain file. Failures to create a folder are
 * only logged, so callers can still receive a path that does not exist.
 */
package com.huawei.sns.storage.cache;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HashKeyUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DirectoryManager {
    /**
     * Cached result of getBasePath; the local variables named basePath in the methods below shadow
     * this field.
     */
    private String basePath = null;

    /**
     * Relative folder that getDownloadPath appends to the external files directory; subclasses can
     * replace it.
     */
    protected String rootDir = StoragePaths.MESSAGE_DOWNLOAD_PATH;

    public String getDownloadPath() {
        // Stays empty if there is no external files directory or canonicalizing fails, which
        // leaves only rootDir as a relative path.
        String filePath = "";
        try {
            File externalDir = AppContext2.getAppContext().getExternalFilesDir(null);
            if (externalDir != null) {
                filePath = externalDir.getCanonicalPath();
            }
        } catch (IOException e) {
            HwsnsLogger.info("DirectoryManager", "getDownloadPath happen IOException. ");
        }

        filePath += rootDir;
        File dir = new File(filePath);
        // mkdirs runs only when the folder is missing; if it fails, the failure is logged and the
        // path is still returned.
        if (!dir.exists() && !dir.mkdirs()) {
            HwsnsLogger.info("DirectoryManager", "create getDownloadPath dir error");
        }
        try {
            // The trailing separator lets callers append a file name directly; if canonicalizing
            // fails here, the path is returned uncanonicalized and without it.
            filePath = dir.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            HwsnsLogger.info("DirectoryManager", "getDownloadPath error");
        }
        return filePath;
    }

    /**
     * Returns the canonical media folder for one message, ending in a separator, or null if
     * canonicalizing fails.
     */
    public String getMediaCachePath(String messageId, String msgType) {
        StringBuffer sb = new StringBuffer();
        String basePath = getBasePath();
        // buildMediaDir also creates its top message folder and calls FileUtil2.createNoMediaFile
        // on it before this path is built.
        sb.append(basePath).append(buildMediaDir(basePath, messageId, msgType));

        File cacheFile = new File(sb.toString());
        if (!cacheFile.exists() && !cacheFile.mkdirs()) {
            HwsnsLogger.info("DirectoryManager", "create getMediaCachePath dir error");
        }

        String rtnPath = null;
        try {
            rtnPath = cacheFile.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            HwsnsLogger.info("DirectoryManager", "getCanonicalPath error");
        }

        return rtnPath;
    }

    /**
     * Builds the relative path MSG_PATH/hash(userId)/mimeType/hash(messageId)/ so the raw ids
     * never appear in folder names; basePath is used only to create the top MSG_PATH folder on
     * disk.
     */
    protected String buildMediaDir(String basePath, String messageId, String mimeType) {
        StringBuffer valueBuff = new StringBuffer();
        valueBuff.append(StoragePaths.MSG_PATH);

        String dirFilePath = basePath + File.separator + valueBuff.toString() + File.separator;
        File dirFile = new File(dirFilePath);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            HwsnsLogger.error("DirectoryManager", "create no media dir error");
        }

        FileUtil2.createNoMediaFile(dirFilePath);

        // The user id is read from the current account at call time, so the result differs when
        // another account is signed in.
        long userId = AccountManager.getInstance().getUserId();
        String userIdString = HashKeyUtil.toHashString(String.valueOf(userId));

        valueBuff.append(File.separator).append(userIdString);
        valueBuff.append(File.separator).append(mimeType);
        valueBuff.append(File.separator).append(HashKeyUtil.toHashString(messageId));
        valueBuff.append(File.separator);
        return valueBuff.toString();
    }

    /**
     * Walks every prefix of the image cache folder chain, from the base path down to the hashed
     * message folder. It returns false as soon as one prefix exists but is not a directory, and it
     * skips missing prefixes. An empty base path also yields false.
     */
    public boolean isCacheValid(String messageId) {
        ArrayList<String> filePathList = new ArrayList<String>();
        String basePath = getBasePath();
        if (TextUtils.isEmpty(basePath)) {
            return false;
        }

        StringBuffer tmpBuff = new StringBuffer();
        tmpBuff.append(basePath);
        filePathList.add(tmpBuff.toString());

        tmpBuff.append(File.separator + "Huawei");
        filePathList.add(tmpBuff.toString());

        tmpBuff.append(File.separator + "Sns");
        filePathList.add(tmpBuff.toString());

        tmpBuff.append(File.separator + "msg");
        filePathList.add(tmpBuff.toString());

        long userId = AccountManager.getInstance().getUserId();
        String userName = HashKeyUtil.toHashString(String.valueOf(userId));
        tmpBuff.append(File.separator);
        tmpBuff.append(userName);
        filePathList.add(tmpBuff.toString());

        tmpBuff.append(File.separator);
        tmpBuff.append("image");
        filePathList.add(tmpBuff.toString());

        // The message folder is the last of seven prefixes; for a base of /c the list starts with
        // /c and then adds each fixed segment, the hashed user and image in turn.
        tmpBuff.append(File.separator).append(HashKeyUtil.toHashString(messageId)).append(File.separator);
        filePathList.add(tmpBuff.toString());

        for (String tmpPath : filePathList) {
            File tmpFile = new File(tmpPath);
            if (!tmpFile.exists()) {
                continue;
            }
            if (!tmpFile.isDirectory()) {
                HwsnsLogger.info("DirectoryManager", "checkFileInvalid false.");
                return false;
            }
        }
        return true;
    }

    /**
     * Lazily caches the external cache path from CacheFileUtil; an empty result is not kept, so
     * the next call asks again.
     */
    public String getBasePath() {
        if (TextUtils.isEmpty(basePath)) {
            basePath = CacheFileUtil.getExternalCacheDirPath();
        }
        return basePath;
    }
}
