/*
 * Resolves file names to absolute paths under a "Data" folder inside the app cache directory,
 * creating that folder on demand.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;

/**
 * 存储管理，目前只用于管理缓存目录
 *
 */
public final class StorageManage {

    /**
     * 获取缓存目录下Data目录中filePath文件的绝对路径。
     *
     * @param filePath 文件名称，可以包含路径，如 resptheme/respimage.zip
     * @return 绝对路径，无法获取缓存目录时返回空字符串
     */
    public static String getCacheFilePath(String filePath) {
        // An empty string is returned if there is no context, no cache directory, or no cache
        // directory path.
        if (ApplicationWrapper.getInstance().getContext() == null
                || ApplicationWrapper.getInstance().getContext().getCacheDir() == null
                || ApplicationWrapper.getInstance().getContext().getCacheDir().getPath() == null) {
            return "";
        }
        // The repeated separators give strings like ".../cache//Data//", which java.io.File
        // collapses into a single "/Data" folder.
        File cacheRoot = new File(ApplicationWrapper.getInstance().getContext().getCacheDir().getPath()
                + File.separator + "/Data/" + File.separator);
        if (!cacheRoot.exists()) {
            // mkdir creates only this last level; a failure is logged, and the path is still
            // returned.
            if (!cacheRoot.mkdir()) {
                AppLogger2.error("StorageManage", "cacheRoot mkdir failed!");
            }
        }

        // filePath is appended unchanged, so subfolders in names such as "resptheme/respimage.zip"
        // are not created here.
        return cacheRoot.getAbsolutePath() + File.separator + filePath;
    }
}
