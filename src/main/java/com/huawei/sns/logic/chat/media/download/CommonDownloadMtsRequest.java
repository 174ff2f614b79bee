/*
 * Common parent of the download-url requests: it holds the mcode and makes subclasses fill their
 * fields from MediaDownloadParams in buildData before sending.
 */
package com.huawei.sns.logic.chat.media.download;

import com.huawei.sns.logic.chat.media.MtsRequest;

public abstract class CommonDownloadMtsRequest extends MtsRequest
{
    public String mcode_;

    abstract void buildData(MediaDownloadParams params);

}
