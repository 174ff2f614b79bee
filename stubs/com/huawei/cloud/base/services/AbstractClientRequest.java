// Stand-in for the cloud base SDK's AbstractClientRequest: one request of a service client, with its media uploader when it carries media.
package com.huawei.cloud.base.services;

import com.huawei.cloud.base.media.MediaHttpUploader;

import java.io.IOException;

public abstract class AbstractClientRequest<T> {
    private MediaHttpUploader mediaHttpUploader;

    public abstract T execute() throws IOException;

    protected void setMediaHttpUploader(MediaHttpUploader uploader) {
        this.mediaHttpUploader = uploader;
    }

    /** The uploader of a request that carries media, else null. */
    public MediaHttpUploader getMediaHttpUploader() {
        return mediaHttpUploader;
    }
}
