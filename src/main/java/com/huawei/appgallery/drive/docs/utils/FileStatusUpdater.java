/*
 * Copies the status and transferred length of a download task onto the matching file model in a
 * list. For a finished download it also marks the model as downloaded and stores the save path.
 */
package com.huawei.appgallery.drive.docs.utils;

import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

import java.util.ArrayList;

/**
 * 文件状态刷新工具
 *
 */
public class FileStatusUpdater {
    /**
     * 输入参数 DownloadTask downloadTask,ArrayList<FileModel> fileList
     * 将文件在列表中的中文件状态和大小刷新为指定的状态和大小
     *
     * @param downloadTask DownloadTask 文件信息
     * @param fileList ArrayList<FileModel> 文件列表
     */
    public static void updateFileStatus(DownloadTask downloadTask, ArrayList<FileModel> fileList) {
        // A null task leaves the list untouched; with a non-null task, the list itself must be
        // non-null.
        if(downloadTask != null) {
            String fileId = downloadTask.fileId;
            for (FileModel model : fileList) {
                if (model.getFileId() != null && model.getFileId().equals(fileId)) {
                    model.setUploadDownLoadStatus(downloadTask.getItemStatus());
                    model.setUploadOrDownloadLen(downloadTask.getFileDownlen());
                    // 状态2：下载完成
                    if (downloadTask.getItemStatus() == 2) {
                        model.setDownloaded(true);
                        model.setCachePath(downloadTask.savePath);
                    }
                    // Only the first model carrying the task's file id is updated.
                    break;
                }
            }
        }
    }
}
