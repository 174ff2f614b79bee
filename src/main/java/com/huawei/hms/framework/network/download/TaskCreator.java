package com.huawei.hms.framework.network.download;

/**
 * base interface of downloadManager
 */
public interface TaskCreator {

    /**
     * create task
     *
     * @param task Initialized task
     * @return task return taskId
     */
    long createTask(DownloadRequest task) throws DownloadException;
}
