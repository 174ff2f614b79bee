/*
 * Base for upload requests. Each shares a public mcode_ and is filled from MediaUploadParams by
 * buildData before sending.
 */
package com.huawei.sns.logic.chat.media.upload;

import com.huawei.sns.logic.chat.media.MtsRequest;

public abstract class CommonUploadMtsRequest extends MtsRequest
{
    public String mcode_;

    /**
     *
     * @param params params
     */
    abstract void buildData(MediaUploadParams params);
}
