package com.huawei.sns.storage.cache;

import java.io.File;

/**
 * 定义数据存储的路径
 *
 */
public interface StoragePaths {
    /**
     * 消息下载的路径
     */
    String MESSAGE_DOWNLOAD_PATH = File.separator + "LinkNow" + File.separator + "Message" + File.separator + "Download";

    /**
     * LinkNow根目录路径
     */
    String LINK_NOW_PATH = File.separator + "LinkNow";

    /**
     * Huawei/Sns/msg路径
     */
    String MSG_PATH = File.separator + "Huawei" + File.separator + "Sns" + File.separator + "msg";
}
