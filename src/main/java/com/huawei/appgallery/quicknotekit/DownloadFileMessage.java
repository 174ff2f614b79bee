package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.ActionTypeEnum;

/**
 * A request to download a file: what to fetch, and the listener told how the transfer goes.
 */
public class DownloadFileMessage extends ImRequest {
    private final NullFilePathTask fileInfo;

    private final TransferListener2 transferListener;

    public DownloadFileMessage(String key, Context context, NullFilePathTask fileInfo,
                               TransferListener2 transferListener) {
        super(key, context, ActionTypeEnum.DOWNLOAD_FILE);
        this.fileInfo = fileInfo;
        this.transferListener = transferListener;
    }

    public NullFilePathTask getFileInfo() {
        return fileInfo;
    }

    public TransferListener2 getTransferListener() {
        return transferListener;
    }
}
